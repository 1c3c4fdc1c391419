/*
 * Flips a drawer group's state between 1 and 0 when a dialog button is pressed, whichever button
 * it is, and then saves the enabled groups to preferences. The icon's selected flag comes from the
 * old state before the flip, so it ends up true exactly when the new state is 1. Saving rewrites
 * the whole stored list from the activity's groups. A null or empty list saves nothing and leaves
 * the earlier stored value in place.
 */
package com.calleren.launcher;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;

import app.prefs.PrefsUtil;

public final class DeleteGroupListener implements DialogInterface.OnClickListener {
    public final AppsDrawerGroupsActivity activity;
    public final ImageView icon;
    public final AppGroupInfo group;
    public final Context context;

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        AppGroupInfo group = this.group;
        icon.setSelected(group.state != 1);
        group.state = (group.state == 1 ? 0 : 1);
        AppsDrawerGroupsActivity activity = this.activity;
        ArrayList<AppGroupInfo> groups = activity.groups;
        if(groups != null){
            if(groups.size() !=0){
                // Store every enabled group as semicolon-separated fields
                StringBuffer stringBuffer = new StringBuffer();
                Iterator iterator = groups.iterator();
                while (iterator.hasNext()){
                    AppGroupInfo itAppGroup = (AppGroupInfo) iterator.next();
                    if(itAppGroup.enabled){
                        // Each enabled group adds four fields, each followed by a semicolon.
                        // Example: id 3, name Work and state 1 give "3;Work;1;" followed by the
                        // string form of apps and a final ";". Disabled groups are left out of the
                        // string.
                        stringBuffer.append(itAppGroup.id);
                        stringBuffer.append(";");
                        stringBuffer.append(itAppGroup.name);
                        stringBuffer.append(";");
                        stringBuffer.append(itAppGroup.state);
                        stringBuffer.append(";");
                        stringBuffer.append(itAppGroup.apps);
                        stringBuffer.append(";");
                    }
                }
                String drawerGroups = stringBuffer.toString();
                PrefsUtil.setDrawerGroups(context, drawerGroups);
            }
        }
    }

    public DeleteGroupListener(AppsDrawerGroupsActivity appsDrawerGroupsActivity, ImageView imageView, AppGroupInfo appGroup, Context context2) {
        activity = appsDrawerGroupsActivity;
        icon = imageView;
        group = appGroup;
        context = context2;
    }
}
