/*
 * A receiver of values; emit takes one value and may suspend.
 */
package m9;

import kotlin.coroutines.Continuation;

public interface g {

    Object emit(Object value, Continuation continuation);
}
