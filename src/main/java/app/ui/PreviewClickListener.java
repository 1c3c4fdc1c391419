package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.welrovan.theme.store.ThemePreviewActivity;

import java.io.File;

/**
 * Clicks on a theme preview's controls: kind 0 is the apply label (shown once the theme is on the
 * device) and applies the theme; kind 1 is the delete icon of a downloaded store theme, which,
 * after a confirmation, removes the theme's folder and closes the preview.
 */
public final class PreviewClickListener implements View.OnClickListener {
    public final ThemePreviewActivity activity;
    public final int kind;

    public PreviewClickListener(ThemePreviewActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.applyTheme();
                break;
            case 1:
                new AlertDialog.Builder(activity)
                        .setMessage("Delete this theme?")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            deleteRecursively(activity.fileRoot);
                            activity.finish();
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;
            default:
                break;
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
