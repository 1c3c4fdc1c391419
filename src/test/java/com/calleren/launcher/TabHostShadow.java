package com.calleren.launcher;

import android.widget.TabHost;
import android.widget.TabWidget;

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
}
