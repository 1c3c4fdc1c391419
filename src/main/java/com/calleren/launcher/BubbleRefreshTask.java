/*
 * Refreshes a BubbleTextView's icon when run. It wraps the IconBundle's icon bitmap in new
 * drawables, stores them as the view's pressed and all-apps icons, and applies one of them. Both
 * switch arms run the same steps, so every kind value gives the same result.
 */
package com.calleren.launcher;

import icons.BitmapDrawableWrapper;

public final class BubbleRefreshTask implements Runnable {
    public final int kind;
    public final BubbleTextView view;
    public final IconBundle model;

    public BubbleRefreshTask(BubbleTextView view, IconBundle model, int kind) {
        this.kind = kind;
        this.view = view;
        this.model = model;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                BubbleTextView view = this.view;
                int i = BubbleTextView.DEFAULT_VALUE;
                BitmapDrawableWrapper iconDrawable = new BitmapDrawableWrapper(
                        this.model.icon,
                        0,
                        false
                );
                // pressedIcon and the applied icon are the same wrapper instance. allAppsIcon gets
                // its own wrapper around the same bitmap.
                view.pressedIcon = iconDrawable;
                view.allAppsIcon = new BitmapDrawableWrapper(this.model.icon, 0, false);
                view.applyIcon(iconDrawable);
                return;
            default:
                view = this.view;
                i = BubbleTextView.DEFAULT_VALUE;
                iconDrawable = new BitmapDrawableWrapper(
                        this.model.icon,
                        0,
                        false
                );
                view.pressedIcon = iconDrawable;
                view.allAppsIcon = new BitmapDrawableWrapper(this.model.icon, 0, false);
                view.applyIcon(iconDrawable);
                return;
        }
    }
}
