package com.calleren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * The edit mode's tabs over its paged view: every tab shows the same EditModePagedView
 * (PagedTabContentFactory kind 1), and a tab change switches its content type (APPS: the edit
 * tiles and the apps, WIDGETS: the wallpaper tiles), fading the new tab in with its content.
 */
public class EditModeTabHost extends TabHost implements TabHost.OnTabChangeListener {
    public View tabContent;
    public EditModePagedView pagedView;

    public EditModeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setup();
        tabContent = findViewById(android.R.id.tabcontent);
        pagedView = (EditModePagedView) findViewById(R.id.edit_mode_pager);
        TabContentFactory factory = new PagedTabContentFactory(pagedView, 1);
        addTab(newTabSpec("APPS").setIndicator(indicator(R.string.all_apps_button_label)).setContent(factory));
        addTab(newTabSpec("WIDGETS").setIndicator(indicator(R.string.edit_mode_tab_wallpapers)).setContent(factory));
        setOnTabChangedListener(this);
    }

    private View indicator(int label) {
        TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.tab_widget_indicator, getTabWidget(), false);
        view.setText(label);
        view.setContentDescription(view.getText());
        return view;
    }

    @Override
    public void onTabChanged(String tabId) {
        // The pager builds its grid and pages for the new type at its next measure.
        pagedView.contentType = "WIDGETS".equals(tabId) ? 3 : 2;
        pagedView.mIsDataReady = false;
        pagedView.requestLayout();
        Animation fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        fadeIn.setAnimationListener(new TabAnimationListener(this, AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in)));
        getTabWidget().getChildTabViewAt(getCurrentTab()).startAnimation(fadeIn);
    }
}
