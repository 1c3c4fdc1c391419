/*
 * Suspension state for s_2.b, holding its collector, two l9 values, a flag and the resumed result.
 * invokeSuspend stores the result, sets the sign bit of f, and calls s_2.b again with only this
 * continuation.
 */
package m9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for s_2.b
public final class i_2 extends ContinuationImpl {
    public g a;
    public l9.q_2 b;
    public l9.a_2 c;
    public boolean d;
    public Object e;
    public int f;

    @Override
    public final Object invokeSuspend(Object result) {
        this.e = result;
        f |= Integer.MIN_VALUE;
        return s_2.b(null, null, false, this);
    }

    public i_2(Continuation continuation) {
        super(continuation);
    }
}
