package picker;

import androidx.fragment.app.Fragment;

/**
 * Holds the picker fragment behind the "permission needed" dialog: its button
 * (PrimeClickListener kind 6) opens this app's details settings from the fragment, with request
 * code 1 so the result returns to it.
 */
public final class ThemePickerHolder {
    public final Fragment fragment;

    public ThemePickerHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
