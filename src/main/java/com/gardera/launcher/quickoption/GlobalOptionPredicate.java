/*
 * Tests whether a GlobalOption.Factory offers its option for the anchored view, by calling the
 * factory's isAvailable with the option view's launcher and the anchor's underlying view.
 */
package com.gardera.launcher.quickoption;

import com.gardera.launcher.popup.ArrowPopupAnchorView;

import java.util.function.Predicate;

public final class GlobalOptionPredicate implements Predicate {
    public final GlobalOptionView optionView;
    public final ArrowPopupAnchorView anchorView;

    public GlobalOptionPredicate(GlobalOptionView globalOptionView, ArrowPopupAnchorView arrowPopupAnchorView) {
        this.optionView = globalOptionView;
        this.anchorView = arrowPopupAnchorView;
    }

    @Override
    public final boolean test(Object obj) {
        GlobalOption.Factory factory = (GlobalOption.Factory) obj;
        // The anchor's view is fetched again on each test, so the result reflects whatever view
        // the anchor holds at that moment.
        return factory.isAvailable(optionView.launcher, anchorView.getView());
    }
}
