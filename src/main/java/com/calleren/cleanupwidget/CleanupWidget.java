package com.calleren.cleanupwidget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Implementation of App Widget functionality.
 */
public class CleanupWidget extends AppWidgetProvider {

	@Override
	public final void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		Intent intent = new Intent(context, UpdateWidgetService.class);
		// Restricts the intent to this package.
		intent.setPackage("com.calleren.launcher");
		context.stopService(intent);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		Intent i = new Intent(context, UpdateWidgetService.class);
		i.setPackage("com.calleren.launcher");
		context.startService(i);
	}
	
	
}
