/*
 * Handles the widget's clear broadcast. It stops the update service, runs BackgroundTask(0) on a
 * new thread, animates the memory bar down from the stored progress to 0 and then up to the
 * current used share, starts the service again and writes the memory texts. A toast reports the
 * difference between the stored RemainMemorySize and the memory now in use.
 */
package com.calleren.cleanupwidget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.cling.BackgroundTask;

import com.bumptech.glide.LauncherUtils2Kt;
import com.welrovan.sidebar.widget.CleanupToolView;
import com.calleren.launcher.R;

public class ProcessClearReceiver extends BroadcastReceiver{
	
	/**
	 * The three fields are created again on each broadcast, so no state carries over between
	 * receives.
	 */
	public RemoteViews remoteViews;

	public AppWidgetManager widgetManager;

	public ComponentName widgetName;
	@Override
	public final void onReceive(Context context, Intent intent) {
		// Stopping the service runs its onDestroy, which cancels the shared Timer; the service is
		// started again once both bar animations finish.
		context.stopService(new Intent(context, UpdateWidgetService.class));
		new Thread(new BackgroundTask(0)).start();
		widgetName = new ComponentName(context, CleanupWidget.class);
		widgetManager = AppWidgetManager.getInstance(context);
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.memory_widget);
		
		SharedPreferences prefs = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
		float oldProgress = prefs.getFloat("progress", 0f);		
		// The stored progress is a fraction; 0.63 becomes 63, and the loop pushes 64 updates from
		// 63 down to 0, 20 ms apart.
		int result = Math.round(oldProgress * 100);
		for (int i = result; i >= 0; i--) {	
			remoteViews.setProgressBar(R.id.memory_bar, 100, i, false);
			widgetManager.updateAppWidget(widgetName, remoteViews);
			try {
				Thread.sleep(20);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		long totalMemory = LauncherUtils2Kt.getTotalMemory();
		// Used share as a fraction: a total of 4096 and 1024 available give (4096-1024)/4096 =
		// 0.75, so the loop below fills the bar from 0 to 75.
		float usedRatio = (float) (totalMemory - LauncherUtils2Kt.getAvailableMemory(context)) / totalMemory;

		for (int i = 0; i <= Math.round(usedRatio * 100); i++) {
			remoteViews.setProgressBar(R.id.memory_bar, 100, i, false);
			widgetManager.updateAppWidget(widgetName, remoteViews);
			try {
				Thread.sleep(20);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		Intent i = new Intent(context, UpdateWidgetService.class);
		i.setPackage("com.calleren.launcher");
		context.startService(i);

		remoteViews.setTextViewText(R.id.percentage_memory_bar, context
				.getString(R.string.widget_usedMemory, CleanupToolView
						.formatSize(LauncherUtils2Kt.getTotalMemory()
								- LauncherUtils2Kt.getAvailableMemory(context))));
		remoteViews.setTextViewText(R.id.memory_bottom_text, context.getString(
				R.string.memory_sdcard, CleanupToolView
						.formatSize(LauncherUtils2Kt.getAvailableMemory(context))));
		SharedPreferences isOpenedPreferences = context.getSharedPreferences(
				"cleanup_widget_pref", Context.MODE_PRIVATE);
		long oldMemory = isOpenedPreferences.getLong("RemainMemorySize", 0l);
		long cleanMemeory = LauncherUtils2Kt.getTotalMemory()
				- LauncherUtils2Kt.getAvailableMemory(context);
		// Both values are shifted right by 20 (divided by 1,048,576) before subtracting. Old 3000
		// and current 2800 in those units give m = 200 for the cleaned message; m of zero or less,
		// including when no RemainMemorySize is stored (default 0), shows the no-clean message.
		int m = (int) ((oldMemory >> 20) - (cleanMemeory >> 20));
		Toast.makeText(
				context,
				m <= 0 ? context.getText(R.string.memory_no_clean)
						: context.getString(R.string.memory_clean, m),
				Toast.LENGTH_SHORT).show();
		// One final push sends the two texts set above to the widget.
		widgetManager.updateAppWidget(widgetName, remoteViews);		
	}
}
