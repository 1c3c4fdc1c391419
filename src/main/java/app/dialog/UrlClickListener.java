/*
 * Handles a dialog button click by acting on a stored url string, with the behaviour fixed by
 * which constructor built the listener. The (Activity, String) constructor sets mode 1, which
 * hands the url straight to openMarket. The (String, Activity) constructor sets mode 0: network
 * urls open in a viewer activity, the keys "theme_store" and "wallpaper" open the matching
 * KKStoreTabHostActivity tab, and any other value goes to openMarket, after which the dialog is
 * dismissed.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.util.AppUtils;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.R;

public final class UrlClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String url;
    public final int mode;
    public UrlClickListener(Activity activity, String url) {
    	mode = 1;
    	this.activity = activity;
        this.url = url;
    }
    
    public UrlClickListener(String url, Activity activity) {
    	mode = 0;
    	this.url = url;
    	this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	switch (mode) {
    	case 0:
    		// The url is tested with URLUtil.isNetworkUrl first, so only http and https strings
    		// reach the viewer intent, and anything else, including null, is treated as a key or
    		// passed to openMarket.
    		if (URLUtil.isNetworkUrl(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A failed start shows a short toast instead of propagating.
                if (!AppUtils.startActivitySafely(activity, intent)) {
                    Toast.makeText(activity, activity.getString(R.string.main_enter_web_page_failed),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                boolean isThemeStore = TextUtils.equals(url, "theme_store");
                boolean isWallPaper = TextUtils.equals(url, "wallpaper");
                if (isThemeStore) {
                    KKStoreTabHostActivity.launchTab(activity, "THEME", false);
                } else if (isWallPaper) {
                    KKStoreTabHostActivity
                            .launchTab(activity, "WALLPAPER", false);
                } else {
                    com.bumptech.glide.LauncherUtils2Kt.openMarket(activity, url);
                }
            }
            // Mode 0 dismisses the dialog after whichever branch ran, but the default branch never
            // calls dismiss.
            dialog.dismiss();
    		break;
    	default:
    		BitmapDrawable dr = Launcher.defaultIconDrawable;
            com.bumptech.glide.LauncherUtils2Kt.openMarket(activity, url);
    	}
    }
}
