/*
 * When its animation starts, starts a second animation on the tab host's content view so both run
 * together; end and repeat events are ignored.
 */
package com.calleren.launcher;

import android.view.animation.Animation;

public final class TabAnimationListener implements Animation.AnimationListener {
    public final EditModeTabHost host;
    public final Animation animation;

    public TabAnimationListener(EditModeTabHost tabhost, Animation animation1) {
        host = tabhost;
        animation = animation1;
    }

    @Override
    public final void onAnimationEnd(Animation animation1) {
        // end-empty
    }

    @Override
    public final void onAnimationRepeat(Animation animation1) {
        // repeat-empty
    }

    @Override
    public final void onAnimationStart(Animation animation1) {
        // Nothing starts when the second animation or the content view is null.
        if (animation != null && null != host.tabContent) {
            host.tabContent.startAnimation(animation);
        }
    }
}
