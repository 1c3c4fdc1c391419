/*
 * Receives PopupWindow dismissal and takes no action in response.
 */
package app.popup;

import android.widget.PopupWindow;

public final class DismissListener implements PopupWindow.OnDismissListener
{
    @Override
    public final void onDismiss()
    {
    }
}
