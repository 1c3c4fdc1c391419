package data;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.android.customization.model.grid.GridOption;

/**
 * State of the grid picker that survives re-creation: the chosen option ("selected_option") and
 * whether the bottom action bar shows ("bottom_action_bar_visible").
 */
public final class PickerViewModel extends ViewModel {
    public final SavedStateHandle state;

    public PickerViewModel(SavedStateHandle state) {
        this.state = state;
    }

    public GridOption getSelectedOption() {
        return state.get("selected_option");
    }
}
