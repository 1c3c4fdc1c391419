package com.example.search.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the card manager screen (layout 2131558533, root tag "layout/card_manager_0").
 * Tags: binding_1 card list, 2 back button, 3 done button.
 */
public final class CardManagerBinding extends SearchModuleBinding {
    public final RecyclerView cardList;
    public final View backButton;
    public final View doneButton;

    private CardManagerBinding(Object component, View root, Object[] v) {
        super(component, root);
        cardList = (RecyclerView) v[1];
        backButton = (View) v[2];
        doneButton = (View) v[3];
    }

    public static CardManagerBinding bind(Object component, View root) {
        return new CardManagerBinding(component, root, views(component, root, 4)).attach(root);
    }
}
