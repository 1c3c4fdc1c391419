// Stand-in for IronSource's ad request: the product type and the instance it is for.
package com.ironsource.sdk.g;

import com.ironsource.sdk.b_2;

public final class c {
    public final d_2.e type;
    public final b_2 data;

    public c(d_2.e type, b_2 data) {
        this.type = type;
        this.data = data;
    }
}
