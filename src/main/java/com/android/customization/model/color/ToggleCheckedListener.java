/*
 * Handles the checked change of a switch for one of five screens, chosen by kind, and casts owner
 * to that screen's type. The five cases are the color section's apply-all-icons flag, the
 * icon-shape setting, the icon stroke shape, the switch-widget edit mode, and the corner overlay.
 * Each branch updates the owner's in-memory state and may persist it through a content provider,
 * PrefsHelper, a broadcast or the default SharedPreferences. kind and owner must match for the
 * cast to succeed.
 */
package com.android.customization.model.color;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.android.wallpaper.module.AppUtils;
import com.android.wallpaper.module.WallpaperLoader;
import com.solririo.iconshape.activity.IconShapeSettingActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.calleren.switchwidget.SettingSwitchActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import launcher.controller.MultiTargetController;
import app.iconshape.IconShapeSectionController;
import overlay.OverlayController;
import overlay.OverlayDialogListener;
import prefs.PrefsHelper;
import rounded.corners.roundcorner.MainActivity;
import app.tasks.ActionHandler;
import util.DensityUtil;

public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Kinds 0 to 3 each have their own case; every other value takes the corner-overlay branch.
     */
    public final int kind;
    public final Object owner;

    public ToggleCheckedListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                // Toggle "apply all icons" preference
                ColorSectionController controller = (ColorSectionController) this.owner;
                // Set before the provider write, so the in-memory flag changes even if the update
                // is skipped or fails.
                controller.applyAllIcons = isChecked;

                // The callback keeps this listener as its target, which is the chain
                // BooleanDispatchRunnable kind 0 follows to reach the controller.
                MultiTargetController callback = new MultiTargetController(this, 2);
                ColorConfigTask configTask = controller.presetManager;
                ActionHandler handler = (ActionHandler) WallpaperLoader.getInstance(configTask.context).listener;
                // The write is skipped when the loader has no ActionHandler or when the handler's
                // provider info is null.
                if (handler != null && ((ProviderInfo) handler.target) != null) {
                    ContentValues values = new ContentValues();
                    values.put("boolean_value", isChecked);
                    Uri uri = handler.buildUri("icon_color_apply_all_icons");
                    // Cached presets are cleared and onSuccess runs only when exactly one row is
                    // updated.
                    if (configTask.contentResolver.update(uri, values, null, null) == 1) {
                        configTask.presets.clear();
                        callback.onSuccess();
                    }
                }
                break;
            }
            case 1: {
                // Icon shape toggle (use_icon_shape)
                IconShapeSettingActivity activity = (IconShapeSettingActivity) this.owner;
                // The value is persisted first; then settingsChanged marks the activity as
                // changed, and the preview is redrawn with the new value.
                PrefsHelper.getInstance(activity).putBoolean(PrefsHelper.getPrefsName(activity), "use_icon_shape", isChecked);
                activity.settingsChanged = true;
                activity.refreshPreview();
                break;
            }
            case 2: {
                // Icon stroke shape toggle
                IconShapeSectionController controller = (IconShapeSectionController) this.owner;
                controller.strokeOption.strokeShape = isChecked;
                // Runs after strokeShape is assigned, so the option it saves already holds the new
                // value.
                IconShapeSectionController.saveStrokeOption(controller);
                break;
            }
            case 3: {
                // Switch widget settings panel toggle
                SettingSwitchActivity activity = (SettingSwitchActivity) this.owner;
                // Checked means edit mode, in which dragging in the grid is allowed and touch on
                // the scroll view is locked.
                activity.gridView.dragEnabled = isChecked;
                activity.scrollView.touchLocked = isChecked;
                if (!isChecked) {
                    int id = activity.widgetId;
                    ArrayList<String> names = activity.switchNames;

                    // Save order to preferences
                    activity.getSharedPreferences("switch_order", 4);
                    StringBuffer orderBuffer = new StringBuffer();
                    // names.get(0) requires at least one switch name. Every name, including the
                    // last, is followed by a comma, so [a, b] gives "a,b,".
                    orderBuffer.append(names.get(0));
                    orderBuffer.append(",");
                    for (int i = 1; i < names.size(); i++) {
                        orderBuffer.append(names.get(i));
                        orderBuffer.append(",");
                    }
                    // Stored under the widget's id, so each widget keeps its own order.
                    PrefsHelper.getInstance(activity).putString("switch_order", "" + id, orderBuffer.toString());

                    // The broadcast is limited to one package and tells it which widget id
                    // changed.
                    Intent intent = new Intent("com.calleren.switchwidget.ACTION_SWITCH_WIDGET_UPDATE");
                    intent.putExtra("WidgetId", activity.widgetId);
                    intent.setPackage("com.calleren.launcher");
                    activity.sendBroadcast(intent);

                    // Clear highlight
                    for (int i = 0; i < activity.gridView.getChildCount(); i++) {
                        // A fully transparent color removes the edit-mode tint; only children
                        // currently attached to the grid are affected.
                        activity.gridView.getChildAt(i).setBackgroundColor(Color.parseColor("#00ffffff"));
                    }
                    activity.titleView.setVisibility(View.INVISIBLE);
                    activity.headerView.setVisibility(View.VISIBLE);
                } else {
                    // Highlight switches in edit mode
                    for (int i = 0; i < activity.gridView.getChildCount(); i++) {
                        // A semi-transparent gray tint marks each visible tile as editable.
                        activity.gridView.getChildAt(i).setBackgroundColor(Color.parseColor("#55aaaaaa"));
                    }
                    activity.titleView.setVisibility(View.VISIBLE);
                    activity.headerView.setVisibility(View.INVISIBLE);
                }
                break;
            }
            default: {
                // Corner overlay toggle
                MainActivity activity = (MainActivity) this.owner;

                // Check overlay permission
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && !Settings.canDrawOverlays(activity))
                        || (TextUtils.equals("Xiaomi", Build.BRAND) && com.bumptech.glide.DeviceHelpers.getMiuiVersion() > 8 && !com.bumptech.glide.DeviceHelpers.isMiuiAutoStartAllowed(activity))) {
                    // Need permission - show dialog
                    MaterialAlertDialogBuilder builder;
                    DialogInterface.OnClickListener listener;
                    // That brand always gets the auto-start message, even when the missing
                    // permission is the overlay one.
                    if (TextUtils.equals("Xiaomi", Build.BRAND)) {
                        builder = new MaterialAlertDialogBuilder(activity, AppUtils.getThemeStyleRes(activity)).setMessage(R.string.permission_request_auto_start);
                        listener = new OverlayDialogListener(this, 0);
                    } else {
                        builder = new MaterialAlertDialogBuilder(activity, AppUtils.getThemeStyleRes(activity)).setMessage(R.string.permission_request_overlay);
                        listener = new OverlayDialogListener(this, 1);
                    }
                    builder.setPositiveButton(2131952055, listener).show();
                    // The switch is turned back off because the permission is still not granted,
                    // and the preference write below is skipped.
                    activity.permissionSwitch.setChecked(false);
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 && !Settings.canDrawOverlays(activity)) {
                    // Need overlay permission
                    new MaterialAlertDialogBuilder(activity, AppUtils.getThemeStyleRes(activity))
                        .setMessage(R.string.permission_request_overlay)
                        .setPositiveButton(2131952055, new OverlayDialogListener(this, 2))
                        .show();
                    // Below N_MR1 a missing overlay permission leads to the same reset, with
                    // dialog listener variant 2.
                    activity.permissionSwitch.setChecked(false);
                } else {
                    // Permission granted - show or hide overlay
                    overlayToggle: {
                        // Showing the overlay also checks cornerSwitch unless DensityUtil.compact
                        // is set.
                        if (isChecked) {
                            activity.cornerOverlay.show();
                            if (!DensityUtil.compact) {
                                activity.cornerSwitch.setChecked(true);
                            }
                        } else {
                            OverlayController overlay = activity.cornerOverlay;
                            // Hiding does nothing when the overlay is already inactive.
                            if (overlay.active) {
                                // In reflection mode, a null hideMethod breaks out of the block
                                // before active is reset, so the overlay stays marked active. An
                                // invocation error is printed, and the overlay is still marked
                                // inactive.
                                if (overlay.useReflection) {
                                    try {
                                        if (overlay.hideMethod != null) {
                                            overlay.hideMethod.invoke(overlay.hideTarget, null);
                                        } else {
                                            break overlayToggle;
                                        }
                                    } catch (IllegalAccessException | InvocationTargetException e) {
                                        e.printStackTrace();
                                    }
                                    overlay.active = false;
                                } else if (overlay.container != null
                                        && overlay.overlayView != null
                                        && overlay.overlayView.getParent() != null) {
                                    // Otherwise the view is removed only when the container and
                                    // view exist and the view is attached. Removal errors are
                                    // ignored, and the view reference is dropped.
                                    overlay.active = false;
                                    try {
                                        overlay.container.removeView(overlay.overlayView);
                                    } catch (Exception ignored) {}
                                    overlay.overlayView = null;
                                }
                            }
                        }
                    }
                    // Written synchronously with commit whenever permission is present, including
                    // when the labelled break skipped the hide.
                    PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                        .edit()
                        .putBoolean("pref_enable_corner", isChecked)
                        .commit();
                }
            }
        }
    }
}
