package com.calleren.launcher;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The drawer's text search: a search box over a list of the drawer apps whose titles match
 * (SearchFilter). It lies on the drag layer as R.id.apps_search_view; tapping a result's icon shows
 * the app in the drawer, tapping its label starts it (SearchResultClickListener), and either one,
 * or the back key, takes the search away again.
 */
public final class AppsSearchView extends LinearLayout implements TextWatcher {
    /** Flags for hiding the soft keyboard. */
    public static final int DEFAULT_FLAGS = 0;

    public final Object lock = new Object();
    /** Every app that can be found (the drawer's apps when the search opened). */
    public ArrayList searchResults = new ArrayList();
    /** The apps shown: those matching the current text. */
    public ArrayList allItems = new ArrayList();
    public final Launcher launcher;
    public final LayoutInflater inflater;
    public final EditText searchEdit;
    public final ListView listView;
    public final SearchResultsAdapter adapter;
    public int labelColor = Color.WHITE;

    public AppsSearchView(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        this.inflater = LayoutInflater.from(launcher);
        setOrientation(VERTICAL);
        setId(R.id.apps_search_view);
        setBackgroundColor(0xcc000000);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        searchEdit = new EditText(launcher);
        searchEdit.setSingleLine(true);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setTextColor(labelColor);
        searchEdit.setHintTextColor(0x99ffffff);
        searchEdit.setHint(android.R.string.search_go);
        searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams editParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.setMargins(padding, padding + launcher.getInsets().top, padding, padding / 2);
        addView(searchEdit, editParams);
        listView = new ListView(launcher);
        listView.setDivider(null);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        adapter = new SearchResultsAdapter(this);
        listView.setAdapter(adapter);
        synchronized (lock) {
            if (launcher.allApps != null) {
                searchResults.addAll(launcher.allApps);
            }
        }
        searchEdit.addTextChangedListener(this);
        adapter.getFilter().filter("");
    }

    /** Puts the search on the launcher's drag layer (once) and opens the keyboard for it. */
    public static AppsSearchView show(Launcher launcher) {
        AppsSearchView view = (AppsSearchView) launcher.dragLayer.findViewById(R.id.apps_search_view);
        if (view == null) {
            view = new AppsSearchView(launcher);
            launcher.dragLayer.addView(view, new DragLayer.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view.searchEdit, InputMethodManager.SHOW_IMPLICIT);
        return view;
    }

    /** Hides the keyboard and takes the search off the drag layer. */
    public final void close() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), DEFAULT_FLAGS);
        synchronized (lock) {
            searchResults.clear();
        }
        allItems.clear();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            close();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.getFilter().filter(s.toString().trim());
    }
}
