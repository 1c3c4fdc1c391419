package com.calleren.launcher;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Kind 1: the T9 search box of TNineAppSearch; every change becomes the query and the app search
 * loader runs again with it.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final Object target;
    public final int kind;

    public SearchTextWatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        TNineAppSearch search = (TNineAppSearch) target;
        search.query = editable.toString();
        if (search.loaderManager != null) {
            search.loaderManager.restartLoader(0, null, search).forceLoad();
        }
    }
}
