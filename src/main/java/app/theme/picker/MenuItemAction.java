package app.theme.picker;

import android.content.Intent;
import android.view.View;

import com.calleren.launcher.setting.pref.SettingsActivity;

/**
 * Toolbar actions of the icon theme picker: kind 0 opens the launcher settings (menu_settings),
 * kind 1 applies the picked wallpaper, icon and color choices (menu_apply and the apply button
 * shown when the action bar is hidden), kind 2 goes back (the back button shown then).
 */
public final class MenuItemAction implements View.OnClickListener {
    public final IconThemeFragment fragment;
    public final int kind;

    public MenuItemAction(IconThemeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.startActivity(new Intent(fragment.requireContext(), SettingsActivity.class));
                break;
            case 1:
                fragment.pickWallpaper();
                break;
            default:
                fragment.requireActivity().onBackPressed();
                break;
        }
    }
}
