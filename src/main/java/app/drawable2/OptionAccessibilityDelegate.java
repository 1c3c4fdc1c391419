/*
 * Selected state for screen readers is computed per item when its node info is built. The tile's
 * adapter position indexes presenter.options, the same list OptionAdapter binds from, and
 * membership in presenter.filteredItems decides the flag.
 */
package app.drawable2;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerViewAccessibilityDelegate;

/** Reports each option tile as selected while its option is among the presenter's selection. */
public final class OptionAccessibilityDelegate extends RecyclerViewAccessibilityDelegate {
    public final OptionGridPresenter presenter;

    public OptionAccessibilityDelegate(OptionGridPresenter presenter, RecyclerView recyclerView) {
        super(recyclerView);
        this.presenter = presenter;
    }

    @Override
    public AccessibilityDelegateCompat getItemDelegate() {
        // A new item delegate is built on each call, and each one reads the presenter's current
        // lists.
        return new ItemDelegate(this) {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                int position = presenter.recyclerView.getChildAdapterPosition(host);
                // A host with no adapter position, such as a tile being removed, keeps whatever
                // selected state super set.
                if (position != RecyclerView.NO_POSITION) {
                    info.setSelected(presenter.filteredItems.contains(presenter.options.get(position)));
                }
            }
        };
    }
}
