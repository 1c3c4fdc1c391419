/*
 * Completes dropping a pending shortcut or widget onto the workspace. It copies the target screen,
 * container, cell and span onto the pending item, then branches on the item type. Shortcuts store
 * a create-shortcut request on the launcher. Widgets are either finished directly or sent through
 * a bind or configure activity. The launcher's pendingRequestArgs is the state shared with result
 * handling, and it is assigned before any result is handled or any activity is started.
 */
package com.calleren.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.gardera.launcher.PendingAddItemInfo;
import com.gardera.launcher.WidgetAddFlowHandler;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.PendingRequestArgs;
import com.gardera.launcher.widget.PendingAddShortcutInfo;
import com.gardera.launcher.widget.PendingAddWidgetInfo;

import util.DensityUtil;

/**
 * The screen and container are fixed at construction, but the target cell is read from the
 * workspace only when run executes.
 */
public final class AddItemRunnable implements Runnable {
    /**
     * Only spanX and spanY are read from this template, and they overwrite the pending item's
     * span.
     */
    public final ItemInfo itemTemplate;
    public final long screenId;
    public final PendingAddItemInfo item;
    public final long containerId;
    public final Workspace workspace;

    public AddItemRunnable(final Workspace workspace, final PendingAddItemInfo item, final long screenId, final long containerId, final ItemInfo itemTemplate) {
        this.workspace = workspace;
        this.item = item;
        this.screenId = screenId;
        this.containerId = containerId;
        this.itemTemplate = itemTemplate;
    }

    @Override
    public void run() {
        final Launcher mLauncher = this.workspace.mLauncher;
        final int[] mTargetCell = this.workspace.mTargetCell;
        final int spanX = this.itemTemplate.spanX;
        final int spanY = this.itemTemplate.spanY;
        this.item.screenId = this.screenId;
        this.item.container = this.containerId;
        // If the workspace has no target cell, the item keeps the cellX and cellY it already had.
        if (mTargetCell != null) {
            this.item.cellX = mTargetCell[0];
            this.item.cellY = mTargetCell[1];
        }
        this.item.spanX = spanX;
        this.item.spanY = spanY;
        // Type 1 is handled as a shortcut and types 4 and 5 as widgets. Any other value throws, so
        // a new item type needs its own case here.
        switch (this.item.itemType) {
            default: {
                throw new IllegalStateException("Unknown item type: " + this.item.itemType);
            }
            case 1: {
                final PendingAddShortcutInfo pendingAddShortcutInfo = (PendingAddShortcutInfo) this.item;
                final Intent component = new Intent("android.intent.action.CREATE_SHORTCUT").setComponent(pendingAddShortcutInfo.componentName);
                final PendingRequestArgs shortcutRequest = new PendingRequestArgs(1, 0, 1, component);
                // The item is attached to the request so that the later result handling can find
                // which item to place.
                shortcutRequest.setItemInfo(pendingAddShortcutInfo);
                mLauncher.pendingRequestArgs = shortcutRequest;
                // If the shortcut activity cannot be launched, the stored request is handled at
                // once with the values 1 and 0 and no intent, instead of waiting for an activity
                // result.
                if (!pendingAddShortcutInfo.activityInfo.isLaunchable(mLauncher)) {
                    mLauncher.handlePendingRequestResult(1, 0, null);
                    break;
                }
                break;
            }
            case 4:
            case 5: {
                final PendingAddWidgetInfo pendingAddWidgetInfo = (PendingAddWidgetInfo) this.item;
                final AppWidgetHostView hostView = pendingAddWidgetInfo.hostView;
                final WidgetAddFlowHandler widgetAddFlowHandler = new WidgetAddFlowHandler(pendingAddWidgetInfo.providerInfo);
                // A host view already prepared during the drag is reused. It is detached from the
                // drag layer before being added, and the field is cleared so a later add cannot
                // reuse the same view.
                if (hostView != null) {
                    mLauncher.dragLayer.removeView(hostView);
                    mLauncher.completeWidgetAdd(hostView.getAppWidgetId(), pendingAddWidgetInfo, hostView, widgetAddFlowHandler);
                    pendingAddWidgetInfo.hostView = null;
                    break;
                }
                // With no prepared view, a fresh widget id is allocated and a silent bind is
                // tried. When the platform allows it, the widget is finished without any dialog.
                final int allocateAppWidgetId = mLauncher.appWidgetHost.allocateAppWidgetId();
                final Bundle options = pendingAddWidgetInfo.options;
                if (mLauncher.appWidgetManager.bindAppWidgetIdIfAllowed(allocateAppWidgetId, pendingAddWidgetInfo.providerInfo.getProfile(), pendingAddWidgetInfo.providerInfo.provider, options)) {
                    mLauncher.completeWidgetAdd(allocateAppWidgetId, pendingAddWidgetInfo, (AppWidgetHostView) null, widgetAddFlowHandler);
                    break;
                }
                // Binding was refused, so the request is stored with the new id and the item's
                // requestId narrowed to int. The user is then asked through an activity with
                // request code 11.
                final PendingRequestArgs widgetRequest = new PendingRequestArgs(allocateAppWidgetId, (int) pendingAddWidgetInfo.requestId, 2, widgetAddFlowHandler);
                widgetRequest.setItemInfo(pendingAddWidgetInfo);
                mLauncher.pendingRequestArgs = widgetRequest;
                // The DensityUtil flags choose between the system bind dialog, with the provider's
                // profile added when useProfile is set, and the provider's own configure activity.
                if (DensityUtil.useBindIntent) {
                    final Intent putExtra = new Intent("android.appwidget.action.APPWIDGET_BIND").putExtra("appWidgetId", allocateAppWidgetId).putExtra("appWidgetProvider", (Parcelable) pendingAddWidgetInfo.providerInfo.provider);
                    if (DensityUtil.useProfile) {
                        putExtra.putExtra("appWidgetProviderProfile", (Parcelable) pendingAddWidgetInfo.providerInfo.getProfile());
                    }
                    mLauncher.startActivityForResult(putExtra, 11);
                    break;
                }
                final Intent intent = new Intent("android.appwidget.action.APPWIDGET_CONFIGURE");
                intent.setComponent(pendingAddWidgetInfo.providerInfo.configure);
                intent.putExtra("appWidgetId", allocateAppWidgetId);
                Utilities2.startActivitySafely(mLauncher, intent, 11);
                break;
            }
        }
    }
}
