package app.theme.picker;

import android.view.animation.PathInterpolator;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.wallpaper.picker.StatusViewModel;

/**
 * A wallpaper preview: statusViewModel holds the state of setting its wallpaper (observed by
 * WallpaperStateObserver); an error dialog that came while its activity could not show one waits
 * in pendingDialog until the fragment resumes.
 */
public class PreviewFragment extends Fragment {
    /** The motion curve of the preview's animations. */
    public static final PathInterpolator interpolator = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    public StatusViewModel statusViewModel;
    public DialogFragment pendingDialog;

    @Override
    public void onResume() {
        super.onResume();
        if (pendingDialog != null) {
            pendingDialog.show(getParentFragmentManager(), "set_wallpaper_error_dialog");
            pendingDialog = null;
        }
    }
}
