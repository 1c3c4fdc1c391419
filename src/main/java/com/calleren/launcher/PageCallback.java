/*
 * Contract for a page that can report its item count and be refreshed.
 */
package com.calleren.launcher;

public interface PageCallback {
  int getItemCount();
  void refresh();
}
