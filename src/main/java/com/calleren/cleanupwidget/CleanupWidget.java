/*
 * A home-screen widget provider that keeps UpdateWidgetService running while any instance of the
 * widget exists: it starts the service on each broadcast it receives and stops it when a widget is
 * deleted.
 */
package com.calleren.cleanupwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Implementation of App Widget functionality.
 */
public class CleanupWidget extends AppWidgetProvider {

	/**
	 * super.onReceive calls this on a delete broadcast, so the service stops before the check in
	 * onReceive decides whether to start it again.
	 */
	@Override
	public final void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		Intent intent = new Intent(context, UpdateWidgetService.class);
		// Limits the intent to the launcher package.
		intent.setPackage("com.calleren.launcher");
		context.stopService(intent);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		String action = intent.getAction();
		// When deleting or disabling leaves no widget ids, the method returns and the service
		// stays stopped. With two widgets and one deleted, one id is left, so the service is
		// started again.
		if ((AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)
				|| AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action))
				&& AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, CleanupWidget.class)).length == 0) {
			return;
		}
		Intent i = new Intent(context, UpdateWidgetService.class);
		i.setPackage("com.calleren.launcher");
		context.startService(i);
	}
	
	
}
