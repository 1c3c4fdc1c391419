/*
 * LiveData observer with two roles chosen by kind. Kind 0 reacts to a Boolean change for a
 * WallpaperSectionController: it pushes the latest wallpaper colors into the PreviewUpdater while
 * the preview view is briefly removed and then put back at the same index. Any other kind reacts
 * to a LoadState for a PreviewFragment: SUCCESS schedules a delayed action after 300 ms, ERROR
 * shows or queues an error dialog, and other states do nothing.
 */
package app.wallpaper.picker;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import androidx.lifecycle.Observer;

import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.picker.BasePreviewActivity;
import com.android.wallpaper.util.WallpaperColorWrap;

import app.theme.picker.DelayedAction;
import app.theme.picker.ErrorDialogFragment;
import app.theme.picker.PreviewFragment;
import app.theme.picker.PreviewUpdater;

public final class WallpaperStateObserver implements Observer {
    public final int kind;
    public final Object target;

    public WallpaperStateObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                WallpaperSectionController wallpaperSectionController = (WallpaperSectionController) obj2;
                View view = wallpaperSectionController.previewView;
                PreviewUpdater previewUpdater = wallpaperSectionController.previewUpdater;
                // Precondition: the view model's live data must already hold a WallpaperColorWrap
                // when the updater is attached, since colors is read from it.
                WallpaperColorWrap WallpaperColorWrap = (WallpaperColorWrap) wallpaperSectionController.wallpaperViewModel.getLiveData().getValue();
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                // The index is saved so the view returns to the same place among its siblings.
                int iIndexOfChild = viewGroup.indexOfChild(view);
                viewGroup.removeView(view);
                if (previewUpdater != null) {
                    // Pending colors are cleared whether or not the updater is attached.
                    previewUpdater.pendingColors = null;
                    if (previewUpdater.attached) {
                        previewUpdater.wallpaperColors = WallpaperColorWrap.colors;
                        previewUpdater.colorsChanged = true;
                        previewUpdater.update();
                    }
                }
                viewGroup.addView(view, iIndexOfChild);
                return;
            default:
                LoadState loadState = (LoadState) obj;
                PathInterpolator pathInterpolator = PreviewFragment.interpolator;
                PreviewFragment previewFragment = (PreviewFragment) obj2;
                previewFragment.getClass();
                int iOrdinal = loadState.ordinal();
                // Ordinal 2 is SUCCESS and 3 is ERROR in LoadState's declaration order, so
                // reordering that enum changes what happens here.
                if (iOrdinal != 2) {
                    if (iOrdinal == 3) {
                        int i = previewFragment.statusViewModel.selectedIndex;
                        ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("message", 2131952805);
                        // The fragment's selectedIndex goes to the dialog as its destination
                        // argument.
                        bundle.putInt("destination", i);
                        errorDialogFragment.setArguments(bundle);
                        // Request code 1 lets the fragment tell this dialog's result apart from
                        // others.
                        errorDialogFragment.setTargetFragment(previewFragment, 1);
                        if (((BasePreviewActivity) previewFragment.requireActivity()).canShowDialog) {
                            errorDialogFragment.show(previewFragment.requireFragmentManager(), "set_wallpaper_error_dialog");
                            return;
                        } else {
                            // Kept until the activity can show the dialog.
                            previewFragment.pendingDialog = errorDialogFragment;
                            return;
                        }
                    }
                } else {
                    // Posted on the main looper, so the action runs on the UI thread about 300 ms
                    // later, whatever thread delivered the change.
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedAction(previewFragment, 1), 300L);
                }
                return;
        }
    }
}
