package m9;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for d_2.emit
// We use this to store the result of an emit call when the call is suspended
public final class c extends ContinuationImpl {
    public Object a;
    public int c;
    // The collector we're emitting through.
    public final d_2 b;

    public c(d_2 collector, Continuation continuation) {
        super(continuation);
        b = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.a = result;
        // The sign bit of c is set before re-entering emit, and this frame is passed with a null
        // value argument.
        c |= Integer.MIN_VALUE;
        return b.emit(null, this);
    }
}
