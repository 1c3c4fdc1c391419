/*
 * Click handler with two modes. Mode 0 treats target as a FolderItemAdapter and passes the click
 * to the launcher as a click on that adapter's folder icon. Any other mode hides a
 * LauncherLoadingTermsView and shows its content view. It then unlocks sliding on the sliding menu
 * when the side bar is enabled, starts a background task, and records that the first-run welcome
 * has been seen.
 */
package com.calleren.launcher;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.calleren.slidingmenu.BaseActivity;
import com.calleren.slidingmenu.lib.SlidingMenu;

public final class LauncherClickListener implements View.OnClickListener {
    /**
     * Its type depends on mode and is cast without a check.
     */
    public final Object target;
    public final int mode;

    public LauncherClickListener(Object target, int mode)
    {
        this.mode = mode;
        this.target = target;

    }

    @Override
    public final void onClick(View view)
    {
        switch (this.mode) {
            case 0:
                FolderExpandLayout folderExpandLayout = ((FolderItemAdapter) target).folderLayout;
                folderExpandLayout.launcher.onClick(folderExpandLayout.folderIcon);
                break;
            default:
                LauncherLoadingTermsView termsView = (LauncherLoadingTermsView) target;
                termsView.setVisibility(View.GONE);
                View contentView = termsView.contentView;
                // contentView may be absent; only the terms view is hidden then.
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
                Activity activity = termsView.activity;
                if (activity instanceof BaseActivity && BaseActivity.sideBarEnabled) {
                    ((SlidingMenu) ((BaseActivity) activity).slidingMenuHolder.store).viewAbove.slidingEnabled = true;
                }
                com.bumptech.glide.SystemHelpers.runOnBackgroundThread(new IndexedRunnable(this, 17));
                // commit writes synchronously, so the flag is stored before onClick returns.
                termsView.getContext().getSharedPreferences("AppStartFirstActions", Context.MODE_PRIVATE).edit()
                        .putBoolean("IsFirstRunWelcome", false).commit();
        }
    }
}
