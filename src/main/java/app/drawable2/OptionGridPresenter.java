/*
 * Fills a RecyclerView with customization options and forwards selections to registered listeners.
 * configure must run before the list is usable: it installs the accessibility delegate and
 * adapter, then picks either a GridLayoutManager whose span count shrinks to fit the width, or a
 * PageGridLayoutManager with a snap helper and a height fixed by the row count. selectOption
 * checks that the option belongs to the list, then notifies a copy of the listener set.
 */
package app.drawable2;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import option.CustomizationOption;
import option.OptionAdapterCallback;
import app.imageholder.SpacingItemDecoration;

import com.android.customization.model.color.PageGridLayoutManager;
import com.android.customization.model.color.PageGridSnapHelper;
import com.android.customization.model.color.ColorOption;
import com.calleren.launcher.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Presents a list of options in a {@link RecyclerView}.
 * <p>The list can be configured as a grid or as a swipe-able pager.
 */
@SuppressWarnings("unchecked")
public final class OptionGridPresenter {
    public final List options;
    public final boolean gridMode;
    public final RecyclerView recyclerView;
    /**
     * Selection listeners; selectOption casts each one to SelectionListener, so any other object
     * here makes it throw.
     */
    public final HashSet listeners = new HashSet<>();
    public final int columnCount;
    public OptionAdapter adapter;
    public ArrayList items = new ArrayList<>();
    public ArrayList filteredItems = new ArrayList<>();

    public OptionGridPresenter(RecyclerView recyclerView, List options, boolean gridMode, int columnCount) {
        this.recyclerView = recyclerView;
        this.options = options;
        this.gridMode = gridMode;
        this.columnCount = columnCount;
        TypedValue typedValue = new TypedValue();
        recyclerView.getResources().getValue(R.dimen.option_tile_aspect_ratio, typedValue, true);
        typedValue.getFloat();
    }

    public final void configure(OptionAdapterCallback listener) {
        recyclerView.setAccessibilityDelegateCompat(new OptionAccessibilityDelegate(this, recyclerView));
        adapter = new OptionAdapter(this, listener);
        Resources resources = recyclerView.getContext().getResources();
        if (gridMode) {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(),
                    resources.getInteger(R.integer.grid_column_count)));
        } else {
            Objects.toString(recyclerView);
            // A snap helper is attached only when no fling listener is set yet, so a repeated
            // configure keeps the existing one instead of adding a second.
            boolean r = (recyclerView.getOnFlingListener() == null);
            if (r) {
                new PageGridSnapHelper().attachToRecyclerView(recyclerView);
            }
            List options = this.options;
            // More options than one screen holds, rows times columns, get a multi-row paged
            // layout: with 3 rows of 4 columns, 13 options use 3 rows and 12 use a single row.
            if (options.size() > resources.getInteger(R.integer.screen_max_row) * resources.getInteger(
                    R.integer.grid_column_count)) {
                recyclerView.setLayoutManager(new PageGridLayoutManager(resources.getInteger(
                        R.integer.screen_max_row), resources.getInteger(R.integer.grid_column_count),
                        1));
            } else {
                recyclerView.setLayoutManager(new PageGridLayoutManager(1,
                        resources.getInteger(R.integer.grid_column_count), 0));
            }
            // Color options with color strings enabled get 24 dp extra per row, converted with the
            // system density, so a 72 px tile at density 2 gives (48 + 72) times the row count.
            if (!options.isEmpty() && options.get(0) instanceof ColorOption && resources.getBoolean(
                    R.bool.config_useColorStrings)) {
                ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                int viewHeight = resources.getDimensionPixelSize(R.dimen.option_tile_size);
                layoutParams.height = ((int) (24 * Resources.getSystem().getDisplayMetrics().density) + viewHeight) * resources.getInteger(R.integer.screen_max_row);
            } else {
                // Otherwise the height is the row count times the tile size, so 3 rows of 72 px
                // give 216.
                recyclerView.getLayoutParams().height = resources.getInteger(
                        R.integer.screen_max_row) * resources.getDimensionPixelSize(R.dimen.option_tile_size);
            }
        }
        recyclerView.setAdapter(adapter);

        // Measured with an unspecified spec so that getMeasuredWidth below has a value before
        // layout.
        recyclerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int totalWidth = resources.getDimensionPixelSize(R.dimen.category_fragment_column_size);
        // Fall back to the display width when no column width is configured.
        if (totalWidth == 0) {
            DisplayMetrics metrics = new DisplayMetrics();
            recyclerView.getContext().getSystemService(WindowManager.class).getDefaultDisplay().getMetrics(metrics);
            totalWidth = metrics.widthPixels;
        }
        final int parentWidth = recyclerView.getMeasuredWidth();
        int itemWidth = resources.getDimensionPixelOffset(R.dimen.option_tile_size);
        if (gridMode) {
            int columnCount = resources.getInteger(R.integer.grid_column_count);
            // Shrink the column count until the tiles fit into the available width.
            while (totalWidth - (itemWidth * columnCount) < 0) {
                columnCount--;
            }
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) (recyclerView.getLayoutManager());
            if (gridLayoutManager != null) {
                gridLayoutManager.setSpanCount(columnCount);
            }
            // The spacing decoration is added only when no decoration is present, so repeated
            // configure calls do not stack spacing.
            if (recyclerView.getItemDecorationCount() == 0) {
                int gridSpacing = recyclerView.getContext().getResources().getDimensionPixelSize(R.dimen.grid_spacing);
                recyclerView.addItemDecoration(new SpacingItemDecoration(gridSpacing, 0));
            }
        } else {
            // In pager mode, over-scroll effects are turned off when the available width is at
            // least the list's measured width.
            if (totalWidth - parentWidth >= 0) {
                recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
    }

    public final void selectOption(final CustomizationOption option) {
        // Options not in the list are rejected; List.contains compares them with equals.
        if (!this.options.contains(option)) {
            throw new IllegalArgumentException("Invalid option");
        }
        if (!this.listeners.isEmpty()) {
            // Iterates over a copy, so a listener that adds or removes listeners during its
            // callback does not break the loop.
            for (Object listener : new HashSet<>(this.listeners)) {
                ((SelectionListener) listener).onOptionSelected(option);
            }
        }
    }

}
