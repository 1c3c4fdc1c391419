/*
 * Abstract data-binding class that holds a card view, a text view and a nested scroll view from
 * one layout; a concrete subclass passes them in through the constructor, and the fields stay
 * fixed after that.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class CardContentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final CardView cardView;
    public final TextView textView;
    public final NestedScrollView scrollView;

    static {
        DEFAULT_VALUE = 0;
    }

    public CardContentBinding(Object bindingComponent, View root
            , CardView cardView, TextView textView, NestedScrollView scrollView) {
        // The trailing 0 tells ViewDataBinding that this binding observes no local fields, so no
        // field listeners are set up.
        super(bindingComponent, root, 0);
        this.cardView = cardView;
        this.textView = textView;
        this.scrollView = scrollView;
    }

    /** Public so the launcher module's mapper can tag the root of the binding it builds. */
    @Override
    public void setRootTag(android.view.View view) {
        super.setRootTag(view);
    }
}
