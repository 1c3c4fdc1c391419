package app.grid.picker;

import android.view.View;

import com.android.customization.model.grid.GridOption;

import java.util.List;

import app.drawable2.OptionGridPresenter;
import callback.OptionsCallback;
import option.CustomizationOption;

/**
 * Receives the grid options loaded for a GridPickerFragment and the user's later picks. When the
 * options arrive they fill the option grid and the kept selection (or else the grid in use) is
 * previewed; a failed load shows the placeholder. A pick is previewed and shows the apply bar.
 */
public final class SelectionListener implements OptionsCallback, app.drawable2.SelectionListener {
    public final GridPickerFragment fragment;

    public SelectionListener(GridPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionsLoaded(List options) {
        GridPickerFragment f = fragment;
        f.loadingIndicator.hide();
        f.adapter = new OptionGridPresenter(f.recyclerView, options, true, 0);
        f.adapter.listeners.add(this);
        f.adapter.configure(f.repository);
        GridOption selected = f.viewModel.getSelectedOption();
        if (selected == null || !options.contains(selected)) {
            selected = null;
            for (Object option : options) {
                if (((GridOption) option).isCurrent) {
                    selected = (GridOption) option;
                    break;
                }
            }
        }
        if (selected != null) {
            f.adapter.filteredItems.clear();
            f.adapter.filteredItems.add(selected);
            f.adapter.adapter.notifyDataSetChanged();
            GridPickerFragment.updatePreview(f, selected);
        }
    }

    @Override
    public void onError(Throwable error) {
        GridPickerFragment f = fragment;
        f.loadingIndicator.hide();
        f.rootLayout.setVisibility(View.GONE);
        f.placeholderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOptionSelected(CustomizationOption option) {
        GridPickerFragment f = fragment;
        f.adapter.filteredItems.clear();
        f.adapter.filteredItems.add(option);
        f.adapter.adapter.notifyDataSetChanged();
        GridPickerFragment.updatePreview(f, option);
        f.viewModel.state.set("bottom_action_bar_visible", Boolean.TRUE);
        if (f.bottomActionBar != null) {
            f.bottomActionBar.setVisibility(View.VISIBLE);
        }
    }
}
