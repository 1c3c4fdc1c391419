/*
 * Describes one launchable entry by its title, icon, user handle, intent and component, with a
 * hidden flag and a shared static list of items.
 */
package app.model.folder;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.util.ArrayList;

import util.DensityUtil;

public final class LauncherItem {
	public final static ArrayList<LauncherItem> allItems = new ArrayList<>();

	public final String title;
	public Bitmap icon;
	public UserHandle user;
	public final Intent intent;
	public final ComponentName component;
	public boolean hidden;

	public LauncherItem(String title, Bitmap icon, UserHandle user, Intent intent, ComponentName component) {
		this.title = title;
		this.icon = icon;		
		this.user = user;

		// If no user is passed and DensityUtil reports user-handle support, the item takes the
		// calling process's own handle, so user stays null only when that support is absent.
		if (user == null && DensityUtil.hasUserHandleSupport) {
			this.user = android.os.Process.myUserHandle();
		}		
		this.intent = intent;
		this.component = component;		
	}	
}
