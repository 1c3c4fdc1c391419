package app.util3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calleren.launcher.util.HelpActivity;

public final class HelpWebViewClient extends WebViewClient {
    public final HelpActivity activity;

    public HelpWebViewClient(HelpActivity helpActivity) {
        this.activity = helpActivity;
    }

    /**
     * Dismisses only when the dialog exists and is showing.
     */
    @Override
    public final void onPageFinished(WebView webView, String str) {
        Dialog dialog = this.activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // The spinner appears only for LOAD_DEFAULT loads, so the cache retry below shows
        // none.
        if (webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            HelpActivity helpActivity = this.activity;
            if (helpActivity.progressDialog == null) {
                // Created once on first use and reused for later pages.
                helpActivity.progressDialog = new ProgressDialog(helpActivity);
                HelpActivity helpActivity2 = this.activity;
                ProgressDialog progressDialog = helpActivity2.progressDialog;
                progressDialog.setProgressStyle(0);
                progressDialog.setMessage("loading\u2026");
                progressDialog.setCancelable(true);
            }
            this.activity.progressDialog.show();
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        // Retries the page from the cache
        if (webView.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
            // Switching to LOAD_CACHE_ELSE_NETWORK limits the retry to one attempt; a second
            // error does not reload again. The mode stays set for later loads.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.loadUrl(str2);
        }
        // The spinner is dismissed whether or not a retry was started.
        Dialog dialog = this.activity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
    }
}
