/*
 * Comparator that orders launcher items by title using the given Collator, with the sort type
 * choosing how items are cast and how ties are broken. A title whose first character is not an
 * ASCII letter is first passed through LocaleStrings.translate and compared in that form. Equal
 * titles fall back to a component-name comparison.
 */
package com.calleren.launcher;

import com.gardera.launcher.model.data.ItemInfo;

import app.util3.LocaleStrings;

import java.text.Collator;
import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public final Collator collator;
    /**
     * 0 compares ItemInfo titles and casts to AppInfo only to break ties. 1 compares ShortcutInfo2
     * titles with nulls last. Any other value compares AppInfo titles.
     */
    public final int sortType;

    public ItemComparator(Collator collator, int i) {
        this.sortType = i;
        this.collator = collator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        String trim;
        String trim2;
        int compare;
        switch (this.sortType) {
            case 0:
                ItemInfo itemInfo = (ItemInfo) obj;
                ItemInfo itemInfo2 = (ItemInfo) obj2;
                trim = itemInfo.title.toString().trim();
                if (trim.length() == 0) {
                    trim = "";
                } else if (!trim.substring(0, 1).matches("[a-zA-Z]+")) {
                    trim = LocaleStrings.getInstance().translate(trim);
                }
                trim2 = itemInfo2.title.toString().trim();
                if (trim2.length() != 0) {
                    if (!trim2.substring(0, 1).matches("[a-zA-Z]+")) {
                        trim2 = LocaleStrings.getInstance().translate(trim2);
                    }
                } else {
                    trim2 = "";
                }
                compare = this.collator.compare(trim, trim2);
                // Equal collation results, such as two apps with the same label, are ordered by
                // component name, so distinct components are not reported as equal.
                if (compare == 0) {
                    return ((AppInfo) itemInfo).componentName.compareTo(((AppInfo) itemInfo2).componentName);
                }
                return compare;
            case 1:
                ShortcutInfo2 shortcutInfo2 = (ShortcutInfo2) obj;
                ShortcutInfo2 shortcutInfo22 = (ShortcutInfo2) obj2;
                // A null title sorts after any non-null one; two null titles compare equal.
                if (shortcutInfo2.title == null) {
                    return shortcutInfo22.title == null ? 0 : 1;
                }
                if (shortcutInfo22.title == null) {
                    return -1;
                }
                trim = shortcutInfo2.title.toString().trim();
                trim2 = shortcutInfo22.title.toString().trim();
                compare = this.collator.compare(trim, trim2);
                if (compare == 0) {
                    // If either intent or its component is null, the exception is swallowed and
                    // the items count as equal.
                    try {
                        return shortcutInfo2.intent.getComponent().compareTo(shortcutInfo22.intent.getComponent());
                    } catch (Exception e) {
                        return compare;
                    }
                }
                return compare;
            default:
                AppInfo appInfo = (AppInfo) obj;
                AppInfo appInfo2 = (AppInfo) obj2;
                trim = appInfo.title.toString().trim();
                if (trim.length() == 0) {
                    trim = "";
                } else if (!trim.substring(0, 1).matches("[a-zA-Z]+")) {
                    trim = LocaleStrings.getInstance().translate(trim);
                }
                trim2 = appInfo2.title.toString().trim();
                if (trim2.length() != 0) {
                    if (!trim2.substring(0, 1).matches("[a-zA-Z]+")) {
                        trim2 = LocaleStrings.getInstance().translate(trim2);
                    }
                } else {
                    trim2 = "";
                }
                compare = this.collator.compare(trim, trim2);
                if (compare == 0) {
                    return appInfo.componentName.compareTo(appInfo2.componentName);
                }
                return compare;
        }
    }
}
