/*
 * Builds a settings screen for one switch widget. onCreate reads the widget id from the launching
 * intent and stops early when it equals DEFAULT_WIDGET_ID. Otherwise it fills a four-column
 * DraggableGridView with one cell per ordered switch name, binding each cell's image to a
 * SettingTile. onDestroy releases every grid cell's tile and unregisters the receiver and content
 * observers held by the three volume seek bars. onBackPressed unchecks a checked enable box before
 * it lets the screen close, and onResume and onPause report the screen to MobclickAgent.
 */
package com.calleren.switchwidget;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.customization.model.color.ToggleCheckedListener;
import com.bumptech.glide.AppHelpers;
import com.bumptech.glide.SystemHelpers;
import com.google.android.material.R;
import com.calleren.switchwidget.util.AlarmsSeekBar;
import com.calleren.switchwidget.util.DraggableGridView;
import com.calleren.switchwidget.util.MediaSeekBar;
import com.calleren.switchwidget.util.MyScrollView;
import com.calleren.switchwidget.util.RingtoneSeekBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import fonts.FontLoader;

import app.tasks.ActionHandler;

import tiles.SettingTile;

public class SettingSwitchActivity extends Activity {
    /**
     * Id 0 means no widget was passed. onCreate then returns right after setting the content view
     * and parentView, so the other view fields stay null.
     */
    public static final int DEFAULT_WIDGET_ID = 0;

    public int widgetId;
    public float density;
    public ArrayList switchNames;
    public TextView titleView;
    public View parentView;
    public View headerView;
    public CheckBox enableCheckBox;
    public RingtoneSeekBar ringtoneSeekBar;
    public MyScrollView scrollView;
    public DraggableGridView gridView;
    public MediaSeekBar mediaSeekBar;
    public AlarmsSeekBar alarmsSeekBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558984);
        parentView = findViewById(R.id.parent);

        Intent param = getIntent();
        // A missing "WidgetId" extra yields DEFAULT_WIDGET_ID and takes the early return below.
        widgetId = param.getIntExtra("WidgetId", DEFAULT_WIDGET_ID);
        // On this return gridView stays null, and onDestroy checks for that before it touches any
        // view.
        if (widgetId == DEFAULT_WIDGET_ID) {
            return;
        }
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        density = dm.density; // 屏幕密度（像素比例：0.75/1.0/1.5/2.0）

        headerView = findViewById(2131363047);
        titleView = (TextView) findViewById(androidx.loader.R.id.title);
        TextView subtitleView = (TextView) findViewById(2131363288);
        Typeface typeface = FontLoader.getTypeface(this);
        if (typeface != null) {
            int style = FontLoader.getTypefaceStyle(this);
            subtitleView.setTypeface(typeface, style);
            titleView.setTypeface(typeface, style);
        }

        // This order sets the order of the grid cells, because cell i takes name i.
        switchNames = AppHelpers.getOrderedSwitchNames(widgetId, this);

        ringtoneSeekBar = (RingtoneSeekBar) findViewById(2131363131);
        mediaSeekBar = (MediaSeekBar) findViewById(2131362779);
        alarmsSeekBar = (AlarmsSeekBar) findViewById(2131361908);

        gridView = (DraggableGridView) findViewById(2131363473);

        enableCheckBox = (CheckBox) findViewById(2131363475);
        scrollView = (MyScrollView) findViewById(2131363165);

        // Id -1 only hides the enable box; the box is still wired and unchecked below.
        if (widgetId == -1) {
            enableCheckBox.setVisibility(View.GONE);
        }

        enableCheckBox.setOnCheckedChangeListener(new ToggleCheckedListener(this, 3));
        boolean enabled = false;
        // The box starts unchecked, so a back press closes the screen until the box is checked.
        enableCheckBox.setChecked(enabled);

        gridView.dragEnabled = false;
        scrollView.touchLocked = false;
        gridView.fixedColumns = 4;
        // The spacing is 3 dp converted to pixels and truncated: at density 2.0 the gap is 6 px,
        // and at 0.75 it is (int) 2.25 = 2 px.
        gridView.horizontalSpacing = gridView.verticalSpacing = (int) (3.0f * density);
        gridView.host = new ActionHandler(this, 8);
        // one grid cell per switch of the activity held by the grid's host
        for (int i = 0; i < ((SettingSwitchActivity) gridView.host.target).switchNames.size(); i++) {
            SettingSwitchActivity context = (SettingSwitchActivity) gridView.host.target;
            View child = View.inflate(context, 2131558982, null);
            SwitchViewImageView imageView = (SwitchViewImageView) child
                    .findViewById(2131363477);
            String name = (String) context.switchNames.get(i);
            SettingTile settingTile = SystemHelpers.createSettingTile(context, name);
            // Releasing first detaches any tile already on the image before the new tile is stored
            // and attached. Once stored, clicks on the image reach that tile's toggle().
            imageView.release();
            imageView.imageRequest = settingTile;
            settingTile.attach(imageView);

            TextView titleText = (TextView) child.findViewById(androidx.loader.R.id.title);
            titleText.setText(settingTile.getLabel());
            Typeface typefaceOfSwitchItem = FontLoader.getTypeface(context);
            if (typefaceOfSwitchItem != null) {
                titleText.setTypeface(typefaceOfSwitchItem, FontLoader.getTypefaceStyle(context));
            }
            gridView.host.getClass();
            // The tag records the cell's index into switchNames.
            child.setTag(i);
            gridView.removeView(child);
            gridView.addView(child);
            gridView.items.add(child);
        }

        parentView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(2131100718)));
    }

    @Override
    public final void onDestroy() {
        // When onCreate returned early nothing was built, so only the superclass teardown runs.
        if (gridView == null) { super.onDestroy(); return; }
        // Each child is a cell inflated above. Releasing its image detaches its SettingTile.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            ((SwitchViewImageView) gridView.getChildAt(i).findViewById(2131363477)).release();
        }
        // These unregister calls undo the registrations the seek bars make, so the bars stop
        // receiving volume and ringer updates once the screen is gone.
        ringtoneSeekBar.getContext().unregisterReceiver(ringtoneSeekBar.ringerReceiver);
        ringtoneSeekBar.getContext().getContentResolver().unregisterContentObserver(ringtoneSeekBar.volumeObserver);
        mediaSeekBar.getContext().getContentResolver().unregisterContentObserver(mediaSeekBar.volumeObserver);
        alarmsSeekBar.getContext().getContentResolver().unregisterContentObserver(alarmsSeekBar.volumeObserver);
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // A checked box absorbs the back press by unchecking itself. Only an unchecked box, or a
        // null one after the early return, lets the activity close.
        if (enableCheckBox != null && enableCheckBox.isChecked()) {
            enableCheckBox.setChecked(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override public final void onResume() {
        super.onResume();
        // This report is paired with the onPause report below, so the analytics session covers
        // only the time the screen is in front.
        MobclickAgent.onResume(this);
    }
    @Override public final void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
