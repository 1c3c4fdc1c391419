/*
 * Handles taps in the chooser's lists; kind picks the list. Kind 0 reads an action from
 * appsAdapter, kind 1 reads an app from launcherAppsAdapter, and any other kind starts an activity
 * for the chosen shortcut. For kinds 0 and 1, the value goes to a preference under
 * activity.preferenceKey when flingGesture is 0, and to applyGestureSlot when flingGesture is 3 or
 * 4. Other flingGesture values store nothing, and applyGesture is still called afterwards.
 */
package app.chooser;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import prefs.PrefsHelper;
import app.prefs.PrefsUtil;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.gesture.AppChooserActivity;

public final class AppChooserItemClickListener implements AdapterView.OnItemClickListener {

	public final int kind;
	public final AppChooserActivity activity;

	public AppChooserItemClickListener(AppChooserActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		boolean applied = false;
		switch (kind) {
		case 0: {
			// Action list: the header row clears the gesture.
			int action;
			// The header row reports id -1 at position 0 and clears the gesture with action 0;
			// applied stays false.
			if (id == -1L && position == 0) {
				action = 0;
			} else {
				AppChooserAdapter adapter = activity.appsAdapter;
				action = adapter.items.get(position - (adapter.showHeader ? 1 : 0)).actionType;
				// A row with actionType -1 ends the tap without storing anything or calling
				// applyGesture.
				if (action == -1) {
					return;
				}
				applied = true;
			}
			int mode = activity.flingGesture;
			if (mode != 0) {
				if (mode == 3 || mode == 4) {
					AppChooserActivity.applyGestureSlot(AppChooserActivity.launcher, action, null, null, null, mode);
				}
			} else {
				// The action is stored as a decimal string; for example, action 14 is stored as
				// "14".
				PrefsHelper.getInstance(activity.activity).putString(PrefsHelper.getPrefsName(activity.activity), activity.preferenceKey, "" + action);
			}
			activity.applyGesture(applied);
			return;
		}
		case 1: {
			// App list: stored as "package;class;label;".
			AppChooserAdapter adapter = activity.launcherAppsAdapter;
			AppInfo info = adapter.items.get(position - (adapter.showHeader ? 1 : 0));
			// Example result: "a.b;a.b.Main;Clock;".
			StringBuffer buffer = new StringBuffer();
			if (info != null) {
				buffer.append(info.componentName.getPackageName());
				buffer.append(";");
				buffer.append(info.componentName.getClassName());
				buffer.append(";");
				buffer.append(info.title);
				buffer.append(";");
			}
			String s = buffer.toString();
			// The string is empty only when info was null; that case shows a toast and skips
			// applyGesture.
			if (s.isEmpty()) {
				Toast.makeText(activity.activity, 2131952427, Toast.LENGTH_SHORT).show();
			} else {
				if (s != null) {
					int mode = activity.flingGesture;
					if (mode != 0) {
						if (mode == 3 || mode == 4) {
							AppChooserActivity.applyGestureSlot(AppChooserActivity.launcher, 6, s, null, info.title, mode);
						}
					} else {
						// Action value 6 goes with an app choice, and the app string is saved
						// separately under the key with "_string" appended.
						PrefsHelper.getInstance(activity.activity).putString(PrefsHelper.getPrefsName(activity.activity), activity.preferenceKey, "6");
						PrefsUtil.setNotificationPreference(activity.activity, s, activity.preferenceKey + "_string");
						Toast.makeText(activity.activity, 2131952426, Toast.LENGTH_SHORT).show();
					}
				}
				activity.applyGesture(true);
			}
			return;
		}
		default: {
			AppChooserAdapter adapter = activity.shortcutsAdapter;
			int offset = adapter.showHeader ? 1 : 0;
			// The header row yields a null intent. Any other row copies the adapter's intent and
			// points it at the chosen component; either way, request code 1 is used.
			Intent intent = offset != 0 && position == 0 ? null
					: new Intent(adapter.intent).setComponent(adapter.items.get(position - offset).componentName);
			activity.startActivityForResult(intent, 1);
			return;
		}
		}
	}
}
