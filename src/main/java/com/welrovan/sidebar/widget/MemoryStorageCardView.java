/*
 * Card with a memory ring and an optional battery ring. The constructor inflates the layout, sets
 * icons, threshold arrays and colour maps on each SidebarCircleView, and wires the click
 * listeners. refresh starts a one-off background job while lastUpdate is zero, then redraws the
 * battery ring from the sticky battery broadcast.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dispatch.DispatchRunnable;

import app.ui.click.ClickDispatcher;

import com.android.colorpicker.ModeClickListener;
import com.welrovan.sidebar.R;
import com.welrovan.sidebar.data.SidebarCircleView;

import java.util.HashMap;

import util.TaskRunner;

public class MemoryStorageCardView extends BaseContainer {

	public final static int sDefault = 0;

	public final SidebarCircleView memoryCircle;
	public final SidebarCircleView batteryCircle;
	public final TextView titleText;
	public final TextView valueText;
	public long lastUpdate = 0;

	public MemoryStorageCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(2131558759, this,true);
		final View root = this;
		memoryCircle = root.findViewById(R.id.memory_circle);
		batteryCircle = root.findViewById(R.id.battery_circle);
		final TextView labelText = root.findViewById(2131362787);
		titleText = root.findViewById(R.id.mText);
		valueText = root.findViewById(R.id.value);
		final View mContainer = root.findViewById(2131363397);
		// The memory ring is not null-checked, so the layout must contain memory_circle; the
		// battery ring and the management container are optional.
		memoryCircle.icon = ((BitmapDrawable)getContext().getResources().getDrawable(2131232166)).getBitmap();
		if (batteryCircle != null) {
			batteryCircle.icon = ((BitmapDrawable) getContext().getResources().getDrawable(2131232165)).getBitmap();
		}
		// Thresholds ascend because the ring uses the first one at or above progress: 0.03 picks
		// the 0.05 colour, 0.15 picks the 0.20 colour, and anything else up to 1.0 picks the last.
		float[] batteryThreshold = new float[] {0.05f, 0.2f, 1.0f};
		HashMap batteryMap = new HashMap();
		batteryMap.put(0.05f, 0xffff3333);
		batteryMap.put(0.20f, 0xffffc633);
		batteryMap.put(1.00f, 0xff62c261);
		if (batteryCircle != null) {
			batteryCircle.thresholds = batteryThreshold;
			batteryCircle.colorMap = batteryMap;
		}
		// Memory: up to 60% blue, up to 80% amber, otherwise red.
		float[] memoryThreshold = new float[] {0.60f, 0.80f, 1.00f};
		HashMap memoryMap = new HashMap();
		// Keys are boxed from the threshold array itself, so lookups by those values match.
		memoryMap.put(memoryThreshold[0], 0xff33a0ff);
		memoryMap.put(memoryThreshold[1], 0xffffc633);
		memoryMap.put(memoryThreshold[2], 0xffff3333);
		memoryCircle.thresholds = memoryThreshold;
		memoryCircle.colorMap = memoryMap;
		mContainer.setOnClickListener(new ModeClickListener(4));
		View batteryManagementContainer = root.findViewById(R.id.battery_management_container);
		if (batteryManagementContainer != null) {
			batteryManagementContainer.setOnClickListener(new ClickDispatcher(this, 5));
		}
	}

	@Override
	public final void refresh() {
		if (lastUpdate == 0) {
			// TaskRunner.execute receives a DispatchRunnable with code 23 only while lastUpdate is
			// still 0.
			TaskRunner.execute(new DispatchRunnable(this,23));
		}
		if (batteryCircle != null) {
			Intent batteryStatus = ContextCompat.registerReceiver(getContext(), null,
					new IntentFilter("android.intent.action.BATTERY_CHANGED"), 2);
			if (batteryStatus != null) {
				// A missing level extra counts as 100.
				int level = batteryStatus.getIntExtra("level", 100);
				// Only level is read, so progress is level / 100 clamped to 0..1: 150 gives 1.0
				// and -5 gives 0. The text shows the raw level.
				float p = Math.max(0,level * 0.01f);
				p = Math.min(1, p);
				batteryCircle.progress = p;
				batteryCircle.invalidate();
				String value = "" + level;
				valueText.setText(value);
			}
		}
	}
}
