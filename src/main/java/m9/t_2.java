/*
 * _state is changed only through the shared AtomicReferenceFieldUpdater, which requires the field
 * to be volatile and named exactly _state.
 */
package m9;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class t_2 extends n9.c {
    public static final AtomicReferenceFieldUpdater a = AtomicReferenceFieldUpdater.newUpdater(
            t_2.class,
            Object.class,
            "_state");
    private volatile Object _state;
}
