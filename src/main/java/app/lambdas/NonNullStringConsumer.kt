/*
 * Shared one-argument function that takes a non-null String and does nothing with it.
 */
package app.lambdas

import kotlin.jvm.internal.Lambda

class NonNullStringConsumer : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
    }

    companion object {
        @JvmField
        val Instance = NonNullStringConsumer()
    }
}
