/*
 * Handles the confirm and cancel buttons of AppsSelectActivity. Mode 0 confirms, and any other
 * mode finishes with RESULT_CANCELED. For start type 201, confirming returns the selected
 * components, the selection type and the folder id as the activity result. For start type 202, it
 * merges the selection into the free-style widget's slot list: existing selected entries keep
 * their stored data, new apps are sorted and placed into free slots starting at clickPosition, and
 * over-limit entries are appended. The list is then saved and broadcast to the launcher package
 * before finishing. Other start types do nothing on confirm.
 */
package app.picker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calleren.customwidget.freestyle.util.FreeStyleAppInfo;
import com.calleren.customwidget.freestyle.util.FreeStyleSettingData;
import com.calleren.launcher.AppInfo;
import com.calleren.launcher.LauncherModel;
import com.calleren.launcher.appselect.AppsSelectActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class AppSelectClickListener implements View.OnClickListener {
    /**
     * 0 selects the confirm path. Every other value cancels.
     */
    public final int mode;
    public final AppsSelectActivity activity;

    public AppSelectClickListener(AppsSelectActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                if (activity.startType != 201) {
                    if (activity.startType == 202) {
                        // Selected components that already have an entry in activity.appInfos
                        // reuse that entry, keeping its position. Entries whose component is no
                        // longer selected are left out of the new list.
                        ArrayList<ComponentName> mSelectedComponent = activity.allAppsView.getSelectedComponents();
                        ArrayList<ComponentName> selComponentRemove = new ArrayList();
                        ArrayList<FreeStyleAppInfo> freeStyleAppInfos = new ArrayList();
                        for (FreeStyleAppInfo ai : (ArrayList<FreeStyleAppInfo>) activity.appInfos) {
                            for (ComponentName component : mSelectedComponent) {
                                if (component.equals(ai.getComponentName())) {
                                    freeStyleAppInfos.add(ai);
                                    selComponentRemove.add(component);
                                    break;
                                }
                            }
                        }

                        // 在可用应用名称集合中，移除已在 widget 列表中的项
                        for (ComponentName component : selComponentRemove) {
                            mSelectedComponent.remove(component);
                        }

                        ArrayList<AppInfo> appInfoList = new ArrayList();
                        // Iterates a clone of the model's list rather than the list itself.
                        ArrayList<AppInfo> workspaceAllAppInfos = (ArrayList<AppInfo>) activity.allAppsView.launcherModel.mDataModel.data.clone();
                        for (AppInfo ai : workspaceAllAppInfos) {
                            for (ComponentName component : mSelectedComponent) {
                                if (ai.componentName == component) {
                                    appInfoList.add(ai);
                                    break;
                                }
                            }
                        }
                        // Sorted with LauncherModel's collator before placement, so slots are
                        // filled in that order.
                        Collections.sort(appInfoList, LauncherModel.getCollator());

                        // 依次放入未被占用的位置，位置越界后从 0 开始
                        int j = 0;
                        for (AppInfo appInfo : appInfoList) {
                            // Each pass checks whether an entry already occupies clickPosition. If
                            // so, that pass only advances clickPosition, wrapping to 0 at
                            // heightLimit. Otherwise the app takes the slot. For example, with
                            // heightLimit 4, clickPosition 1 and an entry at 1, the first pass
                            // moves to 2, and the second places the app at 2 and leaves
                            // clickPosition at 3. If the scan reaches heightLimit without a free
                            // slot, the app is not added.
                            for (int i2 = j; i2 < activity.heightLimit; i2++) {
                                boolean canAdd = true;
                                for (FreeStyleAppInfo widgetInfo : freeStyleAppInfos) {
                                    if (widgetInfo.getPosition() == activity.clickPosition) {
                                        canAdd = false;
                                        activity.clickPosition++;
                                        if (activity.clickPosition > activity.heightLimit - 1) {
                                            activity.clickPosition = 0;
                                        }
                                        break;
                                    }
                                }

                                if (canAdd) {
                                    // Newly placed entries join freeStyleAppInfos, so later apps
                                    // in this loop see their slots as occupied.
                                    freeStyleAppInfos.add(new FreeStyleAppInfo(activity.clickPosition, appInfo.componentName));
                                    activity.clickPosition++;
                                    if (activity.clickPosition > activity.heightLimit - 1) {
                                        activity.clickPosition = 0;
                                    }
                                    j = i2 + 1;
                                    break;
                                }
                            }
                        }
                        // Over-limit entries are appended only when no entry with the same
                        // flattened component name is already in the list.
                        if (activity.overLimitInfos.size() > 0) {
                            for (FreeStyleAppInfo freeStyleInfo : (ArrayList<FreeStyleAppInfo>) activity.overLimitInfos) {
                                boolean overlap = false;
                                for (FreeStyleAppInfo freeStyleAppInfo : freeStyleAppInfos) {
                                    if (TextUtils.equals(freeStyleInfo.getComponentName().flattenToString(), freeStyleAppInfo.getComponentName().flattenToString())) {
                                        overlap = true;
                                        break;
                                    }
                                }
                                if (!overlap) {
                                    freeStyleAppInfos.add(freeStyleInfo);
                                }
                            }
                        }
                        // The broadcast action chooses whether the list is saved with the final
                        // argument false (widget change) or true (setting change). For any other
                        // action nothing is saved, and the intent carries no action.
                        Intent intent = new Intent();
                        if (TextUtils.equals(activity.broadcastAction, "com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")) {
                            FreeStyleSettingData.setFreeStyleAppinfoList(activity, activity.widgetId, freeStyleAppInfos, false);
                            intent.setAction("com.calleren.customwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
                        } else if (TextUtils.equals(activity.broadcastAction, "com.calleren.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
                            FreeStyleSettingData.setFreeStyleAppinfoList(activity, activity.widgetId, freeStyleAppInfos, true);
                            intent.setAction("com.calleren.customwidget.ACTION_FREE_STYLE_SETTING_CHANGE");
                        }

                        intent.putExtra("intent_widget_id", activity.widgetId);
                        // Limits delivery of the widget-id broadcast to receivers in the launcher
                        // package.
                        intent.setPackage("com.calleren.launcher");
                        activity.sendBroadcast(intent);
                        activity.finish();
                    }
                } else {
                    ArrayList<ComponentName> compList = activity.allAppsView.getSelectedComponents();
                    Intent result = new Intent();
                    result.putParcelableArrayListExtra("apps", compList);
                    result.putExtra("appSelType", activity.selType);
                    result.putExtra("appDrawerFolderId", activity.appDrawerFolderId);
                    activity.setResult(Activity.RESULT_OK, result);
                    activity.finish();
                }
                break;

            default:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                break;
        }
    }    
}
