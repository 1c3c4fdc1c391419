/*
 * Orders launcher data by one of several rules, chosen by the integer passed to the constructor,
 * inside a single compare method. Each case casts both arguments to the type it expects: ItemInfo,
 * Map.Entry, AppInfo, String, RankedItem, WeightedItem or LauncherItem. Passing a different type
 * for the chosen case fails with ClassCastException. Title orders use the default-locale Collator,
 * the numeric orders compare timestamps, ranks, weights or Double values, and case 9 orders
 * resource-like keys by a day suffix.
 */
package com.calleren.launcher;

import android.content.ComponentName;

import app.model.folder.LauncherItem;
import app.model.folder.TransliteratorRegistry;
import com.gardera.launcher.model.data.ItemInfo;
import ranking.RankedItem;
import weighting.WeightedItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator
{
    /**
     * Fixed for the comparator's lifetime; values outside 0 to 13 fall to the default branch,
     * which behaves like case 14.
     */
    public final int sortType;
    
    public SortComparator(int sortType) {
        this.sortType = sortType;
    }
    
    @Override
    public final int compare(Object lhs, Object rhs) {
        switch (sortType) {
            case 0: {
                // Titles are trimmed and compared with the default-locale Collator, so the order
                // depends on the device locale rather than raw character codes.
                return Collator.getInstance().compare(((ItemInfo)lhs).title.toString().trim(), ((ItemInfo)rhs).title.toString().trim());
            }
            case 1: {
                return Collator.getInstance().compare(((ItemInfo)lhs).title.toString().trim(), ((ItemInfo)rhs).title.toString().trim());
            }
            case 2: {
                // The elements are map entries whose values are ItemInfo; the keys take no part in
                // the order.
                return Collator.getInstance().compare(((ItemInfo)((Map.Entry)lhs).getValue()).title.toString().trim(), ((ItemInfo)((Map.Entry)rhs).getValue()).title.toString().trim());
            }
            case 3: {
                return Collator.getInstance().compare(((ItemInfo)((Map.Entry)lhs).getValue()).title.toString().trim(), ((ItemInfo)((Map.Entry)rhs).getValue()).title.toString().trim());
            }
            case 4: {
                // A larger timestamp sorts first. Explicit comparisons return only -1, 0 or 1
                // instead of narrowing a long difference to int.
                final long first = ((AppInfo)lhs).timestamp;
                final long second = ((AppInfo)rhs).timestamp;
                if (first < second) {
                    return 1;
                }
                if (first > second) {
                    return -1;
                }
                return 0;
            }
            case 5: {
                // Same comparison with the signs swapped, so older timestamps sort first.
                final long first = ((AppInfo)lhs).timestamp;
                final long second = ((AppInfo)rhs).timestamp;
                if (first > second) {
                    return 1;
                }
                if (first < second) {
                    return -1;
                }
                return 0;
            }
            // The result is the rank difference cast to int, so only its sign decides the order.
            case 6: {
                // Ascending by rank.
                return (int)(((ItemInfo)lhs).rank - ((ItemInfo)rhs).rank);
            }
            case 7: {
                // Descending by value, null values last
                final Double value = (Double)((Map.Entry)rhs).getValue();
                // Values are read crosswise, rhs into value and lhs into otherValue, so compareTo
                // yields a descending order; for example, lhs 2.0 and rhs 5.0 give
                // 5.0.compareTo(2.0) > 0, placing lhs after rhs.
                final Double otherValue = (Double)((Map.Entry)lhs).getValue();
                // This is a reference test, so it catches both values being null; two distinct but
                // equal Double objects fall through to compareTo, which also returns 0.
                if (value == otherValue) {
                    return 0;
                }
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                return value.compareTo(otherValue);
            }
            case 8: {
                // Identical to case 7: descending by Double value with nulls placed last.
                final Double value = (Double)((Map.Entry)rhs).getValue();
                final Double otherValue = (Double)((Map.Entry)lhs).getValue();
                if (value == otherValue) {
                    return 0;
                }
                if (value == null) {
                    return -1;
                }
                if (otherValue == null) {
                    return 1;
                }
                return value.compareTo(otherValue);
            }
            case 9: {
                // Keys sharing one of these prefixes are ordered by their numeric suffix (1-31)
                final String first = (String)lhs;
                final String second = (String)rhs;
                // The suffix scan tries "_1" through "_31" and keeps the first one the key ends
                // with. "calendar_12" does not end with "_1" but does end with "_12", so its
                // suffix is 12. Then "calendar_2" against "calendar_10" gives 2 - 10 = -8, putting
                // 2 first, where a plain string compare would put "calendar_10" first.
                if (first.startsWith("calendar_") && second.startsWith("calendar_")) {
                    int firstSuffix = 0;
                    for (int i = 1; i <= 31; ++i) {
                        if (first.endsWith("_" + i)) {
                            firstSuffix = i;
                            break;
                        }
                    }
                    int secondSuffix = 0;
                    for (int j = 1; j <= 31; ++j) {
                        if (second.endsWith("_" + j)) {
                            secondSuffix = j;
                            break;
                        }
                    }
                    // If either key has no suffix from 1 to 31, this prefix decides nothing and
                    // the later checks run.
                    if (firstSuffix != 0 && secondSuffix != 0) {
                        return firstSuffix - secondSuffix;
                    }
                }
                // Same suffix ordering for the second prefix, and the third below, each applied
                // only when both keys share that prefix.
                if (first.startsWith("sunrise_") && second.startsWith("sunrise_")) {
                    int firstSuffix = 0;
                    for (int i = 1; i <= 31; ++i) {
                        if (first.endsWith("_" + i)) {
                            firstSuffix = i;
                            break;
                        }
                    }
                    int secondSuffix = 0;
                    for (int j = 1; j <= 31; ++j) {
                        if (second.endsWith("_" + j)) {
                            secondSuffix = j;
                            break;
                        }
                    }
                    if (firstSuffix != 0 && secondSuffix != 0) {
                        return firstSuffix - secondSuffix;
                    }
                }
                if (first.startsWith("today_") && second.startsWith("today_")) {
                    int firstSuffix = 0;
                    for (int i = 1; i <= 31; ++i) {
                        if (first.endsWith("_" + i)) {
                            firstSuffix = i;
                            break;
                        }
                    }
                    int secondSuffix = 0;
                    for (int j = 1; j <= 31; ++j) {
                        if (second.endsWith("_" + j)) {
                            secondSuffix = j;
                            break;
                        }
                    }
                    if (firstSuffix != 0 && secondSuffix != 0) {
                        return firstSuffix - secondSuffix;
                    }
                }
                // Keys with different prefixes, or without a usable suffix, fall back to
                // case-sensitive lexicographic order.
                return first.compareTo(second);
            }
            case 10: {
                // Higher rank sorts first because lhs is subtracted from rhs.
                return ((RankedItem)rhs).getRank() - ((RankedItem)lhs).getRank();
            }
            case 11: {
                // Unlike cases 0 and 1, this is a raw String.compareTo on untrimmed titles, so it
                // is case-sensitive and ignores locale.
                return ((AppInfo)lhs).title.toString().compareTo(((AppInfo)rhs).title.toString());
            }
            case 12: {
                return ((String)lhs).compareTo((String)rhs);
            }
            case 13: {
                // Higher weight sorts first.
                return ((WeightedItem)rhs).getWeight() - ((WeightedItem)lhs).getWeight();
            }
            case 14: {
                // Hidden items first, then by (transliterated) title, then by component
                final LauncherItem first = (LauncherItem)lhs;
                final LauncherItem second = (LauncherItem)rhs;
                // When exactly one item is hidden, the hidden one sorts first regardless of title.
                if (first.hidden != second.hidden) {
                    if (first.hidden) {
                        return -1;
                    }
                    return 1;
                }
                else {
                    final ComponentName firstComponent = first.component;
                    // A null component sorts before any non-null one; two null components compare
                    // equal without looking at titles.
                    if (firstComponent == null) {
                        return second.component == null ? 0 : -1;
                    }
                    final ComponentName secondComponent = second.component;
                    if (secondComponent == null) {
                        return 1;
                    }
                    // A null title counts as empty, and an empty title gets an empty key, which
                    // the Collator places before non-empty keys.
                    final String firstTitle = first.title == null ? "" : first.title.trim();
                    String secondKey = "";
                    String firstKey;
                    if (firstTitle.length() != 0) {
                        // Only the first character is tested: titles that begin with an ASCII
                        // letter are compared as they are, and all others are compared by their
                        // transliterated form.
                        if (!firstTitle.substring(0, 1).matches("[a-zA-Z]+")) {
                            firstKey = TransliteratorRegistry.getInstance().transliterate(firstTitle);
                        }
                        else {
                            firstKey = firstTitle;
                        }
                    }
                    else {
                        firstKey = "";
                    }
                    final String secondTitle = second.title == null ? "" : second.title.trim();
                    if (secondTitle.length() != 0) {
                        if (!secondTitle.substring(0, 1).matches("[a-zA-Z]+")) {
                            secondKey = TransliteratorRegistry.getInstance().transliterate(secondTitle);
                        }
                        else {
                            secondKey = secondTitle;
                        }
                    }
                    // Collator ties are broken by ComponentName.compareTo, so items with different
                    // components never compare equal here.
                    final int compare = Collator.getInstance().compare(firstKey, secondKey);
                    if (compare != 0) {
                        return compare;
                    }
                    return firstComponent.compareTo(secondComponent);
                }
            }
            // This duplicates case 14, so any unlisted sortType sorts LauncherItems the same way.
            default: {
                final LauncherItem first = (LauncherItem)lhs;
                final LauncherItem second = (LauncherItem)rhs;
                if (first.hidden != second.hidden) {
                    if (first.hidden) {
                        return -1;
                    }
                    return 1;
                }
                else {
                    final ComponentName firstComponent = first.component;
                    if (firstComponent == null) {
                        return second.component == null ? 0 : -1;
                    }
                    final ComponentName secondComponent = second.component;
                    if (secondComponent == null) {
                        return 1;
                    }
                    final String firstTitle = first.title == null ? "" : first.title.trim();
                    String secondKey = "";
                    String firstKey;
                    if (firstTitle.length() != 0) {
                        if (!firstTitle.substring(0, 1).matches("[a-zA-Z]+")) {
                            firstKey = TransliteratorRegistry.getInstance().transliterate(firstTitle);
                        }
                        else {
                            firstKey = firstTitle;
                        }
                    }
                    else {
                        firstKey = "";
                    }
                    final String secondTitle = second.title == null ? "" : second.title.trim();
                    if (secondTitle.length() != 0) {
                        if (!secondTitle.substring(0, 1).matches("[a-zA-Z]+")) {
                            secondKey = TransliteratorRegistry.getInstance().transliterate(secondTitle);
                        }
                        else {
                            secondKey = secondTitle;
                        }
                    }
                    final int compare = Collator.getInstance().compare(firstKey, secondKey);
                    if (compare != 0) {
                        return compare;
                    }
                    return firstComponent.compareTo(secondComponent);
                }
            }
        }
    }
}
