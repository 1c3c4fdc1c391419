/*
 * Acts as a filter predicate: test casts each item to a section and the stored target to the
 * fragment, then asks the section whether it is available in that fragment's context.
 */
package com.gardera.launcher.notification;

import app.theme.picker.IconThemeFragment;
import app.wallpaper.picker.SectionController;

import java.util.function.Predicate;

/**
 * Kind 6 keeps the picker sections available in the fragment's context and releases the others
 * (IconThemeFragment.filterSections).
 */
public final class IndexedPredicate implements Predicate {
    public final Object target;
    public final int kind;

    public IndexedPredicate(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean test(Object item) {
        // An item or target of another type makes these casts throw ClassCastException.
        SectionController section = (SectionController) item;
        if (section.isAvailable(((IconThemeFragment) target).getContext())) {
            return true;
        }
        section.release();
        return false;
    }
}
