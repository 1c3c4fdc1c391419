/*
 * Callback interface with one method, which receives the PagedViewIcon that was picked.
 */
package com.calleren.launcher;

public interface PagedViewIconListener {

   void onIconPicked(PagedViewIcon icon);
}
