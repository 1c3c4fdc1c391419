/*
 * Mirrors a compound button's checked state into the dialog's checked field on every change, so
 * the field always matches the latest toggle.
 */
package com.calleren.launcher;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final FolderSettingsDialog target;

   public CheckedChangeListener(FolderSettingsDialog target) {
      this.target = target;
   }

   @Override
   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.target.checked = isChecked;
   }
}
