/*
 * Draws a disabled, unselectable divider row in a preference list. Its top and bottom edge views
 * can each be hidden through XML attributes. The constructor reads the two flags once, and getView
 * applies them each time the row is built or recycled.
 */
package com.calleren.launcher.setting.sub;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taboola.android.R;

public class CardBorderPreference extends Preference {

    public final boolean showTop;
    public final boolean showBottom;

    public CardBorderPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, com.calleren.launcher.R.styleable.CardBorderPreference);
        // Attribute index 1 drives the top edge and index 0 the bottom edge, and both default to
        // shown when the XML omits them.
        this.showTop = a.getBoolean(1, true);
        this.showBottom = a.getBoolean(0, true);
        a.recycle();

        setLayoutResource(2131558871);
        setEnabled(false);
        setSelectable(false);
    }

    @Override
    public final View getView(View convertView, ViewGroup parent) {
        View v =  super.getView(convertView, parent);

        // INVISIBLE rather than GONE keeps the edge's space in the layout, so hiding an edge does
        // not change the row height.
        v.findViewById(R.id.top).setVisibility(showTop?View.VISIBLE:View.INVISIBLE);
        v.findViewById(R.id.bottom).setVisibility(showBottom?View.VISIBLE:View.INVISIBLE);

        return v;
    }
}
