/*
 * Emits the single value r8.p.a, captured at construction, to the collector. It returns
 * COROUTINE_SUSPENDED if emit suspends, otherwise Unit.
 */
package m9;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class h_2 implements f_2 {
    public final Object a;

    public h_2() {
        a = r8.p.a;
    }

    @Override
    public final Object collect(g collector, Continuation continuation) {
        Object emit = collector.emit(a, continuation);
        if (emit == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return emit;
        } else {
            return Unit.INSTANCE;
        }
    }
}
