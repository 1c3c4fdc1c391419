/*
 * Supplies the rows of a chooser list from one of three sources, picked once in the constructor.
 * With showHeader set, the rows are a fixed set of built-in gesture actions. Otherwise they are
 * either a sorted copy of the launcher's app data or the activities that resolve the given intent.
 * When showHeader is set, getCount, getItem, getItemId and getView all shift by one: position 0 is
 * a header row and items[n] sits at position n+1. The click listener reads items and showHeader
 * directly, so it has to apply the same shift.
 */
package app.chooser;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleren.launcher.AppInfo;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.SortComparator;
import com.calleren.launcher.Utilities2;
import com.calleren.launcher.gesture.AppChooserActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class AppChooserAdapter extends BaseAdapter {

	public final AppChooserActivity activity;
	public final PackageManager pm;
	public final Intent intent;
	public final boolean showHeader;
	public ArrayList<AppInfo> items;

	public AppChooserAdapter(AppChooserActivity activity, Intent intent, boolean showHeader, boolean centreSubsetProvided) {
		this.activity = activity;
		this.intent = intent;
		// The same PackageManager both queries the intent and loads each result's label and icon.
		pm = activity.activity.getPackageManager();
		this.showHeader = showHeader;
		items=new ArrayList<AppInfo>();
		
		// centreSubsetProvided only matters when there is no header; it chooses between the
		// launcher's data and an intent query.
		if (showHeader == false){
			if (centreSubsetProvided){
				// The clone is a new list, so removing excluded components and sorting here do not
				// reorder the model's own list.
				items=(ArrayList<AppInfo>) AppContextHolder.getInstance(activity.activity).model.mDataModel.data.clone();
				Launcher.removeExcludedComponents(activity.activity, items);
				Collections.sort(items, LauncherModel.getCollator());
			}
			else {
				// Each resolved activity becomes an AppInfo with an icon bitmap, a label and a
				// component name built from its package and class.
				for (ResolveInfo r:pm.queryIntentActivities(intent, 0)){
					AppInfo appInfo=new AppInfo();
					appInfo.iconBitmap=Utilities2.drawableToBitmap(r.loadIcon(pm), activity.activity);
					appInfo.title=r.loadLabel(pm);
					appInfo.componentName=new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
					items.add(appInfo);
				}
				
				Collections.sort(items, new SortComparator(11));
			}
		}
		else {
			// Built-in gesture actions: icon, label and action id.
			addItem(2131230860, 2131952844, 14);
			addItem(2131230852, 2131952839, 4);
			addItem(2131230863, 2131952848, 2);
			addItem(2131230855, 2131952842, 8);
			addItem(2131230865, 2131952849, 10);
			addItem(2131230856, 2131952843, 1);
			addItem(2131230861, 2131952845, 9);
			addItem(2131230853, 2131952840, 5);
			addItem(2131230862, 2131952846, 11);
			addItem(2131230867, 2131952851, 12);
			addItem(2131230858, 2131952847, 3);
		}
	}
	/**
	 * Builds an action row from a drawable id, a string id and an actionType. The click listener
	 * reads that actionType back. No componentName is set here; if it stays null, getItemId throws
	 * inside its try and falls back to the position.
	 */
	public final void addItem(int id, int text, int kind){
		AppInfo appInfo=new AppInfo();
		appInfo.iconBitmap=Utilities2.drawableToBitmap(activity.activity.getResources().getDrawable(id), activity.activity);
		appInfo.title=activity.activity.getResources().getString(text);
		appInfo.actionType=kind;
		items.add(appInfo);
	}

	@Override
	public final int getCount() {
		// With the header, the eleven built-in actions give a count of 12.
		return items.size()+(showHeader?1:0);
	}

	@Override
	public final Object getItem(int position) {
		if (showHeader && position==0){
				return null;
			}
		else {
			// Example with the header: position 5 maps to items index 4.
			int position2=showHeader?position-1:position;
			return items.get(position2);
		}
	}

	@Override
	public final long getItemId(int position) {
		if (showHeader && position==0){
		    // The listener treats id -1 at position 0 as the header tap that clears the gesture.
		    return -1;
		}
		else {
			int position2=showHeader?position-1:position;
		    try {
		        return items.get(position2).componentName.hashCode();
		    }
		    catch (Exception e){
		    	// This fallback returns the unshifted position, not the items index.
		    	return position;
		    }
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final AppChooserActivity a=activity;
		// Rows are recycled; both branches below set the text and the icon, so a reused view never
		// keeps an earlier row's content.
		if (convertView==null){
			convertView=LayoutInflater.from(a.activity).inflate(2131558781, parent, false);
		}
		
		if (showHeader && position == 0){
			((TextView)convertView.findViewById(android.R.id.text1)).setText(a.getString(2131952532));
			((ImageView)convertView.findViewById(android.R.id.icon)).setImageResource(2131230854);
		}
		else {
			int position2=showHeader?position-1:position;
			AppInfo appInfo=items.get(position2);
			((TextView)convertView.findViewById(android.R.id.text1)).setText(appInfo.title);
			((ImageView)convertView.findViewById(android.R.id.icon)).setImageDrawable(new BitmapDrawable(appInfo.iconBitmap));
		}
		
	    return convertView;
	}
}
