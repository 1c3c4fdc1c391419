/*
 * Runs one action chosen by kind, steered by a single boolean fixed at construction. Kind 0 hides
 * two teaching images, optionally returns the sliding menu to its first item, and schedules a
 * follow-up two seconds later. Kind 1 shows or hides a preview surface, and kind 4 binds the
 * launcher workspace with the flag. Every other kind sets Wi-Fi from the inverted flag, or opens
 * the Wi-Fi settings screen when DensityUtil.isAtLeastQ is set.
 */
package app.teaching;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

import app.dispatch.DispatchRunnable;
import com.calleren.blurfilter.TeachingView;
import com.calleren.launcher.Launcher;
import com.calleren.slidingmenu.lib.SlidingMenu;
import com.evmeria.store.view.PreviewGLSurfaceView;

import app.sidebar.SidebarToggleView;

import com.bumptech.glide.util.Util;

import util.DensityUtil;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TeachingView teachingView = (TeachingView) target;
                // While the static flag is clear, kind 0 does nothing, and no follow-up is posted.
                if (Launcher.isIconsHidden) {
                    teachingView.titleImageOne.setVisibility(View.GONE);
                    teachingView.titleImageTwo.setVisibility(View.GONE);

                    // Only when flag is true is the menu's above view moved to item 0.
                    if (flag) {
                        final SlidingMenu slidingMenu = (SlidingMenu) teachingView.launcher.slidingMenuHolder.store;
                        slidingMenu.viewAbove.setCurrentItemInternal(0, true, false, 0);
                    }
                    // Posts a DispatchRunnable of kind 4 wrapping this task, to run 2000 ms later
                    // on the teaching view.
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 4);
                    teachingView.postDelayed(dispatchRunnable, 2000L);
                }
                break;
            }
            case 1: {
                // A hidden preview keeps its layout space.
                int visibility = flag ? View.VISIBLE : View.INVISIBLE;

                final PreviewGLSurfaceView previewView = (PreviewGLSurfaceView) target;
                previewView.setVisibility(visibility);
                break;
            }
            case 4: {
                final Launcher launcher = (Launcher) target;

                launcher.bindWorkspace(flag);
                break;
            }
            default: {
                final SidebarToggleView toggleView = (SidebarToggleView) target;
                final Context context = toggleView.context;

                // The flag is inverted: false turns Wi-Fi on and true turns it off.
                final boolean enable = !flag;

                // When isAtLeastQ is set, the settings screen opens instead and enable is never
                // used. FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a
                // context that is not an Activity.
                if (DensityUtil.isAtLeastQ) {
                    final Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The system service is fetched through the application context, not the
                    // toggle view's own context.
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    wifiManager.setWifiEnabled(enable);
                }
            }
        }
    }

    public SwitchRunnable(int i, Object obj, boolean z) {
        super();
        this.kind = i;
        this.target = obj;
        this.flag = z;
    }
}
