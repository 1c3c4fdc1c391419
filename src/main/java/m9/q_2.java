package m9;

import j9.o0_2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation for r_2.collect
public final class q_2 extends ContinuationImpl {
    public r_2 a;
    public g b;
    public t_2 c;
    public o0_2 d;
    public Object e;
    public Object f;
    public int h;
    // The r_2 we're collecting from.
    public final r_2 g;

    public q_2(r_2 source, Continuation continuation) {
        super(continuation);
        g = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.f = result;
        h |= Integer.MIN_VALUE;
        // The value returned by collect is passed on, whether COROUTINE_SUSPENDED
        // or a result when collect finished without pausing.
        return g.collect(null, this);
    }
}
