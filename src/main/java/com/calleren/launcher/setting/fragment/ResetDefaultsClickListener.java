/*
 * Resets launcher settings to defaults, or asks for confirmation first, depending on mode. Mode 0
 * builds one SharedPreferences edit that overwrites or removes a long list of desktop, drawer,
 * dock, folder, gesture, search and unread-count keys. It then commits the edit, asks
 * LauncherProvider to reload and dismisses the dialog. Any other mode shows a yes/no dialog
 * instead. Its yes button gets a mode-1 DialogActionListener built with the which value this click
 * received.
 */
package com.calleren.launcher.setting.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.prefs.PrefsUtil;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.LauncherProvider;

public final class ResetDefaultsClickListener implements DialogInterface.OnClickListener {
    public final MorePreFragment fragment;
    /**
     * 0 applies the reset; every other value shows the confirmation dialog.
     */
    public final int mode;

    public ResetDefaultsClickListener(MorePreFragment preFragment, int mode) {
        this.mode = mode;
        this.fragment = preFragment;
    }


    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (mode) {
            case 0:
                final Context context = fragment.getActivity();
                // Every read below uses a fresh getDefaultSharedPreferences call and sees the
                // values stored before this reset, because nothing in the editor applies until the
                // commit at the end.
                final SharedPreferences.Editor editor = PreferenceManager.
                        getDefaultSharedPreferences(context).edit();
                // Grid size comes from the *_default keys when they exist, otherwise from the
                // resource integers. The reset therefore returns to a stored default rather than
                // always to the resource value.
                final int defaultRowNum = PreferenceManager.
                        getDefaultSharedPreferences(context).getInt(
                                "pref_desktop_grid_row_size_default",
                                context.getResources().getInteger(R.integer.def_desktop_size));
                final int defaultColumnNum = PreferenceManager.
                        getDefaultSharedPreferences(context).getInt(
                                "pref_desktop_grid_cloumn_size_default",
                                context.getResources().getInteger(R.integer.def_desktop_column));

                editor.putInt("pref_desktop_grid_row_size", defaultRowNum);
                editor.putInt("pref_desktop_grid_cloumn_size", defaultColumnNum);

                //search bar
                editor.putBoolean("pref_persistent_search_bar", false);
                editor.putString("pref_search_page_style",
                        "native_search_page");
                //persistent search bar
                editor.putInt("pref_search_bar_color", -1);
                editor.putInt("pref_search_bar_logo", 0);

                // Reset app drawer size.
                editor.remove("pref_drawer_grid_row_size");
                editor.remove("pref_drawer_grid_cloumn_size");
                editor.remove("pref_drawer_landscape_grid_row_size");
                editor.remove("pref_drawer_landscape_grid_cloumn_size");

                // Reset folder size.
                final int[] defaultGridSize = PrefsUtil.defaultGridSize;
                editor.putInt("pref_max_folder_grid_row_size",
                        defaultGridSize[0]);
                editor.putInt("pref_max_folder_grid_column_size",
                        defaultGridSize[1]);
                // Reset icon background transparent.
                editor.putInt("pref_iconbg_transparent",
                        127);
                // Reset icon background color.
                editor.putInt("pref_drawer_iconbg_color",
                        Color.BLACK);
                // Reset dock icon size.
                editor.putFloat("pref_dock_icon_size", 1.0f);
                final Resources res = context.getResources();
                // The dock count is stored as decimal text; for example, a resource value of 5
                // becomes "5".
                final String defaultData = "" + res.getInteger(R.integer.def_dock_num);
                editor.putString("pref_dock_icons", defaultData);
                editor.putString("pref_app_drawer_icon_position", "1");
                //desktop swiping with wallpaper
                editor.putBoolean("pref_enable_wallpaper_scrolling", true);
                //swipe left
                editor.putBoolean("pref_enable_allow_swipe_left",
                        PreferenceManager.
                                getDefaultSharedPreferences(context).getBoolean(
                                        "pref_enable_allow_swipe_left_default", false));

                //text size
                editor.putFloat("pref_desktop_text_size",
                        1.0f);
                editor.putFloat("pref_drawer_text_size",
                        1.0f);
                editor.putFloat("pref_folder_text_size",
                        1.0f);
                editor.putFloat("pref_theme_all_text_size", 1.0f);
                //icon size
                editor.putFloat("pref_icon_scale",
                        1.0f);
                editor.putString("pref_display_dark_mode",
                        "0");

                // Desktop, drawer and folder icon scales, like the text sizes above, go back to a
                // factor of 1.0f.
                editor.putFloat("pref_desktop_icon_scale",
                        1.0f);
                editor.putFloat("pref_drawer_icon_scale",
                        1.0f);
                editor.putFloat("pref_folder_icon_scale",
                        1.0f);
                editor.putBoolean("pref_show_search_bar", false);
                //infinite scroll
                editor.putBoolean("pref_destop_enable_infinite_scrolling", false);
                editor.putBoolean("pref_drawer_enable_infinite_scrolling", true);
                //unread counts
                editor.putBoolean("pref_more_missed_call_count",
                        PreferenceManager.
                                getDefaultSharedPreferences(context).getBoolean(
                                        "pref_more_missed_call_count_default", false));
                editor.putBoolean("pref_more_unread_sms_count",
                        PreferenceManager.
                                getDefaultSharedPreferences(context).getBoolean(
                                        "pref_more_unread_sms_count_default", false));

                editor.putBoolean("pref_more_unread_gmail_count", false);

                //set default packages for app count
                final String missedCallDefault = PrefsUtil.getDefaultMissedCallComponent(context);
                editor.putString("pref_more_missed_call_count_string", missedCallDefault);

                final String unreadSMSDefault = PrefsUtil.getDefaultUnreadSmsComponent(context);
                editor.putString("pref_more_unread_sms_count_string", unreadSMSDefault);

                editor.putString("pref_more_unread_gmail_count_string", "com.google.android.gm" + ";" + "com.google.android.gm.ConversationListActivityGmail" + ";");

                //dock
                editor.putBoolean("pref_key_persistent", true);
                // Dock pages and the desktop margins are stored as strings such as "2" and "1", so
                // they must be read with getString; getInt on them would throw ClassCastException.
                editor.putString("pref_dock_pages", "2");
                editor.putBoolean("pref_drawer_reset_position", false);

                //desktop margins
                editor.putString("pref_desktop_horizontal_margin", "1");
                editor.putString("pref_desktop_vertical_margin", "1");
                editor.putBoolean("pref_desktop_lock_desktop", false);
                //notification bar
                editor.putBoolean("pref_desktop_hide_notification_bar", false);

                //guestures
                editor.putString("pref_guesture_swipe_down", "1");

                // Swipe up becomes "13" when the desktop edit mode is 2, 3 or 4, and "8"
                // otherwise; for example, mode 3 gives "13" and mode 1 gives "8".
                final int desktopMode = PrefsUtil.getDesktopEditMode(context);
                editor.putString("pref_guesture_swipe_up",
                        desktopMode == 2
                                || desktopMode == 4
                                || desktopMode == 3
                                ? "13" :
                                "8");

                editor.putString("pref_guesture_pinch_in", "0");
                editor.putString("pref_guesture_pinch_out", "0");
                editor.putString("pref_guesture_desktop_double_tap", "0");

                editor.putString("pref_guesture_two_fingers_down", "0");
                editor.putString("pref_guesture_two_fingers_up", "0");
                editor.putString("pref_guesture_two_fingers_rotate_ccw", "0");
                editor.putString("pref_guesture_two_fingers_rotate_cw", "0");

                editor.putString("pref_guesture_long_press_menu_button", "0");

                editor.putBoolean("pref_desktop_hide_desktop_indicator", false);

                //dock
                editor.putBoolean("pref_dock_enable_dock", true);
                editor.putString("pref_desktop_transition_effect", "Standard");
                editor.putBoolean("pref_desktop_hide_shadow", true);
                editor.putString("pref_drawer_transition_effect", "Standard");
                editor.putString("pref_drawer_transition_animation", "Zoom");
                editor.putString("pref_folder_transition_animation", "Zoom");

                editor.putBoolean("pref_dock_allow_widgets_in_dock", false);
                // Passing a null string to SharedPreferences.Editor removes the key, the same as
                // calling remove.
                editor.putString("pref_dock_app_up_and_down", null);
                editor.putBoolean("pref_dock_app_up_and_down_enable", false);

                editor.putBoolean("pref_desktop_transparent_status_bar_clone", false);
                editor.putBoolean("pref_desktop_show_notification", false);

                // -1 is the int 0xFFFFFFFF, the same value as Color.WHITE.
                editor.putInt("pref_desktop_icon_label_color", -1);
                //Drawer
                editor.putInt("pref_drawer_icon_label_color", -1);
                //Folder
                editor.putInt("pref_folder_background_color", -1);
                editor.putInt("pref_folder_icon_label_color", Color.BLACK);

                editor.putBoolean("pref_desktop_hide_icon_label", false);

                editor.putString("pref_key_folder_preview_background", "1");
                editor.putString("pref_theme_scroll_speed", "100");
                editor.putString("pref_theme_screen_orientation", "0");
                editor.putString("pref_key_folder_preview_style", "grid2");

                editor.remove("pref_drawer_slide_orientation");
                editor.putString("pref_desktop_style_to_select_wallpaper", "0");
                editor.remove("pref_apps_sort_new_second");
                editor.putString("pref_desktop_minimum_desktop_number", "2");
                editor.putString("pref_theme_animation_speed", "100");
                editor.putBoolean("pref_desktop_enable_side_bar", true);
                editor.putBoolean("pref_drawer_display_label_as_two_lines", false);
                // Written after the swipe-left read above, so this new default does not change the
                // value reset in the same pass.
                editor.putBoolean("pref_enable_allow_swipe_left_default", true);
                // Removed keys return the caller's default on their next read instead of a reset
                // value.
                editor.remove("Horizontal");
                editor.remove("pref_theme_ui_size_mode");//view mode
                editor.remove("pref_theme_all_icon_font");
                editor.remove("pref_drawer_enable_quick_A_Z_bar");
                editor.remove("pref_side_bar_background_color");
                editor.remove("pref_side_bar_inlauncher_background_color");
                editor.remove("pref_dock_height");
                // The dock width default is read as a string, parsed, and written back as a
                // string, so "-1" stays "-1". A non-numeric stored value throws here, before
                // commit, so none of the edits are saved.
                final String defaultValueDockWidth = PreferenceManager.
                        getDefaultSharedPreferences(context).getString(
                                "pref_dock_width_margin_default", "-1");
                editor.putString("pref_dock_width_margin", "" + Integer.parseInt(defaultValueDockWidth));
                editor.putBoolean("pref_desktop_unlock_desktop", false);
                editor.putString("pref_side_bar_favorite_app_pkg", "");
                editor.putBoolean("pref_side_bar_popular_app_light_state", false);
                editor.remove("pref_desktop_widget_padding");
                //unread emails

                editor.putBoolean("pref_more_unread_k9mail_count", false);
                editor.putBoolean("pref_more_unread_samsung_email_count", false);
                // The font setting is one semicolon-joined string of five fields, each followed by
                // a semicolon.
                editor.putString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
                editor.putBoolean("pref_dock_enable_vibration", false);
                editor.putBoolean("pref_dock_enable_editing", true);
                editor.putInt("pref_desktop_kk_color_wallpaper", 0xFFFFFF);
                editor.putBoolean("pref_guesture_drawer_enable_swipe_down_to_search", true);

                //drawer preference reset
                editor.putBoolean("pref_drawer_hide_menu", false);
                editor.putString("pref_theme_app_open_animation", "system");
                //accessibility
                editor.putBoolean("pref_more_enable_accessibility", false);
                editor.putBoolean("pref_guesture_enable_reachability_gesture", false);
                editor.putBoolean("pref_theme_enable_font_shadows", false);
                editor.putBoolean("pref_drawer_show_pages_as_cards", false);
                editor.putInt("pref_drawer_card_color", -1);

                editor.remove("pref_sidebar_style");

                editor.putBoolean("pref_desktop_new_adding_widget_ui", false);
                editor.putBoolean("pref_drawer_enable_app_recent_history",
                        true);
                //navigation
                editor.putBoolean("pref_dock_navigation_bar_enable",
                        false);

                // Shape 2 and alpha 80 are written as plain ints, while the dock colour is
                // resolved from a colour resource for this context.
                editor.putInt("pref_dock_background_shape", 2);
                editor.putInt("pref_dock_background_color", ContextCompat.getColor(context,
                        R.color.quantum_black_100));
                editor.putInt("pref_dock_background_alpha", 80);
                editor.putBoolean("pref_dock_background_enable", false);

                editor.putBoolean("pref_auto_add_new_install",
                        false);
                TextUtils.equals("com.calleren.launcher", "com.welrovan.o.plus");
                //search bar
                editor.putInt("pref_search_bar_background",
                        1);
                // commit writes synchronously, so every key above is saved before the provider
                // reload is requested; its boolean result is not checked.
                editor.commit();
                try {
                    // Any exception from the reload is caught and ignored, so the committed
                    // settings stay in place and the dialog is still dismissed.
                    LauncherProvider.reload(context, true);
                } catch (final Exception exception) {
                }
                dialog.dismiss();
                break;
            default:
                // The confirmation dialog is built on the fragment's activity; its No button has
                // no listener and only closes the dialog.
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(
                        fragment.getActivity());
                // The yes button's DialogActionListener receives this click's which value as its
                // index and uses it to pick an entry from fragment.backupFiles.
                builder
                        .setTitle(R.string.reset_settings)
                        .setMessage(R.string.reset_settings_message)
                        .setPositiveButton(R.string.yes, new DialogActionListener(fragment, which))
                        .setNegativeButton(R.string.no, null);
            {
                final Drawable background = builder
                        .getBackground();
                // Rounded corners from padding_medium are applied only when the background is a
                // MaterialShapeDrawable.
                if (background instanceof MaterialShapeDrawable) {
                    // Apply the custom corner radius.
                    ((MaterialShapeDrawable) background)
                            .setCornerSize(fragment.getResources()
                                    .getDimension(R.dimen.padding_medium));
                }
            }
            // Unlike mode 0, this branch does not dismiss the dialog that was clicked.
            builder.show();
        }

    }
}
