/*
 * Handles three click actions on the group app-selection screen, chosen by mode. Mode 0 flips the
 * keep-apps check box. Mode 1 saves the group and closes the screen, and any other mode just
 * closes it. Saving first stores the selected apps through the groups helper. It then rebuilds the
 * whole drawer-groups preference string, replacing only the record whose id equals
 * activity.groupId.
 */
package com.calleren.launcher;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.prefs.PrefsUtil;
import launcher.controller.MultiTargetController;

public final class GroupSelectClickListener implements View.OnClickListener {
    public final int mode;
    public final AppsDrawerGroupSelectAppsActivity activity;

    public GroupSelectClickListener(AppsDrawerGroupSelectAppsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                AppsDrawerGroupSelectAppsActivity activity = this.activity;
                CompoundButton checkBox = activity.keepAppsCheckBox;
                if (checkBox != null) {
                    checkBox.setChecked(!checkBox.isChecked());
                }

                break;
            case 1:
                activity = this.activity;

                try {
                    // The helper is created on first use and cached on the activity, so later
                    // saves reuse it.
                    if (activity.drawerHelper == null) {
                        activity.drawerHelper = MultiTargetController.getGroupsHelper(activity);
                    }

                    activity.drawerHelper.saveGroup(activity.groupId, activity.selectedApps);
                    // Each group is stored as four ";"-separated fields
                    StringBuffer data = new StringBuffer();
                    data.append(activity.groupId);
                    data.append(";");
                    // Semicolons are stripped from the name because ";" separates the fields. A
                    // name containing one would shift every later field.
                    data.append(activity.groupNameEdit.getText().toString().replace(";", ""));
                    data.append(";");
                    // The third field is 1 when at least one app is selected, otherwise 0. The
                    // fourth field mirrors the check box.
                    data.append(activity.selectedApps.size() != 0 ? 1 : 0);
                    data.append(";");
                    data.append(activity.keepAppsCheckBox.isChecked() ? 1 : 0);
                    data.append(";");
                    StringBuffer newData = new StringBuffer();
                    // split drops trailing empty strings, so the final ";" of the stored string
                    // does not create an extra record.
                    String[] groups = PrefsUtil.getDrawerGroupsString(activity).split(";");

                    // Records are read four fields at a time. When no stored id matches, the new
                    // record is not appended, so only existing groups are updated.
                    for(int i = 0; i < groups.length; i += 4) {
                        if (TextUtils.equals(groups[i], activity.groupId)) {
                            newData.append(data.toString());
                        } else {
                            newData.append(groups[i]);
                            newData.append(";");
                            newData.append(groups[i + 1]);
                            newData.append(";");
                            newData.append(groups[i + 2]);
                            newData.append(";");
                            newData.append(groups[i + 3]);
                            newData.append(";");
                        }
                    }

                    PrefsUtil.setDrawerGroups(activity, newData.toString());
                    // It is set only when every step above succeeded.
                    activity.setResult(Activity.RESULT_OK);
                }  catch (Exception e) {
                    e.printStackTrace();
                }

                activity.finish();
                break;
            default:
                this.activity.finish();
        }

    }
}
