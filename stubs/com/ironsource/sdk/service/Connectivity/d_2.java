// Stand-in for IronSource's connectivity listener: told of a lost connection (a()), of the
// connection type (a(type)) and of a changed network with its properties.
package com.ironsource.sdk.service.Connectivity;

import org.json.JSONObject;

public interface d_2 {
    void a();

    void a(String connectionType);

    void a(String connectionType, JSONObject properties);
}
