package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserHandle;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Host part: Robolectric's LauncherApps shadow lists the activities it was given but doesn't
 * resolve an intent to one of them, as the device's launcher service does.
 */
@Implements(LauncherApps.class)
public class LauncherAppsShadow extends ShadowLauncherApps {
    @Implementation
    protected LauncherActivityInfo resolveActivity(Intent intent, UserHandle user) {
        ComponentName component = intent.getComponent();
        String packageName = component != null ? component.getPackageName() : intent.getPackage();
        for (LauncherActivityInfo info : getActivityList(packageName, user)) {
            if (component == null || component.equals(info.getComponentName())) {
                return info;
            }
        }
        return null;
    }

    /** Host part: the device's launcher service starts the app's main activity in a task of its own. */
    @Implementation
    protected void startMainActivity(ComponentName component, UserHandle user, android.graphics.Rect bounds, android.os.Bundle options) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        intent.setSourceBounds(bounds);
        RuntimeEnvironment.getApplication().startActivity(intent, options);
    }

    /**
     * Host part: Robolectric answers only a query for dynamic and pinned shortcuts, not one for
     * manifest shortcuts as a launcher's popup makes; the shortcuts given to the shadow are all it
     * has, so they answer it.
     */
    @Implementation
    protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
        ReflectionHelpers.setField(query, "mQueryFlags",
                LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        return super.getShortcuts(query, user);
    }

    /** Host part: the device's launcher service starts the shortcut's intent in a task of its own. */
    @Implementation
    protected void startShortcut(String packageName, String shortcutId, Rect bounds, Bundle options, UserHandle user) {
        LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery().setPackage(packageName)
                .setShortcutIds(java.util.Collections.singletonList(shortcutId));
        for (ShortcutInfo info : getShortcuts(query, user)) {
            Intent intent = new Intent(info.getIntent())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.setSourceBounds(bounds);
            RuntimeEnvironment.getApplication().startActivity(intent, options);
        }
    }

    /** Host part: the device's launcher service opens the system's details screen of the app. */
    @Implementation
    protected void startAppDetailsActivity(ComponentName component, UserHandle user, Rect sourceBounds, Bundle opts) {
        RuntimeEnvironment.getApplication().startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", component.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Host part: Android trims a label by the glyphs its fonts draw, and Robolectric's legacy
     * graphics draw none, so every label would read as empty; this keeps the label as given.
     */
    @Implements(LauncherActivityInfo.class)
    public static class Label {
        @RealObject
        private LauncherActivityInfo info;

        @Implementation
        protected CharSequence getLabel() {
            return info.getActivityInfo().loadLabel(RuntimeEnvironment.getApplication().getPackageManager());
        }
    }
}
