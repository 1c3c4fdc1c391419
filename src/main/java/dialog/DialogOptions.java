package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * What a custom alert dialog shows: title and message string resources (0 for none), the two
 * buttons, their layout params and whether a touch outside cancels it. WallpaperLoader's dialog
 * constructor builds and shows the dialog from these and stores it in dialog.
 */
public final class DialogOptions {
    public final Context context;
    public AlertDialog dialog;
    public int titleRes;
    public int messageRes;
    public Button positiveButton;
    public Button negativeButton;
    public LinearLayout.LayoutParams buttonParams;
    public boolean cancelableOutside;

    public DialogOptions(Context context) {
        this.context = context;
    }

    public int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
