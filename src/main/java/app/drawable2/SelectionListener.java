package app.drawable2;

import option.CustomizationOption;

/** Told when an option of an {@link OptionGridPresenter} is tapped. */
public interface SelectionListener {
    void onOptionSelected(CustomizationOption option);
}
