// Stand-in for IronSource's image loader: the drawable behind an address or a file path.
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable

interface d_2 {
    fun a(url: String): Result<Drawable>
}
