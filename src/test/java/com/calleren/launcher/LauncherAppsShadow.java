package com.calleren.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLauncherApps;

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
