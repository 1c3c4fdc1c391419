/*
 * Binds each GlobalOption it receives into the option view's container, together with the item
 * fixed at construction.
 */
package com.gardera.launcher.quickoption;

import com.gardera.launcher.model.data.ItemInfo;

import java.util.function.Consumer;

public final class GlobalOptionConsumer implements Consumer {
    public final GlobalOptionView optionView;
    public final ItemInfo info;

    public GlobalOptionConsumer(GlobalOptionView globalOptionView, ItemInfo itemInfo) {
        this.optionView = globalOptionView;
        this.info = itemInfo;
    }

    @Override
    public final void accept(Object obj) {
        // Consumer is used raw, so the element must be cast, and anything that is not a
        // GlobalOption throws ClassCastException.
        GlobalOption globalOption = (GlobalOption) obj;
        optionView.bindOptionView(optionView.optionContainer, globalOption, info);
    }
}
