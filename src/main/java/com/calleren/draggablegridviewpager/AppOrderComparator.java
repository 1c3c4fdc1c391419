package com.calleren.draggablegridviewpager;

import app.usage.UsageStat;

import com.calleren.launcher.AppInfo;
import com.calleren.launcher.LauncherModel;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders AppInfo either with the collator or by usage count. usageMap is keyed by flattened
 * component name and must be set unless alphabetical is true. Equal counts return 0.
 */
public final class AppOrderComparator implements Comparator {
    public boolean alphabetical;
    public HashMap usageMap;

    @Override
    public final int compare(Object obj, Object obj2) {
        AppInfo appInfo = (AppInfo) obj;
        AppInfo appInfo2 = (AppInfo) obj2;
        if (alphabetical) {
            return LauncherModel.getCollator().compare(appInfo, appInfo2);
        }
        UsageStat stat = (UsageStat) usageMap.get(appInfo.componentName.flattenToString());
        UsageStat stat2 = (UsageStat) usageMap.get(appInfo2.componentName.flattenToString());
        // equal counts, or no entry for either, keep their order
        if (stat == null ? stat2 == null : stat2 != null && stat.count == stat2.count)
            return 0;
        // apps without a usage entry, or with a higher count, sort later
        if (usageMap.get(appInfo.componentName.flattenToString()) == null || usageMap.get(appInfo2.componentName.flattenToString()) != null &&
                ((UsageStat) usageMap.get(appInfo.componentName.flattenToString())).count > ((UsageStat) usageMap.get(appInfo2.componentName.flattenToString())).count)
            return 1;
        return -1;
    }
}
