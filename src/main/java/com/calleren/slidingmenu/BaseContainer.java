/*
 * Blocks touch delivery to this layout and its children while Launcher.isIconsHidden is true, and
 * behaves like a plain LinearLayout otherwise.
 */
package com.calleren.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.calleren.launcher.Launcher;

public class BaseContainer extends LinearLayout {

    public BaseContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow all touches while the launcher flag is set
        if(Launcher.isIconsHidden){
            // Returning true marks the event as handled, so no child receives it.
            return  true;
        }
        return super.dispatchTouchEvent(ev);
    }


}
