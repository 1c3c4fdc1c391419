/*
 * A preference group shown as an expand button with an arrow. Each click toggles expanded, which
 * isOnSameScreenAsChildren reports so that the children are listed inline only while the group is
 * expanded. On expansion it walks up from the last bound row to the enclosing ListView and posts a
 * delayed task with that row's position. onBindView records the row weakly and sets the arrow
 * image.
 */
package com.calleren.launcher.setting.pref;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceGroup;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.teaching.RunnableTask;

import com.calleren.launcher.R;

import java.lang.ref.WeakReference;

public class ExpandablePreferenceGroup extends PreferenceGroup {
    public WeakReference anchorRef;
    /**
     * Starts false and is toggled only by onClick.
     */
    public boolean expanded;

    public ExpandablePreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePreferenceGroup);
        a.getBoolean(0, true);
        a.recycle();
        this.setLayoutResource(R.layout.preference_expand_button);
    }

    public final boolean isOnSameScreenAsChildren() {
        return this.expanded;
    }

    public final void onClick() {
        super.onClick();
        this.expanded = !this.expanded;
        // Tells the hierarchy that it changed so the list is rebuilt with or without the children.
        this.notifyHierarchyChanged();
        if (this.expanded && this.anchorRef != null) {
            View child = (View) this.anchorRef.get();
            ListView parent;
            // Climbs parents until a ListView or the top is reached; a cleared reference starts at
            // null and ends with no parent.
            for (View v = child; ; v = (View) v.getParent()) {
                if (v == null) {
                    parent = null;
                    break;
                }
                if (v instanceof ListView) {
                    parent = (ListView) v;
                    break;
                }
            }
            if (parent != null) {
                // getPositionForView returns -1 when the row is not found, so it is clamped to 0.
                int position = Math.max(0, parent.getPositionForView((View) this.anchorRef.get()));
                parent.postDelayed(new RunnableTask(position, 7, parent), 100L);
            }
        }
    }

    public final void onBindView(View view) {
        // Held weakly, so it may be cleared once the row is gone, a case onClick handles.
        this.anchorRef = new WeakReference(view);
        super.onBindView(view);
        ImageView expandArrow = (ImageView) view.findViewById(R.id.expand_arrow);
        if (expandArrow != null) {
            expandArrow.setImageResource(this.expanded ? 2131231297 : 2131231296);
        }
    }
}
