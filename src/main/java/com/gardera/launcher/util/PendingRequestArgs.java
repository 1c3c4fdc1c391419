package com.gardera.launcher.util;

import com.gardera.launcher.model.data.ItemInfo;

/**
 * A request the launcher waits for while another activity runs: a shortcut to create (type 1) or a
 * widget to bind or configure (type 2). It keeps where the new item goes.
 */
public class PendingRequestArgs extends ItemInfo {
    /** The widget id for type 2, the request code for type 1. */
    public final int arg1;
    public final int requestId;
    public final int type;
    /** The create-shortcut intent (type 1) or the widget's add flow (type 2). */
    public final Object object;

    public PendingRequestArgs(int arg1, int requestId, int type, Object object) {
        this.arg1 = arg1;
        this.requestId = requestId;
        this.type = type;
        this.object = object;
    }

    /** Takes the target position of the item being added. */
    public final void setItemInfo(ItemInfo info) {
        copyFrom(info);
    }

    public void copyFrom(ItemInfo info) {
        if (info == null) {
            return;
        }
        this.id = info.id;
        this.itemType = info.itemType;
        this.container = info.container;
        this.screenId = info.screenId;
        this.cellX = info.cellX;
        this.cellY = info.cellY;
        this.spanX = info.spanX;
        this.spanY = info.spanY;
        this.user = info.user;
    }

    public final int getWidgetId() {
        return type == 2 ? arg1 : 0;
    }
}
