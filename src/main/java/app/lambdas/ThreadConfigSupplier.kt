/*
 * Shared zero-argument function that builds and returns a new d_2 instance on every call.
 */
package app.lambdas

import com.ironsource.environment.thread.d_2

import kotlin.jvm.internal.Lambda

class ThreadConfigSupplier : Lambda<d_2>(0), Function0<d_2> {
    override fun invoke(): d_2 {
        return d_2()
    }

    companion object {
        @JvmField
        val Instance = ThreadConfigSupplier()
    }
}
