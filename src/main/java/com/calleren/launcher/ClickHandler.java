/*
 * Routes clicks for two kinds of owner through one listener: the app-chooser screen, or list items
 * in folders, the calendar grid and the icon-stroke color picker. onClick sends every handler
 * without an activity to onItemClick, which picks its behaviour from kind. For the chooser, the
 * confirm action turns the request code into a result and finishes the activity. The exception is
 * codes 34 to 36 when too few apps are chosen: a toast is shown and the screen stays open. A
 * stroke choice is written into the color adapter's shared controller and then saved through it.
 */
package com.calleren.launcher;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import prefs.PrefsHelper;

import com.android.customization.model.shape.IconShapeOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.colorpicker.ColorPickerPreference;
import com.dalnorio.lib.calendar.CalendarWidget4x2View;

import app.iconshape.ColorOptionAdapter;
import app.iconshape.CornerColorChangeListener;
import app.iconshape.IconShapeSectionController;
import calendar.widget.CalendarGridAdapter;
import util.DensityUtil;

import java.util.Date;

/**
 * Built with a ChoseAppsActivity: action 0 toggles the hide-system checkbox, action 1 confirms the
 * selection according to the request code, and any other action cancels with result 0
 * (RESULT_CANCELED).
 * Built with a position: kind 0 for folder items, 1 for calendar days, other values for stroke
 * color options.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooser action, compared only when activity is set; the item constructor sets it to -1.
     */
    public final int action;
    public final ChoseAppsActivity activity;

    /**
     * The chooser constructor sets kind and position to -1 and target to the activity, so these
     * three fields only matter for the item constructor.
     */
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * A null activity here would send clicks to onItemClick with kind -1, so a real activity is
     * expected.
     */
    public ClickHandler(ChoseAppsActivity choseAppsActivity, int action) {
        this.action = action;
        activity = choseAppsActivity;
        this.kind = -1;
        this.target = choseAppsActivity;
        this.position = -1;
    }

    /**
     * target must match kind: a FolderItemAdapter for 0, a CalendarGridAdapter for 1 and a
     * ColorOptionAdapter otherwise. The cast happens only at click time, so a mismatch fails on
     * the first click, not here.
     */
    public ClickHandler(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.action = -1;
        this.activity = null;
    }

    @Override
    public final void onClick(final View view) {
        // Handlers built with a position have no activity and take the item path.
        if (activity == null) {
            onItemClick(view);
            return;
        }
        switch (action) {
            case 0: {
                final CompoundButton hideSystemCheckBox = this.activity.hideSystemCheckBox;
                // Nothing happens when the screen has no checkbox.
                if (hideSystemCheckBox != null) {
                    hideSystemCheckBox.setChecked(!hideSystemCheckBox.isChecked());
                    return;
                }
                return;
            }
            case 1: {
                final ChoseAppsActivity activity = this.activity;
                // Codes 69, 68, 71 and 51 leave result building to returnSelectedApps before
                // finishing; every other code goes to the switch below.
                if (activity.requestCode == 69 || activity.requestCode == 68) {
                    activity.returnSelectedApps();
                    activity.finish();
                    return;
                }
                if (activity.requestCode == 71 || activity.requestCode == 51) {
                    activity.returnSelectedApps();
                    activity.finish();
                    return;
                }
                // Request codes not listed in this switch set no result here and reach finish with
                // whatever result the activity already holds.
                switch (activity.requestCode) {
                    case 33: {
                        final CompoundButton hideSystemCheckBox2 = activity.hideSystemCheckBox;
                        // b ends up equal to the checkbox state: true when checked, false
                        // otherwise.
                        boolean b = true;
                        if (hideSystemCheckBox2 != null) {
                            final boolean checked = hideSystemCheckBox2.isChecked();
                            final PrefsHelper helper = PrefsHelper.getInstance(activity);
                            final String string = PrefsHelper.getPrefsName(activity);
                            if (!checked) {
                                b = false;
                            }
                            // The preference is written only when the checkbox exists. The
                            // selected packages are returned with RESULT_OK either way.
                            helper.putBoolean(string, "pref_hide_apps_system_wide", b);
                        }
                        final Intent intent = new Intent();
                        intent.putStringArrayListExtra("intent_key_apps", activity.selectedPackages);
                        activity.setResult(Activity.RESULT_OK, intent);
                        break;
                    }
                    case 34:
                    case 35:
                    case 36: {
                        // At least two apps are needed. With a null list or fewer than two
                        // entries, a toast is shown and the method returns before finish, so the
                        // user can keep choosing. Example: one app selected shows the toast; two
                        // are returned with result -1, which is RESULT_OK.
                        if (activity.selectedApps != null && activity.selectedApps.size() >= 2) {
                            if (activity.selectedApps == null) {
                                activity.setResult(0);
                                break;
                            }
                            final Intent intent2 = new Intent();
                            intent2.putParcelableArrayListExtra("intent_key_apps", activity.selectedApps);
                            activity.setResult(-1, intent2);
                            break;
                        } else {
                            Toast.makeText(activity, 2131952351, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // Reached after codes 33 to 36 set a result, and directly from any code the switch
                // does not list.
                activity.finish();
                return;
            }

            default: {
                final Activity activity = this.activity;
                activity.setResult(0);
                activity.finish();
                return;
            }
        }
    }

    /**
     * Each case casts target to the adapter type for that kind and reads the item at position.
     */
    public final void onItemClick(View view) {
        switch (kind) {
            case 0:
                FolderExpandLayout layout = ((FolderItemAdapter) target).folderLayout;
                // Nothing happens when the folder layout has no launcher.
                if (layout.launcher != null) {
                    int t = layout.layoutType;
                    int p = position;
                    Launcher launcher;
                    // Position 8 in layout type 0 and position 3 in layout type 1 pass the folder
                    // icon to the launcher instead of the clicked view. Example: layoutType 1,
                    // position 3 calls launcher.onClick(folderIcon), while position 2 passes the
                    // clicked view itself.
                    if ((t != 0 || p != 8) && (t != 1 || p != 3)) {
                        launcher = layout.launcher;
                    } else {
                        launcher = layout.launcher;
                        view = layout.folderIcon;
                    }
                    launcher.onClick(view);
                }
                return;
            case 1:
                CalendarGridAdapter adapter = (CalendarGridAdapter) target;
                // checkSelfPermission returns 0 (PERMISSION_GRANTED) when access is held. If
                // DensityUtil.needsPermission is set and calendar read access is missing, the
                // click only requests it with code 3002 and returns. The widget's context must be
                // an Activity for that cast.
                if (DensityUtil.needsPermission
                        && adapter.widget.getContext().checkSelfPermission("android.permission.READ_CALENDAR") != 0) {
                    ((Activity) adapter.widget.getContext())
                            .requestPermissions(new String[]{"android.permission.READ_CALENDAR"}, 3002);
                    return;
                }
                String text = (String) adapter.widget.dayLabels.get(position);
                // Cells whose label is empty or not all digits are handed to the widget's own
                // click handler.
                if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
                    adapter.widget.onClick(view);
                    return;
                }
                // A numeric label such as "14" becomes the widget's day of month. The Date is
                // today with its day set to 14 and its hour set to 0; minutes and seconds keep
                // their current values. notifyDataSetChanged runs before loadEvents gets that time
                // in milliseconds.
                CalendarWidget4x2View w = adapter.widget;
                int currentDay = w.dayOfMonth;
                w.dayOfMonth = Integer.parseInt(text);
                Date selectedDate = new Date();
                selectedDate.setDate(adapter.widget.dayOfMonth);
                selectedDate.setHours(0);
                adapter.notifyDataSetChanged();
                adapter.widget.loadEvents(selectedDate.getTime());
                return;
            default:
                ColorOptionAdapter colorAdapter = (ColorOptionAdapter) target;
                // Stroke changes apply only when themed icons are enabled, or when at least one
                // shape is selected and the selection is not just the single "Default" shape.
                // Otherwise the click does nothing. Example: with themed icons off, [Default] is
                // ignored and [Default, X] is applied.
                if (
                        com.android.wallpaper.module.WallpaperLoader.getInstance(colorAdapter.context).isThemedIconEnabled()
                        || 
                            colorAdapter.picker.selectedShapes.size()
                            != 0
                        && (
                            colorAdapter.picker.selectedShapes.size()
                            != 1
                            ||
                                !"Default".equals(
                                    ((IconShapeOption) colorAdapter.picker.selectedShapes.get(0)).title
                                )
                        )
                ) {
                    // Every applied choice first resets the option to a visible stroke with
                    // auto-fit off. The position then adjusts it: 0 turns the stroke off with
                    // color 0, 1 to 5 set fixed colors, and 6 turns auto-fit on and keeps the
                    // previous color.
                    IconShapeSectionController sectionController = colorAdapter.picker;
                    sectionController.strokeMode = position;
                    sectionController.strokeOption.strokeShape = true;
                    sectionController.strokeOption.autoFitColor = false;
                    // The refresh runs right after strokeMode changes and before the color fields
                    // below are filled in.
                    colorAdapter.notifyDataSetChanged();
                    if (position == 0) {
                        colorAdapter.picker.strokeOption.strokeColor = 0;
                        IconStrokeOption option = colorAdapter.picker.strokeOption;
                        option.strokeShape = false;
                    } else if (position == 1) {
                        colorAdapter.picker.strokeOption.strokeColor = -1996488705;
                    } else if (position == 2) {
                        colorAdapter.picker.strokeOption.strokeColor = -1;
                    } else if (position == 3) {
                        colorAdapter.picker.strokeOption.strokeColor = -15494146;
                    } else if (position == 4) {
                        colorAdapter.picker.strokeOption.strokeColor = -6233050;
                    } else if (position == 5) {
                        colorAdapter.picker.strokeOption.strokeColor = -1027922;
                    } else if (position == 6) {
                        colorAdapter.picker.strokeOption.autoFitColor = true;
                    } else if (position == 7) {
                        // Position 7 sets the color, opens a picker dialog whose change listener
                        // is built with this handler, and returns before saveStrokeOption, so this
                        // method saves nothing on that path.
                        colorAdapter.picker.strokeOption.strokeColor = -1;
                        ColorPickerPreference pref = new ColorPickerPreference(colorAdapter.context);
                        pref.setOnPreferenceChangeListener(new CornerColorChangeListener(0, this));
                        pref.showDialog();
                        return;
                    }
                    // Positions 0 to 6, and any position above 7, persist the option through the
                    // controller.
                    IconShapeSectionController.saveStrokeOption(colorAdapter.picker);
                }
                return;
        }
    }
}
