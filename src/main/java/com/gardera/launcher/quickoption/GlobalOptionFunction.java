/*
 * Turns each GlobalOption.Factory it is given into an option by calling create with the option
 * view's launcher and the anchor's underlying view.
 */
package com.gardera.launcher.quickoption;

import com.gardera.launcher.popup.ArrowPopupAnchorView;

import java.util.function.Function;

public final class GlobalOptionFunction implements Function {
    public final GlobalOptionView optionView;
    public final ArrowPopupAnchorView anchorView;

    public GlobalOptionFunction(GlobalOptionView globalOptionView, ArrowPopupAnchorView arrowPopupAnchorView) {
        this.optionView = globalOptionView;
        this.anchorView = arrowPopupAnchorView;
    }

    @Override
    public final Object apply(Object obj) {
        // Function is used raw, so the input is cast, and an argument that is not a factory throws
        // ClassCastException.
        GlobalOption.Factory factory = (GlobalOption.Factory) obj;
        return factory.create(optionView.launcher, anchorView.getView());
    }
}
