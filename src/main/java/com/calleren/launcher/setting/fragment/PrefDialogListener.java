/*
 * Handles the confirm button of several settings dialogs, with mode choosing the action. Modes 0
 * to 3 turn a SeekBar's progress into a stored size or scale and update the matching summary. Mode
 * 4 makes a backup under a name typed into an EditText, and mode 5 starts a file download into a
 * directory behind a progress dialog. The three constructors fill host, value and extra with
 * different objects, so each branch casts them as it needs and the mode must agree with the
 * constructor used. Every branch dismisses the dialog except mode 4 with an empty name.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.preference.Preference;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wallpaper.module.AppUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.calleren.launcher.R;

import prefs.PrefsHelper;
import app.theme.store.FileDownloadTask;
import app.util3.LauncherFiles;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public final class PrefDialogListener implements DialogInterface.OnClickListener {
    /**
     * Typed as KeyEvent.Callback, which both Activity and View implement, so it can hold the host
     * activity or, for mode 4, the EditText.
     */
    public final KeyEvent.Callback host;
    /**
     * Holds the SeekBar, the context used by mode 4, or the target directory path for mode 5.
     */
    public final Object value;
    /**
     * Holds the fragment or preference whose summary is updated, or the download URL string for
     * mode 5.
     */
    public final Object extra;

    public final int mode;

    public PrefDialogListener(Activity activity, SeekBar seekBar, Preference preference) {
        // Fixed to mode 2, the folder icon scale, which sets this preference's summary directly
        // instead of going through a fragment field.
        mode = 2;
        host = activity;
        value = seekBar;
        extra = preference;
    }

    public PrefDialogListener(Activity activity, String downloadUrl, String dirPath) {
        // Fixed to mode 5; any mode above 4 takes the download branch.
        mode = 5;
        host = activity;
        extra = downloadUrl;
        value = dirPath;
    }

    public PrefDialogListener(BasePrefFragment fragment, KeyEvent.Callback activity, KeyEvent.Callback seekBar, int LocalMode) {
        mode = LocalMode;
        extra = fragment;
        host = activity;
        value = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                int defaultIndex = DesktopPreFragment.defaultIndex;
                DesktopPreFragment desktop = (DesktopPreFragment) extra;
                SeekBar bar = (SeekBar) value;
                // No offset here: progress 80 saves 0.8 and shows 80%.
                float size = (float) (bar.getProgress() / 100.0);
                Activity activity = (Activity) host;
                PrefsHelper.getInstance(activity).putFloat(PrefsHelper.getPrefsName(activity), "pref_desktop_text_size", size);
                desktop.textSizePref.setSummary(bar.getProgress() + "%");
                dialog.dismiss();
                return;
            }
            case 1: {
                int defaultIndex = DockPreFragment.defaultIndex;
                DockPreFragment dock = (DockPreFragment) extra;
                SeekBar bar = (SeekBar) value;
                // Offset by 50 like the icon scales, so progress 30 saves 0.8.
                float size = (float) ((bar.getProgress() + 50) / 100.0);
                Activity activity = (Activity) host;
                PrefsHelper.getInstance(activity).putFloat(PrefsHelper.getPrefsName(activity), "pref_dock_icon_size", size);
                // Integer addition runs before the string join, so progress 30 shows 80%, not
                // 3050%.
                dock.iconSizePref.setSummary(bar.getProgress() + 50 + "%");
                dialog.dismiss();
                return;
            }
            case 2: {
                int defaultCode = FolderPreFragment.defaultCode;
                SeekBar bar = (SeekBar) value;
                float scale = (float) ((bar.getProgress() + 50) / 100.0);
                Activity activity = (Activity) host;
                PrefsHelper.getInstance(activity).putFloat(PrefsHelper.getPrefsName(activity), "pref_folder_icon_scale", scale);
                ((Preference) extra).setSummary(bar.getProgress() + 50 + "%");
                dialog.dismiss();
                return;
            }
            case 3: {
                int defaultCode = FolderPreFragment.defaultCode;
                FolderPreFragment folder = (FolderPreFragment) extra;
                SeekBar bar = (SeekBar) value;
                float size = (float) (bar.getProgress() / 100.0);
                Activity activity = (Activity) host;
                PrefsHelper.getInstance(activity).putFloat(PrefsHelper.getPrefsName(activity), "pref_folder_text_size", size);
                folder.textSizePref.setSummary(bar.getProgress() + "%");
                dialog.dismiss();
                return;
            }
            case 4: {
                int defaultValue = MorePreFragment.defaultValue;
                // Concatenating with an empty string turns the Editable into a String.
                String fileName = "" + ((EditText) host).getText();
                // An empty name shows an error toast and leaves the dialog open, because dismiss
                // is only reached in the other branch.
                if (TextUtils.isEmpty(fileName)) {
                    Toast.makeText((Context) value, ((Context) value).getString(2131952529), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        AppUtils.backupWithRotation((Context) value, fileName);
                    } catch (IOException ex) {
                        Toast.makeText((Context) value, ((Context) value).getString(2131952528), Toast.LENGTH_SHORT).show();
                        AppUtils.deleteRecursively(LauncherFiles.getBackupDir() + "/" + fileName);
                    } catch (Exception ex) {
                        Toast.makeText((Context) value, ((Context) value).getString(2131952528), Toast.LENGTH_SHORT).show();
                        AppUtils.deleteRecursively(LauncherFiles.getBackupDir() + "/" + fileName);
                    }
                    dialog.dismiss();
                }
                return;
            }
            default: {
                String downloadUrl = (String) extra;
                int defaultValue = ThemeOnlineView.DEFAULT_VALUE;

                FileDownloadTask task = new FileDownloadTask();
                task.state = 0;
                // Without a host activity, no progress dialog is built and the task runs with
                // progressDialog set to null.
                if (((Activity) host) != null) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(((Activity) host), 2132017533);
                    ViewGroup progressContainer = (ViewGroup) LayoutInflater.from(((Activity) host)).inflate(2131558626, null, false);
                    task.container = progressContainer;
                    task.progressBar = task.container.findViewById(R.id.install_progress_bar);
                    task.percentText = task.container.findViewById(R.id.percent);
                    TextView cancelButton = task.container.findViewById(R.id.cancel_button);
                    builder.setView(progressContainer);
                    final Drawable background = builder.getBackground();
                    if (background instanceof MaterialShapeDrawable) {
                        final MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
                        // Rounds the dialog corners only when the builder's background is a
                        // MaterialShapeDrawable.
                        shapeDrawable.setCornerSize(((Activity) host).getResources().getDimension(2131167037));
                    }
                    task.progressDialog = builder.create();
                    task.context = (Activity) host;
                } else {
                    task.progressDialog = null;
                }
                final String SDPATH = (String) value;
                File file = null;
                // Creates the target directory when it is absent; mkdir creates only the last path
                // element, so its parent must already exist.
                if (!(file = new File(SDPATH)).exists()) {
                    file.mkdir();
                }

                try {
                    URL url = new URL(downloadUrl);
                    task.downloadUrl = url;
                    // The saved file takes the last segment of the URL path: a URL ending in
                    // /themes/blue.zip?v=2 saves blue.zip inside the target directory.
                    final String fileName = new File(task.downloadUrl.getPath()).getName();
                    task.targetFile = new File(file, fileName);
                    url.getFile();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Runs on the shared thread pool rather than the default serial executor; the
                // confirm dialog is closed right after the task starts.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                dialog.dismiss();
            }
        }
    }

}
