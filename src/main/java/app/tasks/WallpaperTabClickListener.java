/*
 * Switches the wallpaper tab screen's tab on a tap: index 0 selects tab 0, and any other index,
 * including negative ones, selects tab 1.
 */
package app.tasks;

import android.view.View;

import com.welrovan.lib.theme.WallpaperTabActivity;

public final class WallpaperTabClickListener implements View.OnClickListener {
    public final int tabIndex;
    public final WallpaperTabActivity activity;

    public WallpaperTabClickListener(WallpaperTabActivity activity, int tabIndex) {
        this.tabIndex = tabIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (tabIndex) {
            case 0:
                activity.selectTab(0);
                return;
            default:
                activity.selectTab(1);
        }
    }
}
