/*
 * Runs after the shape list is saved. On success, if the controller has a host, it reads whether
 * IconBackSettings is enabled. It then posts a BooleanDispatchRunnable to the section view, using
 * code 7 for mode 0 and 8 for any other mode. Errors are ignored in every mode.
 */
package app.iconshape;

import callback.SaveCallback;
import com.android.customization.model.color.BooleanDispatchRunnable;
import com.android.wallpaper.module.AppUtils;
import settings.IconBackSettings;

public final class ShapeSaveCallback implements SaveCallback {
    public final IconShapeSectionController picker;
    public final int mode;

    public ShapeSaveCallback(IconShapeSectionController options, int mode) {
        this.mode = mode;
        this.picker = options;
    }

    @Override
    public void onSuccess() {
        if (mode != 0) {
            if (picker.host != null) {
                boolean enabled = ((IconBackSettings) AppUtils.getInstance().getPreferences(picker.sectionView.getContext())).isEnabled();
                // post queues the dispatch on the section view's UI thread rather than running it
                // inside the save call.
                picker.sectionView.post(new BooleanDispatchRunnable(8, this, enabled));
            }
            return;
        }
        if (picker.host != null) {
            boolean enabled = ((IconBackSettings) AppUtils.getInstance().getPreferences(picker.sectionView.getContext())).isEnabled();
            picker.sectionView.post(new BooleanDispatchRunnable(7, this, enabled));
        }
    }

    @Override
     public void onError() {
        switch (mode) {
            case 0:
                return;
            default:
                return;
        }
    }

}
