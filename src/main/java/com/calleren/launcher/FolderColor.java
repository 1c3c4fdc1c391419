package com.calleren.launcher;

/**
 * The five colours a folder's preview icon can be tinted with, in swatch order.
 */
public enum FolderColor {
    FOLDER_COLOR_1(-460819),
    FOLDER_COLOR_2(-6630913),
    FOLDER_COLOR_3(-8985682),
    FOLDER_COLOR_4(-1131138),
    FOLDER_COLOR_5(-794227);

    public final int color;

    FolderColor(int color) {
        this.color = color;
    }
}
