/*
 * Empty interface: implementing it adds a type tag and no methods.
 */
package com.calleren.launcher;

public interface Marker {
}
