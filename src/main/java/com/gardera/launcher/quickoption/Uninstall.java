/*
 * Quick option that opens the system uninstall screen for an app's package. The factory offers it
 * only for item type 0 with a target component, when the package is not flagged as a system app
 * and the item is not locked. It caches the system-flag result per package and user in
 * PackageUtils.uninstallCache. A click closes floating views and starts an ACTION_DELETE intent.
 */
package com.gardera.launcher.quickoption;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.UserHandle;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.PackageUtils;

import java.util.HashMap;

public class Uninstall extends GlobalOption<LauncherLib> {
    public static final GlobalOption.Factory<LauncherLib> FACTORY = new GlobalOption.Factory<LauncherLib>() {
        @Override
        public final GlobalOption create(LauncherLib launcher, View view) {
            return new Uninstall(R.drawable.ic_uninstall_no_shadow, R.string.quick_option_uninstall, launcher, (ItemInfo) view.getTag());
        }

        @Override
        public final boolean isAvailable(LauncherLib launcher, View view) {
            ItemInfo tag = (ItemInfo) view.getTag();
            if (tag.itemType != 0) {
                return false;
            }
            ComponentName component = tag.getTargetComponent();
            if (component == null) {
                return false;
            }
            Context context = (Context) launcher;
            String packageName = component.getPackageName();
            UserHandle user = tag.user.user;
            HashMap cache = PackageUtils.uninstallCache;

            // Results are cached per package and user
            boolean canUninstall;
            // Without a user handle no key is built, so the result is computed on each call and
            // never stored.
            Pair<String, UserHandle> key = user != null ? new Pair<>(packageName, user) : null;
            if (key != null && cache.containsKey(key)) {
                canUninstall = (Boolean) cache.get(key);
            } else {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    int flags;
                    try {
                        // A package that cannot be found makes the option unavailable, and that
                        // outcome is not cached.
                        flags = packageManager.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES).flags;
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("PackageLaunchUtils", "canUninstall:" + e.toString());
                        return false;
                    }
                    // Example: flags with FLAG_SYSTEM set give false, so a system app is not
                    // offered; any other flags give true.
                    canUninstall = (flags & ApplicationInfo.FLAG_SYSTEM) == 0;
                } else {
                    // With no package manager the option is treated as uninstallable, and that
                    // true is also cached when a key exists.
                    canUninstall = true;
                }
                if (key != null) {
                    cache.put(key, canUninstall);
                }
            }
            // Lock state is checked after the cache lookup, so it is not part of the cached value
            // and a change in lock state takes effect at once.
            return canUninstall && !tag.isLocked();
        }
    };

    @Override
    public final void onClick(View view) {
        LauncherLib launcher = this.launcher;
        AbstractFloatingView.closeAllOpenViews(launcher);
        ItemInfo itemInfo = this.itemInfo;
        ComponentName component = itemInfo.getTargetComponent();
        // With no target component, the click only closes the floating views.
        if (component != null) {
            Context context = (Context) launcher;
            UserHandle user = itemInfo.user.user;
            Intent intent = new Intent(Intent.ACTION_DELETE,
                    Uri.fromParts("package", component.getPackageName(), component.getClassName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (user != null) {
                intent.putExtra(Intent.EXTRA_USER, user);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public final boolean isDimmed() {
        return false;
    }

    public Uninstall(int iconResId, int labelResId, LauncherLib launcher, ItemInfo info) {
        super(iconResId, labelResId, launcher, info);
    }
}
