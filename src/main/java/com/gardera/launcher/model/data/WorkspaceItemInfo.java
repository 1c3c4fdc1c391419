package com.gardera.launcher.model.data;

import android.content.ComponentName;
import android.content.Intent;

import com.gardera.launcher.util.ContentWriter;

/**
 * An item of the desktop, dock or a folder that starts an intent: an application (itemType 0)
 * or a shortcut (itemType 1).
 */
public class WorkspaceItemInfo extends ItemInfoWithIcon {
    /** The intent started when the item is tapped; stored as its URI in the intent column. */
    public Intent intent;

    public WorkspaceItemInfo() {
        this.itemType = 1;
    }

    public WorkspaceItemInfo(WorkspaceItemInfo info) {
        super(info);
        this.intent = info.intent != null ? new Intent(info.intent) : null;
    }

    @Override
    public Intent getIntent() {
        return this.intent;
    }

    @Override
    public ComponentName getTargetComponent() {
        return this.intent != null ? this.intent.getComponent() : null;
    }

    /** The id of a pinned or deep shortcut, kept in the intent's shortcut_id extra. */
    public String getShortcutId() {
        return this.intent != null ? this.intent.getStringExtra("shortcut_id") : null;
    }

    @Override
    public void writeToValues(ContentWriter writer) {
        super.writeToValues(writer);
        writer.putString("title", this.title != null ? this.title.toString() : null);
        writer.putString("intent", this.intent != null ? this.intent.toUri(0) : null);
    }

    public WorkspaceItemInfo copy() {
        return new WorkspaceItemInfo(this);
    }
}
