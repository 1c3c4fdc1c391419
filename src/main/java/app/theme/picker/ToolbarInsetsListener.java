package app.theme.picker;

import android.view.View;
import android.view.WindowInsets;

/**
 * Installed on the collapsing toolbar when the picker hides its action bar: the toolbar then
 * reaches under the status bar, so it takes the status bar height as top padding. The insets
 * are passed on unconsumed.
 */
public final class ToolbarInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), insets.getSystemWindowInsetTop(), view.getPaddingRight(),
                view.getPaddingBottom());
        return insets;
    }
}
