/*
 * Shared one-argument function that ignores its argument, whatever its type, and returns Unit.
 */
package app.lambdas

import kotlin.jvm.internal.Lambda

class NoOpUnitConsumer<T> : Lambda<Unit>(1), Function1<T, Unit> {
    override fun invoke(t: T): Unit {
    }

    companion object {
        @JvmField
        val Instance = NoOpUnitConsumer<Any?>()
    }
}
