/*
 * Pairs a target object with a float scale. The no-argument constructor leaves target null and
 * scale 0.
 */
package app.search;

import com.example.search.SearchActivity;

public final class TargetScale {
    public Object target;
    public float scale;

    public TargetScale(SearchActivity activity, float f) {
        this.target = activity;
        this.scale = f;
    }

    public TargetScale() {
    }
}
