/*
 * Shared constant holding four column names in a fixed order.
 */
package com.calleren.launcher;

public interface FieldNamesHolder {
  String[] COLUMN_NAMES = {"numUnreadConversations", "labelUri", "canonicalName", "name"};
}
