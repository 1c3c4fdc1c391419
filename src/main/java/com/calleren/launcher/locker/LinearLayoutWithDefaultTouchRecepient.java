/*
 * Gives touches that no child takes to a chosen view: when no child handles an event, it is moved
 * into touchRecipient's coordinates and dispatched there, so touches anywhere on the layout can
 * reach that view.
 */
package com.calleren.launcher.locker;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutWithDefaultTouchRecepient extends LinearLayout {
    public final Rect hitRect = new Rect();
    public View touchRecipient;

    public LinearLayoutWithDefaultTouchRecepient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchRecipient == null) {
            return super.dispatchTouchEvent(ev);
        }
        // Make sure the children that want the touch events still get them.
        if (super.dispatchTouchEvent(ev)) return true ;


        // The rect is reused for each event and starts at zero; offsetRectIntoDescendantCoords,
        // which needs touchRecipient to be a descendant, turns it into the offset to that view.
        // With the recipient at y 200, a touch at y 250 becomes 50.
        Rect hit = hitRect;
        hit.set(0, 0, 0, 0);
        offsetRectIntoDescendantCoords(touchRecipient, hit);
        ev.setLocation(ev.getX() + hit.left, ev.getY() + hit.top);

        return touchRecipient.dispatchTouchEvent(ev);

    }
}
