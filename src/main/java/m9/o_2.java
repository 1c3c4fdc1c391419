/*
 * Wraps a delegate and forwards collect to it unchanged. The a override passes this wrapper, the
 * context and both ints to s_2.e.
 */
package m9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class o_2
        implements
        p, f_2, n9.i_2 {

    public final p a;

    public o_2(n_2 delegate) {
        this.a = delegate;
    }

    @Override
    public final f_2 a(CoroutineContext context, int i, int j) {
        return s_2.e(this, context, i, j);
    }

    @Override
    public final Object collect(g collector, Continuation continuation) {
        return a.collect(collector, continuation);
    }
}
