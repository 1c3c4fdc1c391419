package com.calleren.launcher;

import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.shadow.api.Shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Host part: Robolectric's TabHost shadow looks the tab widget up in the activity's content, which
 * a tab host inflated from a layout isn't part of yet; Android finds it among the host's own views.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {
    @RealObject
    private TabHost host;

    @Implementation
    @Override
    protected TabWidget getTabWidget() {
        return host.findViewById(android.R.id.tabs);
    }

    /** A tab's indicator view goes into the tab widget, which hands its taps to the host, as Android does. */
    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
        if (indicator != null && getTabWidget() != null) {
            host.removeView(indicator);
            getTabWidget().addView(indicator);
        }
    }
}
