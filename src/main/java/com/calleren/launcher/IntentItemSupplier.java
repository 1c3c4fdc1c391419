/*
 * Defers resolving an intent for the item's user until get is called, going through the theme icon
 * provider's app list manager.
 */
package com.calleren.launcher;

import android.content.Intent;

import com.gardera.launcher.model.data.ItemInfoWithIcon;

import java.util.function.Supplier;

import compat.AppListManager;
import compat.UserHandleCompat;

public final class IntentItemSupplier implements Supplier {
   public final ThemeIconProvider rtip;
   public final Intent intent;
   public final ItemInfoWithIcon inInfo;

   public IntentItemSupplier(ThemeIconProvider rtip, Intent intent, AppInfo inInfo) {
      this.rtip = rtip;
      this.intent = intent;
      this.inInfo = inInfo;
   }

   @Override
   public final Object get() {
      AppListManager manager = this.rtip.appListManager;
      // The user comes from the item given at construction, so that profile is the one resolved
      // against.
      UserHandleCompat user = this.inInfo.user;
      return manager.resolveActivity(this.intent, user);
   }
}
