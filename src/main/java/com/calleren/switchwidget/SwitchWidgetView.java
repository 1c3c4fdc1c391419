/*
 * Launcher widget with four switch toggles and an arrow. bindSwitches inflates a content view,
 * gives it widgetId as its view id, creates a SettingTile for each of the first four ordered
 * switch names, attaches each tile to one SwitchViewImageView, and replaces the container's
 * children with that view. onDetachedFromWindow finds the view by widgetId, releases the four
 * tiles, sets tilesReleased and unregisters updateReceiver. onAttachedToWindow rebinds when
 * tilesReleased is set, builds a new receiver if needed, and registers it for the switch-widget
 * update action.
 */
package com.calleren.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.SystemHelpers;
import com.calleren.launcher.AbstractDragWidgetView;

import app.launcher.list.ItemClickListener;

import java.util.ArrayList;

import tiles.SettingTile;

public class SwitchWidgetView extends AbstractDragWidgetView {
    /**
     * This id is used both to look up switch names and as the view id of the bound content. The
     * two-argument constructor path sets it to 100.
     */
    public int widgetId;
    public ArrayList switchNames;
    public ViewGroup container;

    public ModuleBroadcastReceiver updateReceiver;

    /**
     * Set on detach, so the next attach builds fresh tiles instead of reusing released ones.
     */
    private boolean tilesReleased;

    public SwitchWidgetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchWidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context);
        widgetId = 0;
        // The receiver is created here so that the first onAttachedToWindow has one to register.
        updateReceiver = new ModuleBroadcastReceiver(this, 14);
        widgetId = 100;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root adds the layout under it, and the call returns this
        // view, which is kept as container.
        container = ((ViewGroup) inflater.inflate(2131558981, this));
        bindSwitches();
    }

    public final void bindSwitches() {
        Context context = getContext();
        // At least four names are needed, since indices 0 to 3 are read below.
        switchNames = AppHelpers.getOrderedSwitchNames(widgetId, context);
        View child = View.inflate(context, 2131558985, null);
        // the widget id doubles as the id of the inflated content view
        child.setId(widgetId);
        // These casts require the view's context to be an Activity.
        SettingTile settingTile0 = SystemHelpers.createSettingTile((Activity)context, (String) switchNames.get(0));
        SettingTile settingTile1 = SystemHelpers.createSettingTile((Activity)context, (String) switchNames.get(1));
        SettingTile settingTile2 = SystemHelpers.createSettingTile((Activity)context, (String) switchNames.get(2));
        SettingTile settingTile3 = SystemHelpers.createSettingTile((Activity)context, (String) switchNames.get(3));

        SwitchViewImageView toggle0 = (SwitchViewImageView) child.findViewById(2131362977);
        SwitchViewImageView toggle1 = (SwitchViewImageView) child.findViewById(2131362978);
        SwitchViewImageView toggle2 = (SwitchViewImageView) child.findViewById(2131362979);
        SwitchViewImageView toggle3 = (SwitchViewImageView) child.findViewById(2131362980);
        View arrow = child.findViewById(2131362814);
        arrow.setOnClickListener(new ItemClickListener(7, this, context));

        // Release clears any tile already on the image before the new tile is stored and attached.
        toggle0.release();
        toggle0.imageRequest = settingTile0;
        settingTile0.attach(toggle0);

        toggle1.release();
        toggle1.imageRequest = settingTile1;
        settingTile1.attach(toggle1);

        toggle2.release();
        toggle2.imageRequest = settingTile2;
        settingTile2.attach(toggle2);

        toggle3.release();
        toggle3.imageRequest = settingTile3;
        settingTile3.attach(toggle3);

        // Removing first leaves a single content view, so findViewById(widgetId) on detach finds
        // the current one.
        container.removeAllViews();
        container.addView(child);
    }

    @Override
    public final String getTitle() {
        return null;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the flag is false, because the constructor has already bound the
        // tiles.
        if (tilesReleased) {
            tilesReleased = false;
            if (updateReceiver == null) {
                updateReceiver = new ModuleBroadcastReceiver(this, 14);
            }
            bindSwitches();
        }
        // Registration happens on every attach. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts from this app.
        ContextCompat.registerReceiver(getContext(), updateReceiver,
          new IntentFilter("com.calleren.switchwidget.ACTION_SWITCH_WIDGET_UPDATE"),
          Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext();
        View child = findViewById(widgetId);

        SwitchViewImageView toggle0 = (SwitchViewImageView) child.findViewById(2131362977);
        SwitchViewImageView toggle1 = (SwitchViewImageView) child.findViewById(2131362978);
        SwitchViewImageView toggle2 = (SwitchViewImageView) child.findViewById(2131362979);
        SwitchViewImageView toggle3 = (SwitchViewImageView) child.findViewById(2131362980);

        toggle0.release();
        toggle1.release();
        toggle2.release();
        toggle3.release();
        tilesReleased = true;
        // Clearing the field after unregistering makes the next attach build a new receiver. If
        // unregisterReceiver throws, the exception is swallowed and the old receiver is kept.
        if (updateReceiver != null) {
            try {
                getContext().unregisterReceiver(updateReceiver);
                updateReceiver = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * This constructor does no inflation or binding: container, switchNames and updateReceiver
     * stay null, and widgetId stays 0.
     */
    public SwitchWidgetView(Context context) {
        super(context);
    }
}
