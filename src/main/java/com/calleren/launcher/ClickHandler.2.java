package com.calleren.launcher;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.customization.model.shape.IconShapeOption;
import com.android.customization.model.stroke.IconStrokeOption;
import com.solririo.preferencelib.preferences.colorpicker.ColorPickerPreference;
import com.dalnorio.lib.calendar.CalendarWidget4x2View;

import app.iconshape.ColorOptionAdapter;
import app.iconshape.CornerColorChangeListener;
import app.iconshape.IconShapeSectionController;
import calendar.widget.CalendarGridAdapter;
import platform.DensityUtil;

import java.util.Date;

/**
 * Click listener chosen by kind: 0 for folder items, 1 for calendar days, other values for stroke
 * color options.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;

    public final Object target;
    public final int position;

    public ClickHandler(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                FolderExpandLayout layout = ((FolderItemAdapter) target).layout;
                // The click is forwarded only when the owner is a Launcher.
                if (layout.owner instanceof Launcher) {
                    int t = layout.expandType;
                    int p = position;
                    Launcher launcher;
                    // Type 0 at position 8, or type 1 at position 3, sends the expand trigger view
                    // instead of the clicked one.
                    if ((t != 0 || p != 8) && (t != 1 || p != 3)) {
                        launcher = (Launcher) layout.owner;
                    } else {
                        launcher = (Launcher) layout.owner;
                        view = layout.expandTrigger;
                    }
                    launcher.onClick(view);
                }
                return;
            case 1:
                CalendarGridAdapter adapter = (CalendarGridAdapter) target;
                // If permission is needed and READ_CALENDAR is not granted, the day is not
                // selected. Permission is requested with code 3002 instead.
                if (DensityUtil.needsPermission
                        && adapter.widget.getContext().checkSelfPermission("android.permission.READ_CALENDAR") != 0) {
                    ((Activity) adapter.widget.getContext())
                            .requestPermissions(new String[]{"android.permission.READ_CALENDAR"}, 3002);
                    return;
                }
                String text = (String) adapter.widget.dayLabels.get(position);
                // Empty or non-numeric day labels go to the widget's own click handler.
                if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
                    adapter.widget.onClick(view);
                    return;
                }
                CalendarWidget4x2View w = adapter.widget;
                int currentDay = w.dayOfMonth;
                w.dayOfMonth = Integer.parseInt(text);
                Date selectedDate = new Date();
                // The date stays in the current month. Only the hour is zeroed, so minutes and
                // seconds keep the current time's values.
                selectedDate.setDate(adapter.widget.dayOfMonth);
                selectedDate.setHours(0);
                adapter.notifyDataSetChanged();
                adapter.widget.loadEvents(selectedDate.getTime());
                return;
            default:
                ColorOptionAdapter colorAdapter = (ColorOptionAdapter) target;
                // Because && binds tighter than ||, the change applies when the first check holds,
                // or when at least one shape is selected and the selection is not just the single
                // "Default" shape.
                if (
                        com.android.wallpaper.module.k_2.h(colorAdapter.context).j()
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
                    IconShapeSectionController sectionController = colorAdapter.picker;
                    sectionController.strokeMode = position;
                    sectionController.strokeOption.strokeShape = true;
                    sectionController.strokeOption.autoFitColor = false;
                    // The adapter is notified before the color is set. The saved option below
                    // carries the new color.
                    colorAdapter.notifyDataSetChanged();
                    if (position == 0) {
                        // Position 0 clears the color and turns stroke shape off.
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
                        // Position 6 keeps the current color and enables auto-fit.
                        colorAdapter.picker.strokeOption.autoFitColor = true;
                    } else if (position == 7) {
                        colorAdapter.picker.strokeOption.strokeColor = -1;
                        ColorPickerPreference pref = new ColorPickerPreference(colorAdapter.context);
                        pref.setOnPreferenceChangeListener(new CornerColorChangeListener(0, this));
                        // Position 7 returns here without calling saveStrokeOption. Positions
                        // above 7 save with stroke shape on and the color unchanged.
                        pref.showDialog();
                        return;
                    }
                    IconShapeSectionController.saveStrokeOption(colorAdapter.picker);
                }
                return;
        }
    }
}
