package compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists, resolves and starts launchable activities through LauncherApps. One instance per
 * process, bound to the application context.
 */
public final class AppListManager {
    private static final Object sInstanceLock = new Object();
    private static AppListManager sInstance;

    public final LauncherApps launcherApps;

    private AppListManager(Context context) {
        this.launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static AppListManager getInstance(Context context) {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new AppListManager(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    /** The launcher activities of packageName for user; a null packageName lists every package. */
    public final List<AppComponentInfo> getComponents(String packageName, UserHandleCompat user) {
        List<LauncherActivityInfo> list = this.launcherApps.getActivityList(packageName, user.getUser());
        ArrayList<AppComponentInfo> result = new ArrayList<>(list.size());
        for (LauncherActivityInfo info : list) {
            result.add(new AppComponentInfo(info));
        }
        return result;
    }

    /** Null when the intent names no launchable activity for user. */
    public final AppComponentInfo resolveActivity(Intent intent, UserHandleCompat user) {
        LauncherActivityInfo info = this.launcherApps.resolveActivity(intent, user.getUser());
        if (info == null) {
            return null;
        }
        return new AppComponentInfo(info);
    }

    /** The launcher activity named by component for user, or null. */
    public final AppComponentInfo findInfo(ComponentName component, UserHandleCompat user) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(component);
        return resolveActivity(intent, user);
    }

    public final void startMainActivity(ComponentName component, UserHandleCompat user, Rect sourceBounds) {
        this.launcherApps.startMainActivity(component, user.getUser(), sourceBounds, null);
    }
}
