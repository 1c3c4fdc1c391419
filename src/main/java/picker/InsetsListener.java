package picker;

import android.view.View;
import android.view.WindowInsets;

/**
 * Keeps a picker screen's content above the navigation bar: the view gets the system bottom inset
 * as bottom padding and the insets are consumed. The kind tells which screen installed it (1 the
 * section list, 4 the grid screen); both behave alike.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                insets.getSystemWindowInsetBottom());
        return insets.consumeSystemWindowInsets();
    }
}
