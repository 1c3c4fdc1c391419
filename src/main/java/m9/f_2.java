/*
 * A source that delivers values to a g collector; collect may suspend.
 */
package m9;

import kotlin.coroutines.Continuation;

public interface f_2 {
    Object collect(g collector, Continuation continuation);
}
