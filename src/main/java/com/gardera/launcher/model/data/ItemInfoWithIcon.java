package com.gardera.launcher.model.data;

import icons.BitmapInfo;

/**
 * An item that shows an icon. status holds runtime flags set while the item is loaded: the
 * disabled bits make the item drawn greyed out and refuse launches.
 */
public class ItemInfoWithIcon extends ItemInfo {
    /** The app is disabled in the package manager. */
    public static final int FLAG_DISABLED_BY_PACKAGE = 1;
    /** The app was suspended by the system or an admin. */
    public static final int FLAG_DISABLED_SUSPENDED = 2;
    /** The app can't run while the device is in safe mode. */
    public static final int FLAG_DISABLED_SAFEMODE = 4;
    /** The app's storage is not mounted. */
    public static final int FLAG_DISABLED_NOT_AVAILABLE = 8;
    public static final int FLAG_DISABLED_MASK = FLAG_DISABLED_BY_PACKAGE | FLAG_DISABLED_SUSPENDED
            | FLAG_DISABLED_SAFEMODE | FLAG_DISABLED_NOT_AVAILABLE;

    public BitmapInfo bitmapInfo;
    public int status;

    public ItemInfoWithIcon() {
    }

    public ItemInfoWithIcon(ItemInfoWithIcon info) {
        super(info);
        this.bitmapInfo = info.bitmapInfo;
        this.status = info.status;
    }

    @Override
    public boolean isDisabled() {
        return (this.status & FLAG_DISABLED_MASK) != 0;
    }
}
