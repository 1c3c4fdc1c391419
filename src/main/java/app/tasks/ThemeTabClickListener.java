/*
 * Switches the theme tab screen's page on a tap: index 0 selects page 0, and any other index,
 * including negative ones, selects page 1.
 */
package app.tasks;

import android.view.View;

import com.welrovan.lib.theme.ThemeTabActivity;

public final class ThemeTabClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final ThemeTabActivity activity;

    public ThemeTabClickListener(ThemeTabActivity activity, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (tabIndex) {
            case 0:
                activity.selectPage(0);
                return;
            default:
                activity.selectPage(1);
                return;
        }
    }
}
