/*
 * Reads and writes launcher settings kept in shared preferences, turning stored strings into ints,
 * floats or style codes, each with a fixed or resource-based default. Most getters read
 * PreferenceManager's default preferences directly, while most setters write through PrefsHelper
 * into the file named by PrefsHelper.getPrefsName, so a setter and its getter agree only when that
 * name refers to the same file. Drawer groups live in a separate multi-process file. The groups
 * setter and the dock-default setters broadcast an action limited to one fixed package after
 * writing, so receivers can reload. Two static fields hold shared state: a change timestamp
 * checked against a five-minute window, and a theme package name read once and then reused.
 */
package app.prefs;

import prefs.PrefsHelper;
import app.util.AppUtils;
import app.util2.MathStringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.preference.TwoStatePreference;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.liblauncher.compat.ComponentKey;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.setting.fragment.NotificationPreFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import launcher.pagetransform.PageTransformer;
import launcher.pagetransform.TransformCache;
import usermanager.UserManagerCompat;

public abstract class PrefsUtil {
    // -1 means no change has been recorded
    public static long lastChangeTimeMillis = -1L;
    public static final int[] defaultGridSize = {4, 4};
    /**
     * Empty means not yet loaded; getThemePackageName fills it on first use and keeps returning
     * it, so a later change to the stored theme package is not seen while this holds a value.
     */
    public static String cachedThemePackage = "";

    /**
     * Gesture getters pass a string default to LauncherHelpers.parseIntPreference; for swipe down
     * that default is "1".
     */
    public static int getSwipeDownGesture(Context context) {
        return androidx.room.LauncherHelpers.parseIntPreference(context, "pref_guesture_swipe_down", "1");
    }

    public static int getSwipeUpGesture(Context context) {
        String v;
        // The default depends on the desktop edit mode: modes 2, 3 and 4 give "4", any other mode
        // gives "8". Because getDesktopEditMode itself defaults to 2, a fresh install with neither
        // key stored gets 4.
        int index = PrefsUtil.getDesktopEditMode(context);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String key = "pref_guesture_swipe_up";
        if (index == 2 || index == 4 || index == 3) {
            v = "4";
        } else {
            BitmapDrawable defaultIcon = Launcher.defaultIconDrawable;
            v = "8";
        }
        // This parses directly rather than through parseIntPreference, so a stored value that is
        // not a whole number throws NumberFormatException from here.
        return Integer.parseInt(sharedPreferences.getString(key, v));
    }

    public static int getTwoFingersDownGesture(Context context) {
        // All four two-finger gestures default to "0" when nothing is stored.
        return androidx.room.LauncherHelpers.parseIntPreference(context, "pref_guesture_two_fingers_down", "0");
    }

    public static int getTwoFingersRotateCcwGesture(Context context) {
        return androidx.room.LauncherHelpers.parseIntPreference(context, "pref_guesture_two_fingers_rotate_ccw", "0");
    }

    public static int getTwoFingersRotateCwGesture(Context context) {
        return androidx.room.LauncherHelpers.parseIntPreference(context, "pref_guesture_two_fingers_rotate_cw", "0");
    }

    public static int getTwoFingersUpGesture(Context context) {
        return androidx.room.LauncherHelpers.parseIntPreference(context, "pref_guesture_two_fingers_up", "0");
    }

    public static String getHiddenApps(Context context) {
        // Returns the raw stored list, or an empty string when unset; parsing it is left to
        // callers.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_hide_apps", "");
    }

    public static boolean isDrawerSlideVertical(Activity activity) {
        // The default "Horizontal" always gives false.
        String orientation = PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_drawer_slide_orientation", "Horizontal");
        // True only when the stored orientation equals entry 1, 2 or 3 of the string-array
        // resource and is not the literal "Horizontal". Entry 0 never counts, so a value matching
        // only the first entry reads as horizontal. The array needs at least four entries, or
        // indexing it throws.
        return (TextUtils.equals(activity.getResources().getStringArray(2130903078)[1], orientation) || TextUtils.equals(activity.getResources().getStringArray(2130903078)[2], orientation) || TextUtils.equals(activity.getResources().getStringArray(2130903078)[3], orientation)) && !TextUtils.equals("Horizontal", orientation);
    }

