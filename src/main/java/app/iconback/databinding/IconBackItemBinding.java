/*
 * Holds the three cell layouts given by a concrete subclass, after handing the binding component
 * and root to GenericBinding; as final fields they are set once here and never replaced.
 */
package app.iconback.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.GenericBinding;

/** Binding base of the icon-back page: up to three option cells side by side. */
public abstract class IconBackItemBinding extends GenericBinding {
    /**
     * The three cells keep the order in which the constructor receives them.
     */
    public final ConstraintLayout firstCell;
    public final ConstraintLayout secondCell;
    public final ConstraintLayout thirdCell;

    public IconBackItemBinding(Object bindingComponent, View root, ConstraintLayout firstCell,
                               ConstraintLayout secondCell, ConstraintLayout thirdCell) {
        super(bindingComponent, root, 0);
        this.firstCell = firstCell;
        this.secondCell = secondCell;
        this.thirdCell = thirdCell;
    }
}
