// Stand-in for IronSource's URL opener: the stream behind an address.
package com.ironsource.sdk.utils.a

import java.io.InputStream

interface a_2 {
    fun a(url: String): InputStream
}
