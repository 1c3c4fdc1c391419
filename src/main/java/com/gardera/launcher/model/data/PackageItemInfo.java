package com.gardera.launcher.model.data;

/**
 * An item that stands for a whole package rather than one of its activities, shown with the
 * package's icon and label.
 */
public class PackageItemInfo extends ItemInfoWithIcon {
    public final String packageName;

    public PackageItemInfo(String packageName) {
        this.packageName = packageName;
    }
}
