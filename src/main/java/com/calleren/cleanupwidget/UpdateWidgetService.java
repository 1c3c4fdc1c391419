/*
 * A started (not bound) service that builds the cleanup widget's RemoteViews and a broadcast
 * PendingIntent aimed at ProcessClearReceiver, then runs UpdateTimerTask on a static Timer every
 * 10 seconds. UpdateTimerTask gets this service, so it can read these fields; onDestroy cancels
 * and drops the timer.
 */
package com.calleren.cleanupwidget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import app.cling.UpdateTimerTask;

import com.calleren.launcher.R;

import java.util.Timer;

public class UpdateWidgetService extends Service {

	/**
	 * Static, so it is shared by every instance; each onCreate replaces it and onDestroy cancels
	 * it, so onCreate must have run before onDestroy.
	 */
	public static Timer updateTimer = null;
	public ComponentName widgetComponent;
	public Intent launchIntent;
	public PendingIntent launchPendingIntent;
	public RemoteViews widgetViews;
	public AppWidgetManager widgetManager;

	@Override
	public final IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind; the widget classes use startService and
		// stopService only.
		return null;
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		widgetManager = AppWidgetManager.getInstance(getApplicationContext());
		widgetComponent = new ComponentName(getApplicationContext(),
				CleanupWidget.class);
		widgetViews = new RemoteViews(getApplication().getPackageName(),
				R.layout.memory_widget);
		launchIntent = new Intent(this, ProcessClearReceiver.class);
		// This action and request code 0 identify the broadcast; FLAG_IMMUTABLE keeps senders from
		// changing the intent.
		launchIntent.setAction("com.calleren.cleanupwidget_ProcessClear");
		launchPendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), 0, launchIntent,
				PendingIntent.FLAG_IMMUTABLE);
		updateTimer = new Timer();
		UpdateTimerTask updateTask = new UpdateTimerTask(this, 0);
		// The first run comes 1000 ms after creation, then one every 10,000 ms at a fixed rate, so
		// runs that start late are followed by catch-up runs.
		updateTimer.scheduleAtFixedRate(updateTask, 1000, 1000 * 10);
	}

	@Override
	public final void onDestroy() {
		updateTimer.cancel();
		updateTimer = null;
		super.onDestroy();
	}
}
