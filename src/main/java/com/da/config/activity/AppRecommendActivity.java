package com.da.config.activity;

import android.app.Activity;

import com.da.config.view.MediaView;

import recommend.RecommendItem;

/**
 * The recommended-app screen: item is the app shown (its media file is found by item.name and
 * shown in mediaView), downloadFile the entry whose link the download button opens. Nothing in the
 * code names its layout or how it is started, so it builds no views itself.
 */
public class AppRecommendActivity extends Activity {
    public RecommendItem item;
    public RecommendItem downloadFile;
    public MediaView mediaView;
}
