package app.drawable2;

import option.GridOption2;

/** Told when an option of an {@link OptionGridPresenter} is tapped. */
public interface SelectionListener {
    void onOptionSelected(GridOption2 option);
}
