/*
 * Dismisses the dialog on every click, and the action code chosen at construction adds at most one
 * side step before that. Code 2 bumps the shared static Launcher.dialogShownCount. Several other
 * codes read a static value from a launcher or settings class first.
 */
package app.util3;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;

import com.welrovan.lib.theme.ThemeOnlineView;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.setting.fragment.GmailUnreadPreFragment;
import com.calleren.launcher.setting.fragment.NotificationPreFragment;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.launcher.setting.sub.IconListPreference;
import com.calleren.launcher.setting.sub.IconListPreference2;
import com.calleren.launcher.setting.sub.MaterialListPreference;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction and compared on each click. Any value outside 0 to 9 falls to the
     * default branch, which still dismisses.
     */
    public final int action;

    public DialogClickListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The branch picks only a side step. Every branch, default included, calls dismiss, so the
        // dialog closes whichever button index i was pressed.
        switch (action) {
            default:
                int themeValue = ThemeOnlineView.DEFAULT_VALUE;
                dialogInterface.dismiss();
                break;
            case 0:
                dialogInterface.dismiss();
                break;
            case 1:
                BitmapDrawable defaultIcon = Launcher.defaultIconDrawable;
                dialogInterface.dismiss();
                break;
            case 2:
                // Read-modify-write on a static shared with Launcher. Each click with action 2
                // adds one, and nothing here resets or bounds the count.
                Launcher.dialogShownCount = 1 + Launcher.dialogShownCount;
                dialogInterface.dismiss();
                break;
            case 3:
                int gmailCode = GmailUnreadPreFragment.defaultCode;
                dialogInterface.dismiss();
                break;
            case 4:
                CheckBoxPreference missedCallPref = NotificationPreFragment.missedCallPref;
                dialogInterface.dismiss();
                break;
            case 5:
                int iconIndex = IconListPreference.DEFAULT_INDEX;
                dialogInterface.dismiss();
                break;
            case 6:
                int iconIndex2 = IconListPreference2.DEFAULT_INDEX;
                dialogInterface.dismiss();
                break;
            case 7:
                int materialIndex = MaterialListPreference.DEFAULT_INDEX;
                dialogInterface.dismiss();
                break;
            case 8:
                dialogInterface.dismiss();
                break;
            case 9:
                dialogInterface.dismiss();
        }
    }
}
