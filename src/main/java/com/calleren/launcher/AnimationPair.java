package com.calleren.launcher;

/**
 * The fade of the wallpaper picker's controls (see CropView.onTouchEvent): first is the running
 * PropertyAnimator, second the WallpaperPickerActivity whose controls fade.
 */
public final class AnimationPair {
    public Object first;
    public Object second;
}
