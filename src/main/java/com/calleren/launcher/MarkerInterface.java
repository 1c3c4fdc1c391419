/*
 * Declares an empty interface that adds no methods to implementers.
 */
package com.calleren.launcher;

public interface MarkerInterface          {
}
