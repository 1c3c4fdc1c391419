package com.android.customization.model.color;

import app.drawable2.OptionGridPresenter;
import app.drawable2.SelectionListener;
import option.CustomizationOption;

/**
 * Listens to one pager of a ColorSectionController. The selected option becomes the section's
 * only selected option, this pager becomes current, and the selection is saved (ColorTaskRunnable
 * kind 1, which updates the previous pager when the save succeeds).
 */
public final class PagerSelectionListener implements SelectionListener {
    public final ColorSectionController controller;
    public final OptionGridPresenter pagerBinder;

    public PagerSelectionListener(ColorSectionController controller, OptionGridPresenter pagerBinder) {
        this.controller = controller;
        this.pagerBinder = pagerBinder;
    }

    @Override
    public void onOptionSelected(CustomizationOption option) {
        OptionGridPresenter previous = controller.getCurrentPagerBinder();
        controller.setCurrentPagerBinder(pagerBinder);
        controller.getPresetOptions().clear();
        controller.getPresetOptions().add((ColorOption) option);
        // Kind 1 needs a previous pager; before any selection this pager stands in for it.
        new ColorTaskRunnable(controller, pagerBinder, 1, previous != null ? previous : pagerBinder).run();
    }
}
