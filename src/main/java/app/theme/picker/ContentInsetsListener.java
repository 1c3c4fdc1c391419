package app.theme.picker;

import android.view.View;
import android.view.WindowInsets;

/**
 * Installed on the picker's root content when the action bar is hidden: the content (with the
 * back and apply buttons) is moved below the status bar by its height as top padding. The
 * insets are passed on unconsumed.
 */
public final class ContentInsetsListener implements View.OnApplyWindowInsetsListener {
    public final IconThemeFragment fragment;

    public ContentInsetsListener(IconThemeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(),
                view.getPaddingBottom());
        return insets;
    }
}
