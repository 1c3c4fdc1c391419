/*
 * Suspension state for b_2.b. invokeSuspend stores the resumed result in b, sets the sign bit of
 * d, and re-enters b_2.b with itself as the continuation.
 */
package m9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for b_2.b
public final class a_2 extends ContinuationImpl {
    public l9.p a;
    public Object b;
    public int d;
    public final b_2 c;

    public a_2(b_2 owner, Continuation continuation) {
        super(continuation);
        c = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        b = result;
        d |= Integer.MIN_VALUE;
        return c.b(null, this);
    }
}
