package com.calleren.launcher;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The first-run terms screen laid over the launcher's content. Its links open HelpActivity
 * (HelpLinkSpan 0 and 1), accepting hides it and shows contentView (LauncherClickListener mode 1),
 * declining finishes activity (ViewActionListener kind 4).
 * No layout for it and no code that creates it are in the tree, so its own views are not built here.
 */
public class LauncherLoadingTermsView extends FrameLayout {
    public final Activity activity;
    /** The view hidden while the terms show; may be null. */
    public View contentView;

    public LauncherLoadingTermsView(Activity activity, View contentView) {
        super(activity);
        this.activity = activity;
        this.contentView = contentView;
    }
}
