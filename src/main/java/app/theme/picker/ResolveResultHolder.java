package app.theme.picker;

import android.content.Intent;

/**
 * The explore action of a wallpaper preview: ResolveIntentTask fills label and intent (null when no
 * activity handles the wallpaper's action url); a click starts the intent from the fragment.
 */
public final class ResolveResultHolder {
    public final IconHolder fragment;
    public CharSequence label;
    public Intent intent;

    public ResolveResultHolder(IconHolder fragment) {
        this.fragment = fragment;
    }
}
