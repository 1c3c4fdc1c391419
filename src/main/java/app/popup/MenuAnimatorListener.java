/*
 * Reacts to ActionPopup animations by kind. When a kind 0 animation ends the popup window is
 * dismissed, while other kinds only reset layout. With FEATURE_FLAG_M on, root's layout mode is
 * set to 0 at the end of every kind and on cancel of kind 1.
 */
package app.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calleren.launcher.Utilities2;

public final class MenuAnimatorListener extends AnimatorListenerAdapter {
    public final ActionPopup actionPopup;
    public final int kind;

    public MenuAnimatorListener(ActionPopup actionpopup, int kind) {
        super();
        this.kind = kind;
        actionPopup = actionpopup;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (kind)
        {
        case 1:
            super.onAnimationCancel(animation);
            if(Utilities2.FEATURE_FLAG_M)
                actionPopup.root.setLayoutMode(0);
            break;

        default:
            super.onAnimationCancel(animation);
            break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind)
        {
        case 0:
            super.onAnimationEnd(animation);
            // A cancelled collapse still dismisses the window, because Android calls
            // onAnimationEnd after onAnimationCancel.
            actionPopup.popup.dismiss();
            if(Utilities2.FEATURE_FLAG_M)
                actionPopup.root.setLayoutMode(0);
            break;

        default:
            super.onAnimationEnd(animation);
            if(Utilities2.FEATURE_FLAG_M)
                actionPopup.root.setLayoutMode(0);
            break;
        }
    }
}
