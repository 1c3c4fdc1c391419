package com.gardera.launcher.model.data;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.gardera.launcher.util.ContentWriter;

import compat.UserHandleCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * One row of the favorites table: an item on the desktop (container -100), in the dock (-101) or
 * in a folder (the folder's id). The fields map to the columns of the same names; screenId is the
 * "screen" column. Spans start at 1 and positions at -1, meaning "not placed".
 */
public class ItemInfo {
    /** Row id, -1 while the item is not in the database. */
    public long id = -1;
    /** 0 application, 1 shortcut, 2 folder, 4 app widget, others launcher-specific. */
    public int itemType;
    public long container = -1;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    /** Position inside a folder or dock page. */
    public int rank = 0;
    /** Dock page, decoded from a screen id of 1000 and more. */
    public int page = 0;
    public CharSequence title;
    public CharSequence contentDescription;
    public UserHandleCompat user;
    /** Locked items keep their place and can't be uninstalled or edited from the popup. */
    public boolean isLocked;

    public ItemInfo() {
        this.user = UserHandleCompat.myUserHandle();
    }

    public ItemInfo(ItemInfo info) {
        copyFrom(info);
    }

    public void copyFrom(ItemInfo info) {
        this.id = info.id;
        this.cellX = info.cellX;
        this.cellY = info.cellY;
        this.spanX = info.spanX;
        this.spanY = info.spanY;
        this.rank = info.rank;
        this.page = info.page;
        this.screenId = info.screenId;
        this.itemType = info.itemType;
        this.container = info.container;
        this.user = info.user;
        this.title = info.title;
        this.contentDescription = info.contentDescription;
        this.isLocked = info.isLocked;
    }

    public Intent getIntent() {
        return null;
    }

    public ComponentName getTargetComponent() {
        Intent intent = getIntent();
        return intent != null ? intent.getComponent() : null;
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean isLocked() {
        return this.isLocked;
    }

    /**
     * Called when a drag of this item starts. A plain item holds no state that depends on its
     * view, so there is nothing to detach.
     */
    public void prepareForDrag() {
    }

    /** Fills the writer for an insert or a full update of this item's row. */
    public void onAddToDatabase(ContentWriter writer) {
        writeTo(writer);
    }

    /** Writes the position columns and the profile of the item. */
    public void writeTo(ContentWriter writer) {
        writeToValues(writer);
        writer.putUser(this.user != null ? this.user : UserHandleCompat.myUserHandle());
    }

    public void writeToValues(ContentWriter writer) {
        writer.putInt("itemType", this.itemType);
        writer.putLong("container", this.container);
        writer.putLong("screen", this.screenId);
        writer.putInt("cellX", this.cellX);
        writer.putInt("cellY", this.cellY);
        writer.putInt("spanX", this.spanX);
        writer.putInt("spanY", this.spanY);
        writer.putInt("rank", this.rank);
    }

    /** PNG bytes of the bitmap for the icon column, or null if it can't be compressed. */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + this.id + " type=" + this.itemType
                + " container=" + this.container + " screen=" + this.screenId + " cellX=" + this.cellX
                + " cellY=" + this.cellY + " spanX=" + this.spanX + " spanY=" + this.spanY
                + " rank=" + this.rank + " title=" + this.title + ")";
    }
}
