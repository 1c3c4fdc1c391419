/*
 * Bridges slider changes and save results for the icon-back section. Each slider callback writes
 * one value into the controller's selectedOption and then saves the whole pendingOptions list
 * through persistOptions. Save outcomes come back through onSuccess and onError, which branch on
 * the type fixed at construction.
 */
package app.iconback;

import callback.SaveCallback;
import settings.IconBackSettings;
import app.theme.picker.OnSliderValueListener;

import com.android.customization.model.color.BooleanDispatchRunnable;
import com.android.wallpaper.module.AppUtils;

public final class IconBackAdjustListener implements OnSliderValueListener, SaveCallback {
    /**
     * Chooses which dispatch code onSuccess posts; persistOptions always creates listeners with
     * type 2, which takes the default branch.
     */
    public final int type;
    public final IconBackSectionController presenter;

    public IconBackAdjustListener(IconBackSectionController presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public void onSpacingChanged(float offsetX) {
        // Without a selected option the change is dropped and nothing is saved.
        if (presenter.selectedOption != null) {
            presenter.selectedOption.offsetX = offsetX;
            // This saves pendingOptions, so the edit reaches storage only when selectedOption is
            // the same object held in that list.
            IconBackSectionController.persistOptions(presenter);
        }
    }

    @Override
    public void onSizeChanged(float offsetY) {
        if (presenter.selectedOption != null) {
            presenter.selectedOption.offsetY = offsetY;
            IconBackSectionController.persistOptions(presenter);
        }
    }

    @Override
    public void onOpacityChanged(float scale) {
        if (presenter.selectedOption != null) {
            presenter.selectedOption.maskScale = scale;
            IconBackSectionController.persistOptions(presenter);
        }
    }

    @Override
    public void onSuccess() {
        switch (type) {
            case 1:
                // Skipped when no stateHolder is attached; otherwise the enabled setting is read
                // here and handed to the section view's message queue to run on its thread.
                if (presenter.stateHolder != null) {
                    boolean isEnabled = ((IconBackSettings) AppUtils.getInstance().getPreferences(presenter.sectionView.getContext())).isEnabled();
                    presenter.sectionView.post(new BooleanDispatchRunnable(4, this, isEnabled));
                }
                break;
            default:
                if (presenter.stateHolder != null) {
                    boolean isEnabled2 = ((IconBackSettings) AppUtils.getInstance().getPreferences(presenter.sectionView.getContext())).isEnabled();
                    // Every type other than 1 posts code 5.
                    presenter.sectionView.post(new BooleanDispatchRunnable(5, this, isEnabled2));
                }
                break;
        }
    }

    @Override
    public void onError() {
        int i = type;
    }
}
