/*
 * Sorts lists by one of four rules picked by mode. Cards follow a saved id order. Apps follow a
 * saved name order, with collation breaking ties. Notification apps put placeholders first, then
 * selected apps, then sort by title. Ad slots put the preferred unit first. Each compare casts
 * both arguments and target afresh, so elements of the wrong type fail with ClassCastException.
 */
package app.search;

import android.text.TextUtils;

import app.ads2.AdSlot;
import app.util3.LocaleStrings;

import com.example.search.CardManager;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.hide.ChoseNotificationAppActivity;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;

/**
 * Ordering depends on mode, which also fixes the type of target: a CardManager for 0, a list of
 * flattened component names for 1, a ChoseNotificationAppActivity for 2, and an AdManager whose
 * preferredAdUnitId is compared with AdSlot ids otherwise.
 */
public final class ItemComparator implements Comparator {
    public final int mode;
    public final Object target;

    public ItemComparator(Object slot, int source) {
        this.mode = source;
        this.target = slot;
    }

    public final int compare(Object first, Object second) {

        switch (this.mode) {
            case 0: {

                // indexOf gives -1 for an id that is missing from cardOrder.
                int firstIndex = ((CardManager) this.target).cardOrder.indexOf(((SearchItem) first).id);
                int secondIndex = ((CardManager) this.target).cardOrder.indexOf(((SearchItem) second).id);
                // If either id is missing, the subtraction is reversed. First missing (-1) with
                // second at 2 gives 2-(-1)=3, so the missing card goes last. Known ids sort by
                // index, so 1 and 4 give -3, and two missing ids give 0.
                if (firstIndex < 0 || secondIndex < 0) {
                    return secondIndex - firstIndex;
                } else {
                    return firstIndex - secondIndex;
                }
            }
            case 1:
                return ItemComparator.compareByOrder(((AppInfo) first), ((AppInfo) second), ((List) this.target));
            case 2: {

                // A null first or a null second compares as 0.
                if (((AppInfo) first) != null) {
                    if (((AppInfo) second) == null) {
                        return 0;
                    } else if (((ChoseNotificationAppActivity) this.target).isPlaceholder(((AppInfo) first).title)) {
                        return -1;
                    } else if (((ChoseNotificationAppActivity) this.target).isPlaceholder(((AppInfo) second).title)) {
                        return 1;
                    } else {
                        Collator collator = Collator.getInstance();
                        // Selection is looked up only when selectedItems has entries, and each app
                        // is matched by its buildKey string.
                        boolean hasSelection = (((ChoseNotificationAppActivity) this.target).selectedItems == null || ((ChoseNotificationAppActivity) this.target).selectedItems.isEmpty()) ? false : true;
                        boolean firstSelected = hasSelection && (((ChoseNotificationAppActivity) this.target).selectedItems.indexOf(ChoseNotificationAppActivity.buildKey(((AppInfo) first))) > -1) ? true : false;
                        boolean secondSelected = hasSelection && (((ChoseNotificationAppActivity) this.target).selectedItems.indexOf(ChoseNotificationAppActivity.buildKey(((AppInfo) second))) > -1) ? true : false;
                        // Selected apps come before unselected ones. When both or neither are
                        // selected, the titles decide.
                        if (!firstSelected && secondSelected) {
                            return 1;
                        } else if (secondSelected || !firstSelected) {
                            // A title whose first character is not an ASCII letter goes through
                            // LocaleStrings.translate before collation, and an empty title stays
                            // empty.
                            String firstTitle = ((AppInfo) first).title.toString().trim();
                            if (!firstTitle.isEmpty()) {
                                if (!firstTitle.substring(0, 1).matches("[a-zA-Z]+")) {
                                    firstTitle = LocaleStrings.getInstance().translate(firstTitle);
                                }
                            } else {
                                firstTitle = "";
                            }

                            String secondTitle = ((AppInfo) second).title.toString().trim();
                            if (!secondTitle.isEmpty()) {
                                if (!secondTitle.substring(0, 1).matches("[a-zA-Z]+")) {
                                    secondTitle = LocaleStrings.getInstance().translate(secondTitle);
                                }
                            } else {
                                secondTitle = "";
                            }

                            // Equal collated titles fall back to component names, so two apps with
                            // the same title still get a fixed order.
                            int result = collator.compare(firstTitle, secondTitle);
                            if (result == 0) {
                                return ((AppInfo) first).componentName.compareTo(((AppInfo) second).componentName);
                            }
                            return result;
                        } else {
                            return -1;
                        }
                    }
                }
                return 0;
            }
            default:

                if (!TextUtils.equals(((AdSlot) first).adUnitId, ((AdSlot) second).adUnitId)) {
                    // When the ids differ, the slot whose id equals the target's preferredAdUnitId
                    // sorts first. Equal ids compare as 0.
                    return TextUtils.equals(((AdSlot) first).adUnitId, (String) ((com.android.billingclient.api.AdManager) this.target).preferredAdUnitId) ? -1 : 1;
                }
                return 0;
        }
    }

    /**
     * Orders by position in the saved list, putting the higher index first: indexes 1 and 3 give
     * 1, so the second app sorts ahead. Names missing from the list get -1 and so sort after
     * listed ones. Equal indexes, including two missing names, fall back to LauncherModel's
     * collator.
     */
    private static int compareByOrder(AppInfo first, AppInfo second, List order) {
        int result = 1;
        String firstName = first.componentName.flattenToString();
        String secondName = second.componentName.flattenToString();
        int firstIndex = order.indexOf(firstName);
        int secondIndex = order.indexOf(secondName);
        if (firstIndex <= secondIndex) {
            if (firstIndex < secondIndex) {
                return 1;
            }
            result = LauncherModel.getCollator().compare(first, second);
        } else {
            result = -1;
        }

        return result;
    }
}
