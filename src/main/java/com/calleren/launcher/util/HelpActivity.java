/*
 * Shows one of four bundled HTML pages in a WebView, chosen by an integer intent extra, and can
 * hide the title bar based on a second extra. Back presses walk the WebView history before leaving
 * the activity, and the WebView is destroyed with the activity.
 */
package com.calleren.launcher.util;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import app.util3.HelpWebViewClient;

import com.calleren.launcher.BaseCompatActivity;
import com.calleren.launcher.R;
import com.umeng.analytics.MobclickAgent;

public class HelpActivity extends BaseCompatActivity {
    public WebView webView = null;
    public final HelpWebViewClient webClient = new HelpWebViewClient(this);
    public ProgressDialog progressDialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The default of 101 keeps the title bar; only the value 100 hides it.
        int state = getIntent().getIntExtra("show_or_hide_title", 101);
        if (state == 100) {
            // 隐藏标题栏
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        webView = findViewById(R.id.webview1);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true); // enable JavaScript
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(webClient);

        String url = null;
        // 201 is the default and loads the help page under the activity's existing title; 202, 205
        // and 206 each load their page and also set a matching title.
        int switchValue = getIntent().getIntExtra("switch_webview_select", 201);
        switch (switchValue) {
            case 201: {
                url = "file:///android_asset/help.html";
                break;
            }
            case 202: {
                url = "file:///android_asset/about.html";
                setTitle(R.string.settings_about_us);
                break;
            }
            case 205: {
                url = "file:///android_asset/privacy.html";
                setTitle(R.string.privacy_policy);
                break;
            }
            case 206:
                url = "file:///android_asset/terms.html";
                setTitle(R.string.terms_of_services);
                break;
        }
        webView.loadUrl(url);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            // Nulling the field drops the reference to the destroyed WebView.
            webView = null;
        }
    }

    @Override
    // 按键响应，在activity中响应back事件
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through the pages visited in the WebView, and it only
        // reaches the default handling once there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();// go back
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public final void onPause() {
        super.onPause();
        // 友盟监听
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 友盟监听
        MobclickAgent.onResume(this);
    }

}
