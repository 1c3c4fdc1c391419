package app.clock;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.drawable2.OptionGridPresenter;
import option.CustomizationOption;
import option.OptionAdapterCallback;

/**
 * Clock face picker page. Its options arrive through ActionHandler (OptionsCallback): the grid
 * presenter is built on optionsList, the active face becomes selectedOption and the content is
 * shown; a load error shows errorView instead.
 */
public class ClockFragment extends Fragment {
    public ContentLoadingProgressBar loadingIndicator;
    public RecyclerView optionsList;
    public View content;
    public View errorView;
    public OptionGridPresenter selectorController;
    /** Applies clock faces and tells which one is active. */
    public OptionAdapterCallback clockManager;
    public CustomizationOption selectedOption;

    /** Hides the loading indicator and the error view and shows the options. */
    public static void showContent(ClockFragment fragment) {
        fragment.loadingIndicator.hide();
        fragment.content.setVisibility(View.VISIBLE);
        fragment.errorView.setVisibility(View.GONE);
    }
}
