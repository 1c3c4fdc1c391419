/*
 * Supplies the shared constant state for a LayeredDrawable with exactly two child slots, each a
 * MultiTypeHolder whose primary is the child Drawable and whose secondary is an int[] of theme
 * attributes. The copy constructor rebuilds the children from another state and attaches them to
 * the new owner. The platform uses canApplyTheme and getChangingConfigurations to decide theming
 * and reloads. newDrawable builds a fresh LayeredDrawable from the owner's current children and
 * config.
 */
package app.drawable2;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableState extends Drawable.ConstantState {
    public final LayeredDrawable owner;
    public final MultiTypeHolder[] children;
    public int changingConfigs;
    public int inheritedConfigs;
    public boolean autoMirrored;
    public boolean tintable;
    public boolean mutated;
    public int[] themeAttributes;

    /**
     * With a null state, both slots get empty holders and every flag stays false. Otherwise the
     * config masks, flags and theme attributes are taken from the source, and each child drawable
     * is rebuilt.
     */
    public DrawableState(DrawableState state, LayeredDrawable drawableOwner) {
        mutated = false;
        owner = drawableOwner;
        children = new MultiTypeHolder[2];

        if (state != null) {
            MultiTypeHolder[] children1 = state.children;
            changingConfigs = state.changingConfigs;
            inheritedConfigs = state.inheritedConfigs;

            // Each child drawable is copied through its constant state when it has one.
            for (int i = 0; i < children.length; i++) {
                MultiTypeHolder source = children1[i];
                MultiTypeHolder child = new MultiTypeHolder(0, false);
                Drawable sourceDrawable = (Drawable) source.primary;
                Drawable drawable;
                if (sourceDrawable != null) {
                    Drawable.ConstantState constantState = sourceDrawable.getConstantState();
                    if (constantState == null) {
                        // A drawable with no constant state cannot be cloned, so the same instance
                        // ends up in both states.
                        drawable = sourceDrawable;
                    } else {
                        drawable = constantState.newDrawable();
                    }
                    // The callback is pointed at the new owner so that invalidation requests from
                    // the copy reach it. Bounds and level are copied so the copy draws the same as
                    // the source.
                    drawable.setCallback(this.owner);
                    drawable.setBounds(sourceDrawable.getBounds());
                    drawable.setLevel(sourceDrawable.getLevel());
                } else {
                    drawable = null;
                }
                child.primary = drawable;
                // Only the array reference is copied, so both states share the same theme
                // attribute array.
                child.secondary = (int[]) source.secondary;
                children[i] = child;
            }

            autoMirrored = state.autoMirrored;
            tintable = state.tintable;
            mutated = state.mutated;
            themeAttributes = state.themeAttributes;
        } else {
            for(int i = 0; i < children.length; ++i) {
                children[i] = new MultiTypeHolder(0, false);
            }

        }
    }

    @Override
    public final boolean canApplyTheme() {
        // Theming applies if this state or its superclass says so, or if any child has theme
        // attributes or a drawable that can apply a theme.
        if (themeAttributes != null || super.canApplyTheme()) {
            return true;
        }

        for (MultiTypeHolder child : children) {
            if ((int[]) child.secondary != null)
                return true;
            Drawable childDrawable = (Drawable) child.primary;
            if (childDrawable != null && childDrawable.canApplyTheme())
                return true;
        }

        return false;
    }

    @Override
    public final int getChangingConfigurations() {
        // Both masks are ORed, so a change in either the state's own configs or the inherited ones
        // triggers a reload.
        return this.changingConfigs | this.inheritedConfigs;
    }

    @Override
    public final Drawable newDrawable() {
        // The children are read from owner.state rather than from this instance's array, along
        // with the owner's config.
        LayeredDrawable owner = this.owner;
        return new LayeredDrawable((Drawable) owner.state.children[0].primary,(Drawable)
                owner.state.children[1].primary, owner.config);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        // The resources argument is ignored; the result is the same as newDrawable().
        return newDrawable();
    }

}
