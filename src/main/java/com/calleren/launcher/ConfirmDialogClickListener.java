/*
 * Click handler on a group's icon that asks the user to confirm deleting the group. On
 * confirmation, a DeleteGroupListener built from the activity, the icon and the group captured
 * here does the removal.
 */
package com.calleren.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ironsource.sdk.mediation.R;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final AppGroupInfo group;
    public final AppListAdapter host;
    public final ImageView icon;

    public ConfirmDialogClickListener(AppListAdapter appListAdapter, AppGroupInfo appGroupInfo, ImageView imageView) {
        this.host = appListAdapter;
        this.group = appGroupInfo;
        this.icon = imageView;
    }

    @Override
    public final void onClick(View view) {
        // Groups that are not editable ignore the click, so no dialog appears for them.
        if (this.group.editable) {
            AppsDrawerGroupsActivity appsDrawerGroupsActivity = (AppsDrawerGroupsActivity) this.host.context;
            Context context = (Context) this.host.items;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            int i;
            int i2;
            // Group type 1 gets its own title and message strings; every other type shares the
            // second pair.
            if (this.group.groupType == 1) {
                i = 2131951953;
                i2 = 2131951952;
            } else {
                i = 2131951955;
                i2 = 2131951954;
            }
            builder.setTitle(i);
            builder.setMessage(i2);
            // The delete listener receives the same context used to build the dialog. Cancel
            // passes no listener, so it only closes the dialog.
            builder.setPositiveButton(2131951848, new DeleteGroupListener(appsDrawerGroupsActivity, this.icon, this.group, context));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
    }
}
