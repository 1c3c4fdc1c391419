/*
 * Orders apps or workspace items by one of four rules, picked by the mode passed at construction.
 * Mode 0 follows the position of each component name in a saved list. Modes 1 and 2 put selected
 * apps ahead of the rest, then sort by title with the default-locale Collator, and break ties by
 * component name. The remaining mode sorts grid items by their position. Compare changes no state;
 * it reads the selection from the target each time, so a sort reflects whatever the target holds
 * at that moment.
 */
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

    public AppComparator(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object left, Object right) {
        boolean firstSelected;
        boolean secondSelected;
        switch (this.mode) {
            case 0:
                AppInfo first = (AppInfo) left;
                AppInfo second = (AppInfo) right;
                ArrayList loadedPages = (ArrayList) target;
                // indexOf gives -1 for a name that is not in the list, so unlisted apps sort ahead
                // of every listed one. Listed apps at positions 2 and 5 give -3, so the first one
                // comes first.
                return loadedPages.indexOf(first.componentName) - loadedPages.indexOf(second.componentName);
            case 1:
                AppInfo firstApp = (AppInfo) left;
                AppInfo secondApp = (AppInfo) right;
                int groupResult = 0;
                // If either app is null the result stays 0, so the pair counts as equal.
                if (!(firstApp == null || secondApp == null)) {
                    Collator collator = Collator.getInstance();
                    BackgroundTask appSelectInfoMap = (BackgroundTask) this.target;
                    // The selection lives on the activity held as the BackgroundTask's target. A
                    // null or empty list marks no app as selected, so every pair falls through to
                    // the title comparison.
                    if (((AppsDrawerGroupSelectAppsActivity) appSelectInfoMap.target).selectedApps != null && !((AppsDrawerGroupSelectAppsActivity) appSelectInfoMap.target).selectedApps.isEmpty()) {
                        AppsDrawerGroupSelectAppsActivity selectActivity = (AppsDrawerGroupSelectAppsActivity) appSelectInfoMap.target;
                        boolean firstListed = selectActivity.selectedApps.indexOf(firstApp.componentName) > -1;
                        AppsDrawerGroupSelectAppsActivity selectActivity2 = (AppsDrawerGroupSelectAppsActivity) appSelectInfoMap.target;
                        secondSelected = selectActivity2.selectedApps.indexOf(secondApp.componentName) > -1;
                        firstSelected = firstListed;
                    } else {
                        secondSelected = false;
                        firstSelected = false;
                    }
                    // A selected app sorts before an unselected one. When both have the same
                    // selection state, the pair goes to the title branch below.
                    if (firstSelected && !secondSelected) {
                        groupResult = -1;
                    } else if (!secondSelected || firstSelected) {
                        // Titles not starting with a Latin letter are compared by their translated form
                        String firstTitle = firstApp.title.toString().trim();
                        // Only the first character is tested. A title starting with a digit or a
                        // non-Latin letter is passed through translate as a whole, and a blank
                        // title becomes the empty key.
                        String firstSortKey = firstTitle.length() == 0 ? "" : firstTitle.substring(0, 1).matches("[a-zA-Z]+") ? firstTitle : LocaleStrings.getInstance().translate(firstTitle);
                        String secondTitle = secondApp.title.toString().trim();
                        groupResult = collator.compare(firstSortKey, secondTitle.length() == 0 ? "" : secondTitle.substring(0, 1).matches("[a-zA-Z]+") ? secondTitle : LocaleStrings.getInstance().translate(secondTitle));
                        if (groupResult == 0) {
                            // Two apps with the same sort key still get a fixed order from their
                            // component names.
                            groupResult = firstApp.componentName.compareTo(secondApp.componentName);
                        }
                    } else {
                        // This is the only case left: the second app is selected and the first is
                        // not.
                        groupResult = 1;
                    }
                }
                return groupResult;
            case 2:
                AppInfo firstChoice = (AppInfo) left;
                AppInfo secondChoice = (AppInfo) right;
                int pickerResult = 0;
                if (!(firstChoice == null || secondChoice == null)) {
                    Collator collator = Collator.getInstance();
                    ChoseAppsActivity activity = (ChoseAppsActivity) this.target;
                    // Package selection, when present, takes priority. Apps are then matched by
                    // package name, so every activity of a selected package counts as selected.
                    // Otherwise the component-name list selectedApps is used.
                    if (activity.selectedPackages == null || activity.selectedPackages.isEmpty()) {
                        ArrayList selectedApps = activity.selectedApps;
                        if (selectedApps == null || selectedApps.isEmpty()) {
                            secondSelected = false;
                            firstSelected = false;
                        } else {
                            firstSelected = selectedApps.indexOf(firstChoice.componentName) > -1;
                            secondSelected = selectedApps.indexOf(secondChoice.componentName) > -1;
                        }
                    } else {
                        ChoseAppsActivity chooseActivity = (ChoseAppsActivity) this.target;
                        boolean firstListed = chooseActivity.selectedPackages.indexOf(firstChoice.componentName.getPackageName()) > -1;
                        ChoseAppsActivity chooseActivity2 = (ChoseAppsActivity) this.target;
                        secondSelected = chooseActivity2.selectedPackages.indexOf(secondChoice.componentName.getPackageName()) > -1;
                        firstSelected = firstListed;
                    }
                    if (firstSelected && !secondSelected) {
                        pickerResult = -1;
                    } else if (!secondSelected || firstSelected) {
                        CharSequence firstLabel = firstChoice.title;
                        // A null title is treated as blank, so it maps to the empty key below.
                        String firstTitle = firstLabel != null ? firstLabel.toString().trim() : "";
                        firstTitle = firstTitle.length() == 0 ? "" : firstTitle.substring(0, 1).matches("[a-zA-Z]+") ? firstTitle : LocaleStrings.getInstance().translate(firstTitle);
                        CharSequence secondLabel = secondChoice.title;
                        String secondTitle = secondLabel != null ? secondLabel.toString().trim() : "";
                        secondTitle = secondTitle.length() == 0 ? "" : secondTitle.substring(0, 1).matches("[a-zA-Z]+") ? secondTitle : LocaleStrings.getInstance().translate(secondTitle);
                        pickerResult = collator.compare(firstTitle, secondTitle);
                        if (pickerResult == 0) {
                            pickerResult = firstChoice.componentName.compareTo(secondChoice.componentName);
                        }
                    } else {
                        pickerResult = 1;
                    }
                }
                return pickerResult;
            default:
                ItemInfo firstItem = (ItemInfo) left;
                ItemInfo secondItem = (ItemInfo) right;
                DeviceProfile profile = (DeviceProfile) target;
                // Orders items by container, then screen, then row, then column
                int countX = (int) profile.numColumns;
                // For example, with 4 columns and 5 rows, countX is 4, cellsPerScreen is 20 and
                // containerWeight is 120.
                int cellsPerScreen = (int) profile.numRows * countX;
                long containerWeight = cellsPerScreen * 6;
                // Each item maps to screenId*cells + container*weight + cellY*columns + cellX.
                // With the numbers above, screen 1, row 2, column 3 gives 20 + 8 + 3 = 31, plus
                // 120 per container unit. The two values are subtracted and the difference is cast
                // to int.
                return (int) ((firstItem.screenId * cellsPerScreen + firstItem.container * containerWeight + firstItem.cellY * countX + firstItem.cellX)
                        - (secondItem.screenId * cellsPerScreen + secondItem.container * containerWeight + secondItem.cellY * countX + secondItem.cellX));
        }
    }
}
