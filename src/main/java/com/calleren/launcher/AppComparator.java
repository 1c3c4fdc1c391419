package com.calleren.launcher;

import app.util3.LocaleStrings;

import com.gardera.launcher.model.data.ItemInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * mode selects both the rule and the type target must have: 0 a list, 1 a BackgroundTask, 2 a
 * ChoseAppsActivity, and any other mode a DeviceProfile.
 */
public final class AppComparator implements Comparator {
    public final int mode;
    public final Object target;

    public AppComparator(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        boolean z;
        boolean z2;
        switch (this.mode) {
            case 0:
                AppInfo first = (AppInfo) obj;
                AppInfo second = (AppInfo) obj2;
                ArrayList loadedPages = (ArrayList) target;
                // Orders by position in the list. Components missing from it get index -1 and sort
                // before every listed one.
                return loadedPages.indexOf(first.componentName) - loadedPages.indexOf(second.componentName);
            case 1:
                AppInfo appInfo = (AppInfo) obj;
                AppInfo appInfo2 = (AppInfo) obj2;
                int i2 = 0;
                // If either item is null, the result is 0.
                if (!(appInfo == null || appInfo2 == null)) {
                    Collator instance = Collator.getInstance();
                    BackgroundTask appSelectInfoMap = (BackgroundTask) this.target;
                    if (((AppsDrawerGroupSelectAppsActivity) appSelectInfoMap.target).selectedApps != null && !((AppsDrawerGroupSelectAppsActivity) appSelectInfoMap.target).selectedApps.isEmpty()) {
                        AppsDrawerGroupSelectAppsActivity selectActivity = (AppsDrawerGroupSelectAppsActivity) appSelectInfoMap.target;
                        boolean z3 = selectActivity.selectedApps.indexOf(appInfo.componentName) > -1;
                        AppsDrawerGroupSelectAppsActivity selectActivity2 = (AppsDrawerGroupSelectAppsActivity) appSelectInfoMap.target;
                        z2 = selectActivity2.selectedApps.indexOf(appInfo2.componentName) > -1;
                        z = z3;
                    } else {
                        z2 = false;
                        z = false;
                    }
                    // Selected apps sort ahead of unselected ones. Within each group, apps are
                    // ordered by title and then by component name.
                    if (z && !z2) {
                        i2 = -1;
                    } else if (!z2 || z) {
                        // Titles not starting with a Latin letter are compared by their translated form
                        String trim = appInfo.title.toString().trim();
                        String trim2 = trim.length() == 0 ? "" : trim.substring(0, 1).matches("[a-zA-Z]+") ? trim : LocaleStrings.getInstance().translate(trim);
                        String trim3 = appInfo2.title.toString().trim();
                        i2 = instance.compare(trim2, trim3.length() == 0 ? "" : trim3.substring(0, 1).matches("[a-zA-Z]+") ? trim3 : LocaleStrings.getInstance().translate(trim3));
                        if (i2 == 0) {
                            // The component name breaks ties, so distinct apps with equal titles
                            // never compare as 0.
                            i2 = appInfo.componentName.compareTo(appInfo2.componentName);
                        }
                    } else {
                        i2 = 1;
                    }
                }
                return i2;
            case 2:
                AppInfo appInfo3 = (AppInfo) obj;
                AppInfo appInfo4 = (AppInfo) obj2;
                int i3 = 0;
                if (!(appInfo3 == null || appInfo4 == null)) {
                    Collator instance2 = Collator.getInstance();
                    ChoseAppsActivity activity = (ChoseAppsActivity) this.target;
                    // Selected packages take priority. The component list is checked only when no
                    // packages are selected.
                    if (activity.selectedPackages == null || activity.selectedPackages.isEmpty()) {
                        ArrayList selectedApps = activity.selectedApps;
                        if (selectedApps == null || selectedApps.isEmpty()) {
                            z2 = false;
                            z = false;
                        } else {
                            z = selectedApps.indexOf(appInfo3.componentName) > -1;
                            z2 = selectedApps.indexOf(appInfo4.componentName) > -1;
                        }
                    } else {
                        ChoseAppsActivity chooseActivity = (ChoseAppsActivity) this.target;
                        boolean z4 = chooseActivity.selectedPackages.indexOf(appInfo3.componentName.getPackageName()) > -1;
                        ChoseAppsActivity chooseActivity2 = (ChoseAppsActivity) this.target;
                        z2 = chooseActivity2.selectedPackages.indexOf(appInfo4.componentName.getPackageName()) > -1;
                        z = z4;
                    }
                    if (z && !z2) {
                        i3 = -1;
                    } else if (!z2 || z) {
                        CharSequence charSequence = appInfo3.title;
                        // Unlike mode 1, a null title is treated as empty here.
                        String trim4 = charSequence != null ? charSequence.toString().trim() : "";
                        trim4 = trim4.length() == 0 ? "" : trim4.substring(0, 1).matches("[a-zA-Z]+") ? trim4 : LocaleStrings.getInstance().translate(trim4);
                        CharSequence charSequence2 = appInfo4.title;
                        String trim5 = charSequence2 != null ? charSequence2.toString().trim() : "";
                        trim5 = trim5.length() == 0 ? "" : trim5.substring(0, 1).matches("[a-zA-Z]+") ? trim5 : LocaleStrings.getInstance().translate(trim5);
                        i3 = instance2.compare(trim4, trim5);
                        if (i3 == 0) {
                            i3 = appInfo3.componentName.compareTo(appInfo4.componentName);
                        }
                    } else {
                        i3 = 1;
                    }
                }
                return i3;
            default:
                ItemInfo itemInfo = (ItemInfo) obj;
                ItemInfo itemInfo2 = (ItemInfo) obj2;
                DeviceProfile cellLayout = (DeviceProfile) target;
                // Orders items by container, then screen, then row, then column
                int countX = (int) cellLayout.numColumns;
                int cellsPerScreen = (int) cellLayout.numRows * countX;
                // The container weight is six screens' worth of cells, so container outweighs
                // screen only while screen numbers stay below 6. Example: a 4x5 grid gives 20
                // cells per screen and a weight of 120. An item on screen 1, row 2, column 3 of
                // container 0 scores 20 + 8 + 3 = 31.
                long containerWeight = cellsPerScreen * 6;
                return (int) ((itemInfo.screenId * cellsPerScreen + itemInfo.container * containerWeight + itemInfo.cellY * countX + itemInfo.cellX)
                        - (itemInfo2.screenId * cellsPerScreen + itemInfo2.container * containerWeight + itemInfo2.cellY * countX + itemInfo2.cellX));
        }
    }
}
