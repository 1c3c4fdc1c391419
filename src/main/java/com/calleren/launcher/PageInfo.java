package com.calleren.launcher;

/**
 * What a page indicator shows for one page: the drawable of its marker.
 */
public class PageInfo {
    public final int resId;

    public PageInfo(int resId) {
        this.resId = resId;
    }
}
