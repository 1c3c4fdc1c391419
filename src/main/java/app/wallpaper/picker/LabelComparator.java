/*
 * Orders apps by their visible labels with the default-locale Collator, in one of two modes fixed
 * by the constructor used. Mode 0 compares ResolveInfo entries by labels loaded through a
 * PackageManager. Mode 1 compares launcher app entries for a settings activity: packages in that
 * activity's selected list come first, then titles are collated, and equal titles are ordered by
 * component name.
 */
package app.wallpaper.picker;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.calleren.launcher.setting.MoreAppsCountActivity;

import app.util3.LocaleStrings;

import java.text.Collator;
import java.util.Comparator;

public final class LabelComparator implements Comparator {
    public final Collator collator;
    /**
     * 0 for ResolveInfo ordering, 1 for app-entry ordering; set only by the constructors and never
     * changed.
     */
    public final int kind;
    /**
     * Holds a PackageManager when kind is 0 and a MoreAppsCountActivity when kind is 1, cast
     * accordingly in compare.
     */
    public final Object context;

    public LabelComparator(PackageManager packageManager) {
        this.kind = 0;
        this.context = packageManager;
        this.collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ResolveInfo resolveInfo = (ResolveInfo) obj;
                ResolveInfo resolveInfo2 = (ResolveInfo) obj2;
                PackageManager packageManager = (PackageManager) this.context;
                CharSequence label1 = resolveInfo.loadLabel(packageManager);
                CharSequence label2 = resolveInfo2.loadLabel(packageManager);
                // toString is needed because loadLabel gives a CharSequence and the Collator
                // compares Strings.
                return this.collator.compare(label1.toString(), label2.toString());
            default:
                com.calleren.launcher.AppInfo AppInfo = (com.calleren.launcher.AppInfo) obj;
                com.calleren.launcher.AppInfo AppInfo2 = (com.calleren.launcher.AppInfo) obj2;
                MoreAppsCountActivity MoreAppsCountActivity = (MoreAppsCountActivity) this.context;
                // Apps in the selected list sort before all others.
                boolean z = false;
                // True when the first app's package is in the selected list; a null or empty list
                // counts as no app selected.
                boolean z2 = MoreAppsCountActivity.selectedList != null && !MoreAppsCountActivity.selectedList.isEmpty() && MoreAppsCountActivity.selectedList.indexOf(AppInfo.componentName.getPackageName()) > -1;
                if (MoreAppsCountActivity.selectedList != null && !MoreAppsCountActivity.selectedList.isEmpty() && MoreAppsCountActivity.selectedList.indexOf(AppInfo2.componentName.getPackageName()) > -1) {
                    z = true;
                }
                // Example: first selected and second not gives -1, so selected apps move to the
                // front; when both or neither are selected, control falls through to the label
                // comparison.
                if (z2 && !z) {
                    return -1;
                }
                if (z && !z2) {
                    return 1;
                }
                // Labels not starting with a Latin letter are converted before collation.
                CharSequence CharSequence = AppInfo.title;
                // A null title is treated as an empty string, and surrounding whitespace is
                // dropped before comparing.
                String strSubstring = CharSequence != null ? CharSequence.toString().trim() : "";
                if (strSubstring.length() != 0) {
                    // Only the first character is checked; a title starting with a digit or a
                    // non-Latin letter goes through LocaleStrings.translate, while one starting
                    // with "M" is collated as it is.
                    if (!strSubstring.substring(0, 1).matches("[a-zA-Z]+")) {
                        strSubstring = LocaleStrings.getInstance().translate(strSubstring);
                    }
                } else {
                    strSubstring = "";
                }
                CharSequence CharSequence2 = AppInfo2.title;
                String strSubstring2 = CharSequence2 != null ? CharSequence2.toString().trim() : "";
                if (strSubstring2.length() != 0) {
                    if (!strSubstring2.substring(0, 1).matches("[a-zA-Z]+")) {
                        strSubstring2 = LocaleStrings.getInstance().translate(strSubstring2);
                    }
                } else {
                    strSubstring2 = "";
                }
                int iCompare = this.collator.compare(strSubstring, strSubstring2);
                // Equal labels fall back to component name order, so two different components
                // never compare as equal.
                return iCompare == 0 ? AppInfo.componentName.compareTo(AppInfo2.componentName) : iCompare;
        }
    }

    public LabelComparator(MoreAppsCountActivity MoreAppsCountActivity) {
        this.kind = 1;
        this.context = MoreAppsCountActivity;
        this.collator = Collator.getInstance();
    }
}
