/*
 * Defines a broadcast receiver whose onReceive ignores its context and intent and does nothing.
 */
package com.calleren.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserInitializeReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) { }
}
