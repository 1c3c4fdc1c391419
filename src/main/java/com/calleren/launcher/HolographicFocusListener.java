/*
 * Focus listener that keeps a holographic view's own focused field in step with its real focus:
 * mode 0 treats the view as a HolographicImageView, and any other mode treats it as a
 * HolographicLinearLayout.
 */
package com.calleren.launcher;

import android.view.View;

public final class HolographicFocusListener implements View.OnFocusChangeListener {

    public final int mode;

    public final View view;

    public HolographicFocusListener(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Reads the stored view's isFocused() rather than the v and hasFocus arguments, and
        // refreshes drawable state only when the cached flag changes.
        int mode = this.mode;
        switch (mode) {
            case 0:
                HolographicImageView imageView = (HolographicImageView) this.view;
                if (imageView.isFocused() != imageView.focused) {
                    imageView.focused = imageView.isFocused();
                    imageView.refreshDrawableState();
                }
                break;
            default:
                HolographicLinearLayout linearLayout = (HolographicLinearLayout) this.view;
                if (linearLayout.isFocused() != linearLayout.focused) {
                    linearLayout.focused = linearLayout.isFocused();
                    linearLayout.refreshDrawableState();
                }
                break;
        }
    }
}
