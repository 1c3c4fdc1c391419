/*
 * An empty interface with no methods; implementing it adds no behaviour.
 */
package com.calleren.launcher;

public interface EditListener {
}
