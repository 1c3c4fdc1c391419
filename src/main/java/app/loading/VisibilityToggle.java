/*
 * A Runnable that sets an AVLoadingIndicatorView to GONE when action is 0 and to VISIBLE for any
 * other value, so the change can be deferred to whatever runs it.
 */
package app.loading;

import android.view.View;

import com.calleren.animation.AVLoadingIndicatorView;

public final class VisibilityToggle
    implements Runnable
{

    // 0 hides the view, any other value shows it
    public final int action;
    public final AVLoadingIndicatorView view;

    public final void run()
    {
        switch(this.action)
        {
        default:
            System.currentTimeMillis();
            view.setVisibility(View.VISIBLE);
            return;

        case 0:
            // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
            view.setVisibility(View.GONE);
            break;
        }
    }

    public VisibilityToggle(AVLoadingIndicatorView indicatorView, int action)
    {
        this.action = action;
        view = indicatorView;
    }
}