    /**
     * Maps a known key to its stored string. The missed-call and SMS keys fall back to the
     * matching dock-default preference, the third count key falls back to a fixed
     * "package;activity;" string, each gesture key falls back to null, and an unknown key returns
     * null. A null str throws NullPointerException on the first equals.
     */
    public static String getShortcutString(Context context, String str) {
        if (str.equals("pref_more_missed_call_count_string")) {
            // The fallback call runs before getString, so the dock-default preference is read even
            // when this key is already set.
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_string", PrefsUtil.getDefaultMissedCallComponent(context));
        }
        if (str.equals("pref_more_unread_sms_count_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_string", PrefsUtil.getDefaultUnreadSmsComponent(context));
        }
        if (str.equals("pref_more_unread_gmail_count_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_gmail_count_string", "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;");
        }
        if (str.equals("pref_guesture_swipe_down_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_down_string", null);
        }
        if (str.equals("pref_guesture_swipe_up_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_swipe_up_string", null);
        }
        if (str.equals("pref_guesture_pinch_in_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_in_string", null);
        }
        if (str.equals("pref_guesture_pinch_out_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_pinch_out_string", null);
        }
        if (str.equals("pref_guesture_desktop_double_tap_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_desktop_double_tap_string", null);
        }
        if (str.equals("pref_guesture_long_press_menu_button_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_long_press_menu_button_string", null);
        }
        if (str.equals("pref_guesture_two_fingers_up_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_up_string", null);
        }
        if (str.equals("pref_guesture_two_fingers_down_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_down_string", null);
        }
        if (str.equals("pref_guesture_two_fingers_rotate_ccw_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_ccw_string", null);
        }
        if (str.equals("pref_guesture_two_fingers_rotate_cw_string")) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_guesture_two_fingers_rotate_cw_string", null);
        }
        return null;
    }

    /**
     * The dock defaults are preferences themselves, written by setUnreadSmsDockDefault and
     * setMissedCallDockDefault, with a fixed "package;activity;" string used when unset.
     */
    public static String getDefaultUnreadSmsComponent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_unread_sms_count_dock_default", "com.android.mms;com.android.mms.ui.ConversationList;");
    }

    public static String getDefaultMissedCallComponent(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_more_missed_call_count_dock_default", "com.android.contacts;com.android.contacts.activities.DialtactsActivity;");
    }

    /**
     * Reads through PrefsHelper rather than the default preferences, passing an integer resource
     * value, the prefs name and a per-folder key that MathStringUtils.proportion9 builds from the
     * prefix and the folder id j, so each folder keeps its own color.
     */
    public static int getFolderBackgroundColor(Context context, long j) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        return prefs.getInt(((Context) prefs.context).getResources().getInteger(2131099838), PrefsHelper.getPrefsName(context), MathStringUtils.proportion9("pref_folder_background_color_", j));
    }

    public static int getSearchBarBackground(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        TextUtils.equals("com.calleren.launcher", "com.welrovan.o.plus");
        // Defaults to 1 when unset.
        return sharedPreferences.getInt("pref_search_bar_background", 1);
    }

    /**
     * The key is str joined with "_shortcut_intent" by MathStringUtils.concatenate. When unset,
     * the result is the URI form of an explicit Intent for the Launcher activity, so callers
     * always get a parseable URI string rather than null.
     */
    public static String getShortcutIntent(Context context, String str) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(MathStringUtils.concatenate(str, "_shortcut_intent"), new Intent(context, Launcher.class).toURI());
    }

    public static String getBadgeApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_show_badge_app", "");
    }

    /**
     * Written by setPersistentSearchBar through PrefsHelper.
     */
    public static boolean isPersistentSearchBar(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_persistent_search_bar", false);
    }

    /**
     * Maps the stored name to a code: "system" 0, "slide up" 1, "circle" 2, "ripple" 3. An
     * unrecognised name also yields 0, the same code as "system".
     */
    public static int getAppOpenAnimation(Context context) {
        String animation = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_app_open_animation", "system");
        int n = 0;
        if ("system".equals(animation)) {
            n = 0;
        } else if ("slide up".equals(animation)) {
            n = 1;
        } else if ("circle".equals(animation)) {
            n = 2;
        } else if ("ripple".equals(animation)) {
            n = 3;
        }
        return n;
    }

    public static String getThemeFileName(Context context) {
        // Returns an empty string when unset; setThemeFileName stores an empty string for null, so
        // callers never get null from either path.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("theme_file_name", "");
    }

    public static float getIconScale(Context context) {
        // Scale factor with 1.0f, meaning no scaling, as the default; the stored value must be a
        // float or getFloat throws.
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_icon_scale", 1.0f);
    }

    public static String getThemePackageName(Context context) {
        // If the stored value is itself empty, the field stays empty and every call reads the
        // preferences again.
        if (TextUtils.isEmpty(cachedThemePackage)) {
            cachedThemePackage = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", "com.calleren.launcher.androidL");
        }
        return cachedThemePackage;
    }

    // Unknown style names fall back to the "Standard" value
    public static int getTransitionStyle(String style) {
        // Before each test n is set to the code of the name about to be tested, so a match simply
        // leaves n in place. For example "ZoomOut" fails "Standard" (n becomes 4098), fails
        // "Tablet" (4099), fails "ZoomIn" (4100) and then matches, returning 4100. The codes are
        // not contiguous: "CubeIn" ends at 4105 and "CubeOut" at 4112.
        int n = 4097;
        if (!"Standard".equals(style)) {
            n = 4098;
            if (!"Tablet".equals(style)) {
                n = 4099;
                if (!"ZoomIn".equals(style)) {
                    n = 4100;
                    if (!"ZoomOut".equals(style)) {
                        n = 4101;
                        if (!"RotateUp".equals(style)) {
                            n = 4102;
                            if (!"RotateDown".equals(style)) {
                                n = 4103;
                                if (!"CylinderIn".equals(style)) {
                                    n = 4104;
                                    if (!"CylinderOut".equals(style)) {
                                        n = 4105;
                                        if (!"CubeIn".equals(style)) {
                                            n = 4112;
                                            if (!"CubeOut".equals(style)) {
                                                n = 4114;
                                                if (!"Flip".equals(style)) {
                                                    n = 4115;
                                                    if (!"Stack".equals(style)) {
                                                        n = 4116;
                                                        if (!"Accordian".equals(style)) {
                                                            n = 4117;
                                                            if (!"Wave".equals(style)) {
                                                                n = 4118;
                                                                if (!"InAndOut".equals(style)) {
                                                                    n = 4119;
                                                                    if (!"TouchWiz".equals(style)) {
                                                                        // Only "None" gives 4096; every other unmatched
                                                                        // name, null included, ends at 4097, the same code
                                                                        // as "Standard".
                                                                        n = "None".equals(style) ? 4096 : 4097;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return n;
    }

    /** The page effect that the transition setting under key names ("Standard" while unset). */
    public static PageTransformer getTransitionEffect(Context context, String key) {
        // The stored name goes through getTransitionStyle first, so TransformCache only ever
        // receives one of the fixed codes.
        return TransformCache.getInstance(false).getEffect(getTransitionStyle(
                PreferenceManager.getDefaultSharedPreferences(context).getString(key, "Standard")));
    }

    /**
     * Stored as a decimal string because getAppsSortOrder reads the same key with
     * parseIntPreference and a string default.
     */
    public static void setAppsSortOrder(int n, Context context) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        prefs.putString(prefsName, "pref_apps_sort_new_second", "" + n);
    }

    /**
     * Stored as an int; in this PrefsHelper.putInt call the value comes first, then the file name
     * and the key.
     */
    public static void setDefaultHomeScreenPage(int n, Context context) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        prefs.putInt(n, prefsName, "pref_default_home_screen_page");
    }

    /**
     * j selects the dock page: 1000 is the first dock, 1100 the second, 1200 the third. Any other
     * id returns without writing. The count is stored as a string, the form
     * getDockIconCountForPage parses back.
     */
    public static void setDockIconCount(Context context, long j, int n) {
        if (j == 1000L) {
            PrefsHelper prefs = PrefsHelper.getInstance(context);
            String prefsName = PrefsHelper.getPrefsName(context);
            prefs.putString(prefsName, "pref_dock_icons", "" + n);
            return;
        }
        if (j == 1100L) {
            PrefsHelper prefs = PrefsHelper.getInstance(context);
            String prefsName = PrefsHelper.getPrefsName(context);
            prefs.putString(prefsName, "pref_second_dock_icons", "" + n);
            return;
        }
        if (j == 1200L) {
            PrefsHelper prefs = PrefsHelper.getInstance(context);
            String prefsName = PrefsHelper.getPrefsName(context);
            prefs.putString(prefsName, "pref_third_dock_icons", "" + n);
            return;
        }
    }

    public static void setIntPreference(Context context, String str, int n) {
        // commit writes synchronously, so the value is on disk before this returns; its boolean
        // result is dropped.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(str, n).commit();
    }

    public static void setDrawerGroups(Context context, String str) {
        String TARGET_PACKAGE_NAME;
        TARGET_PACKAGE_NAME =  "com.calleren.launcher";
        // Mode 4 is Context.MODE_MULTI_PROCESS, the same mode getDrawerGroupsString opens this
        // file with.
        SharedPreferences groupPrefs = context.getSharedPreferences("drawer_groups_shared_preferences", 4);
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        // The value is written before the broadcast so that receivers reading it see the new
        // groups; getDrawerGroupsString reads it from the same file.
        prefs.putString(groupPrefs, "pref_drawer_groups_enable", str);
        Intent intent = new Intent("com.calleren.launcher.ACTION_GROUPS_CHANGE");
        // setPackage limits delivery to receivers in that single package.
        context.sendBroadcast(intent.setPackage(TARGET_PACKAGE_NAME));
    }

    public static int getAppsSortOrder(Context context) {
        // Defaults to 0 when unset.
        return androidx.room.LauncherHelpers.parseIntPreference(context, "pref_apps_sort_new_second", "0");
    }

    /**
     * Stores the style name that getFolderPreviewStyle later maps to a numeric code.
     */
    public static void setFolderPreviewStyle(Context context, String str) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        prefs.putString(prefsName, "pref_key_folder_preview_style", str);
    }

    public static String getUnlockPattern(Context context) {
        // Empty string when no pattern is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_change_unlock_pattern", "");
    }

    public static void setFolderPreviewBackground(Context context, String str) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        prefs.putString(prefsName, "pref_key_folder_preview_background", str);
    }

    public static String getPrivateFolderApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_enable_private_folder_apps", "");
    }

    public static void setSortFolderSet(Context context, Set set) {
        // A set that AppUtils.isCollectionNotEmpty accepts is saved asynchronously with apply to
        // the default preferences.
        if (AppUtils.isCollectionNotEmpty(set)) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("pref_sort_folder_set", set).apply();
            return;
        }
        // Any other set removes the key instead, through PrefsHelper and the file from
        // getPrefsName rather than through the default preferences.
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        prefs.remove(prefsName, "pref_sort_folder_set");
    }

    public static String getGuestHiddenApps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_set_hidden_apps_for_guest_mode", "");
    }

    /**
     * The missed-call and unread-SMS keys store the value and then tick the matching static switch
     * in NotificationPreFragment. The gesture string keys only store the value, and an unknown key
     * returns without writing anything.
     */
    public static void setNotificationPreference(AppCompatActivity appCompatActivity, String value, String key) {
        TwoStatePreference preference;
        if (key.equals("pref_more_missed_call_count_string")) {
            PrefsHelper prefs = PrefsHelper.getInstance(appCompatActivity);
            String prefsName = PrefsHelper.getPrefsName(appCompatActivity);
            prefs.putString(prefsName, "pref_more_missed_call_count_string", value);
            preference = NotificationPreFragment.missedCallPref;
        } else if (key.equals("pref_more_unread_sms_count_string")) {
            PrefsHelper prefs = PrefsHelper.getInstance(appCompatActivity);
            String prefsName = PrefsHelper.getPrefsName(appCompatActivity);
            prefs.putString(prefsName, "pref_more_unread_sms_count_string", value);
            preference = NotificationPreFragment.unreadSmsPref;
        } else {
            // As in getTransitionStyle, prefKey is preset before each test, so on a match it
            // already equals key. For example "pref_guesture_pinch_out_string" fails three tests
            // and leaves prefKey at its own name.
            String prefKey = "pref_guesture_swipe_down_string";
            if (!key.equals("pref_guesture_swipe_down_string")) {
                prefKey = "pref_guesture_swipe_up_string";
                if (!key.equals("pref_guesture_swipe_up_string")) {
                    prefKey = "pref_guesture_pinch_in_string";
                    if (!key.equals("pref_guesture_pinch_in_string")) {
                        prefKey = "pref_guesture_pinch_out_string";
                        if (!key.equals("pref_guesture_pinch_out_string")) {
                            prefKey = "pref_guesture_desktop_double_tap_string";
                            if (!key.equals("pref_guesture_desktop_double_tap_string")) {
                                prefKey = "pref_guesture_long_press_menu_button_string";
                                if (!key.equals("pref_guesture_long_press_menu_button_string")) {
                                    prefKey = "pref_guesture_two_fingers_up_string";
                                    if (!key.equals("pref_guesture_two_fingers_up_string")) {
                                        prefKey = "pref_guesture_two_fingers_down_string";
                                        if (!key.equals("pref_guesture_two_fingers_down_string")) {
                                            prefKey = "pref_guesture_two_fingers_rotate_ccw_string";
                                            if (!key.equals("pref_guesture_two_fingers_rotate_ccw_string")) {
                                                prefKey = "pref_guesture_two_fingers_rotate_cw_string";
                                                if (!key.equals("pref_guesture_two_fingers_rotate_cw_string")) {
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            PrefsHelper prefs = PrefsHelper.getInstance(appCompatActivity);
            String prefsName = PrefsHelper.getPrefsName(appCompatActivity);
            prefs.putString(prefsName, prefKey, value);
            return;
        }
        // Reached only for the two count keys. The static preference must have been set by
        // NotificationPreFragment beforehand, or setChecked throws NullPointerException.
        preference.setChecked(true);
    }

    public static int getDesktopEditMode(Context context) {
        // The default "2" makes getSwipeUpGesture fall back to "4".
        return androidx.room.LauncherHelpers.parseIntPreference(context, "pref_desktop_editmode_style", "2");
    }

    public static void setUnreadSmsDockDefault(Context context, String str) {
        String TARGET_PACKAGE_NAME;
        TARGET_PACKAGE_NAME =  "com.calleren.launcher" ;
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        // The default is written before the broadcast, so receivers that read it on the update
        // action see the new value; getDefaultUnreadSmsComponent reads this key.
        prefs.putString(prefsName, "pref_more_unread_sms_count_dock_default", str);
        Intent intent = new Intent("com.calleren.launcher.ACTION_UPDATE_UNREAD");
        context.sendBroadcast(intent.setPackage(TARGET_PACKAGE_NAME));
    }

    public static boolean isNotificationBarHidden(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_hide_notification_bar", false);
    }

    public static void setMissedCallDockDefault(Context context, String str) {
        String TARGET_PACKAGE_NAME;
        TARGET_PACKAGE_NAME =  "com.calleren.launcher" ;
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        // Same write-then-broadcast order as the SMS default, sending the same update action;
        // getDefaultMissedCallComponent reads this key.
        prefs.putString(prefsName, "pref_more_missed_call_count_dock_default", str);
        Intent intent = new Intent("com.calleren.launcher.ACTION_UPDATE_UNREAD");
        context.sendBroadcast(intent.setPackage(TARGET_PACKAGE_NAME));
    }

    public static float getDesktopIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_desktop_icon_scale", 1.0f);
    }

    public static void setPersistentSearchBar(Context context, boolean b) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        // Writes the key that isPersistentSearchBar reads.
        prefs.putBoolean(prefsName, "pref_persistent_search_bar", b);
    }

    public static boolean isDesktopLocked(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    // Stored as "component#userSerial" entries separated by ';'
    public static void setSideBarFavoriteApps(Context context, ArrayList arrayList) {
        // Entries are joined with ";" only between items, so one app gives "pkg/pkg.Main#0" with
        // no trailing separator and an empty list stores an empty string. Each element must be a
        // ComponentKey, or the cast throws ClassCastException.
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            ComponentKey componentKey = (ComponentKey) iterator.next();
            if (stringBuilder.length() != 0) {
                stringBuilder.append(";");
            }
            // flattenToString gives "package/class", and the user is stored as its serial number
            // from UserManagerCompat rather than as the object itself.
            stringBuilder.append(componentKey.componentName.flattenToString() + "#" + UserManagerCompat.getInstance(context).getSerialNumber(componentKey.user));
        }
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String string = PrefsHelper.getPrefsName(context);
        prefs.putString(string, "pref_side_bar_favorite_app_pkg", stringBuilder.toString());
    }

    // True within five minutes of the recorded change; an expired timestamp is reset
    public static boolean isRecentlyUpdated() {
        if (lastChangeTimeMillis == -1) {
            return false;
        }
        // For example, with a change recorded at t, a call at t + 299999 returns true. A call at t
        // + 300001 resets the field to -1 and returns false, and every later call returns false
        // until a new time is stored.
        long currentTime = System.currentTimeMillis();
        if (currentTime - PrefsUtil.lastChangeTimeMillis <= 300000L) {
            return true;
        }
        PrefsUtil.lastChangeTimeMillis = -1L;
        return false;
    }

    public static void setThemeFileName(Context context, String s) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        String prefsName = PrefsHelper.getPrefsName(context);
        // Null is stored as an empty string, matching the default getThemeFileName returns.
        if (s == null) {
            s = "";
        }
        prefs.putString(prefsName, "theme_file_name", s);
    }

    public static int getDockBackgroundColor(Context context) {
        // The default comes from a color resource, so it follows the current resources when
        // nothing is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_dock_background_color", ContextCompat.getColor(context, 2131099867));
    }

    public static int getDockIconCount(Context context) {
        try {
            // The resource default is turned into a string so getString and parseInt can be used.
            // If the stored string does not parse, the catch returns the resource value directly.
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_icons", ("" + context.getResources().getInteger(2131427357))));
        } catch (Exception e) {
            return context.getResources().getInteger(2131427357);
        }
    }

    /**
     * Page ids match setDockIconCount: 1000, 1100 and 1200 read the first, second and third dock
     * counts. Any other id returns 1.
     */
    public static int getDockIconCountForPage(Context context, long l) {
        if (l == 1000L) {
            return getDockIconCount(context);
        }
        if (l == 1100L) {
            try {
                return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_second_dock_icons", ("" + context.getResources().getInteger(2131427376))));
            } catch (Exception e) {
                // Turning the resource int into a string and parsing it gives back the same int,
                // so this fallback is the resource value.
                return Integer.parseInt(("" + context.getResources().getInteger(2131427376)));
            }
        }
        if (l == 1200L) {
            try {
                return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_third_dock_icons", ("" + context.getResources().getInteger(2131427381))));
            } catch (Exception e) {
                return Integer.parseInt(("" + context.getResources().getInteger(2131427381)));
            }
        }
        return 1;
    }

    public static float getDockIconSize(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_dock_icon_size", 1.0f);
    }

    public static int getDockPages(Context context) {
        // Defaults to 2 pages.
        return androidx.room.LauncherHelpers.parseIntPreference(context, "pref_dock_pages", "2");
    }

    public static int getDockWidthMargin(Context context) {
        // The inner read runs first. The fallback is a second preference,
        // pref_dock_width_margin_default, which itself defaults to "-1", so the result is -1 when
        // both are unset. A non-numeric string in either key throws NumberFormatException.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin", ("" + Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_dock_width_margin_default", "-1")))));
    }

    public static int getIntPreference(Context context, String str) {
        // Defaults to 0 for a missing key.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(str, 0);
    }

    public static int getDrawerGridColumns(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The fallback is read from another int key through getIntPreference, so the column count
        // is 0 when neither key is stored.
        int n = getIntPreference(context, "pref_drawer_grid_cloumn_sizepref_default_size");
        return sharedPreferences.getInt("pref_drawer_grid_cloumn_size", n);
    }

    public static int getDrawerGridRows(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Same two-level fallback as the columns: 0 when neither row key is stored.
        int n = getIntPreference(context, "pref_drawer_grid_row_sizepref_default_size");
        return sharedPreferences.getInt("pref_drawer_grid_row_size", n);
    }

    public static String getDrawerGroupsString(Context context) {
        String groups;
        String packageName =  context.getPackageName();
        // For three fixed package names the stored groups are ignored and the built-in list is
        // always returned.
        if (TextUtils.equals("com.note8launcher.galaxy.launcher", packageName) || TextUtils.equals("com.welrovan.o.plus", packageName) || TextUtils.equals("com.welrovan.s.plus", packageName)) {
            // The built-in list holds four groups, each written as four ";"-terminated fields.
            groups = "GROUP1;Group1;0;1;GROUP2;Group2;0;1;GROUP3;Group3;0;1;GROUP4;Group4;0;1;";
        } else {
            // Reloads the file on access so writes from other processes can be seen.
            SharedPreferences sharedPreferences = context.getSharedPreferences("drawer_groups_shared_preferences", Context.MODE_MULTI_PROCESS);
            groups = "GROUP1;Group1;0;1;GROUP2;Group2;0;1;GROUP3;Group3;0;1;GROUP4;Group4;0;1;";
            groups = sharedPreferences.getString("pref_drawer_groups_enable", groups);
        }
        return groups;
    }

    public static int getDrawerIconLabelColor(Context context) {
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_icon_label_color", -1);
    }

    public static float getDrawerIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_drawer_icon_scale", 1.0f);
    }

    public static String getDrawerSlideOrientation(Context context) {
        // Returns the raw name; isDrawerSlideVertical is what interprets it against the resource
        // array.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_drawer_slide_orientation", "Horizontal");
    }

    public static float getFolderIconScale(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_folder_icon_scale", 1.0f);
    }

    public static int getFolderPreviewStyle(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        BitmapDrawable defaultIcon = Launcher.defaultIconDrawable;
        // The default "grid2" gives code 2.
        String style = sharedPreferences.getString("pref_key_folder_preview_style","grid2");
        // Codes run from "stack" 0 to "clip" 6. An unrecognised name yields 0, the same code as
        // "stack".
        int n = 0;
        if ("stack".equals(style)) {
            n = 0;
        } else if ("fan".equals(style)) {
            n = 1;
        } else if ("grid2".equals(style)) {
            n = 2;
        } else if ("grid2x3".equals(style)) {
            n = 3;
        } else if ("grid3".equals(style)) {
            n = 4;
        } else if ("line".equals(style)) {
            n = 5;
        } else if ("clip".equals(style)) {
            n = 6;
        }
        return n;
    }

    public static int getPinchInGesture(Context context) {
        // Pinch in defaults to 8 and pinch out to 0.
        return androidx.room.LauncherHelpers.parseIntPreference(context, "pref_guesture_pinch_in", "8");
    }

    public static int getPinchOutGesture(Context context) {
        return androidx.room.LauncherHelpers.parseIntPreference(context, "pref_guesture_pinch_out", "0");
    }
}
