/*
 * Receives slider and save events for the icon-mask section; only opacity changes and save success
 * do anything. An opacity change writes the slider value as the scale of the first selected option
 * and schedules a debounced update. Save success reads the enabled flag from IconBackSettings and
 * posts a kind-6 BooleanDispatchRunnable to the section view.
 */
package app.iconmask;

import com.android.customization.model.color.BooleanDispatchRunnable;
import com.android.customization.model.mask.IconMaskOption;
import com.android.wallpaper.module.AppUtils;

import callback.SaveCallback;
import settings.IconBackSettings;
import app.theme.picker.OnSliderValueListener;

public final class MaskPickerCallbacks implements OnSliderValueListener, SaveCallback {
    public final IconMaskSection section;

    public MaskPickerCallbacks(IconMaskSection iconMaskSection) {
        this.section = iconMaskSection;
    }


    @Override
    public void onSliderReleased() {

    }

    @Override
    public void onSpacingChanged(float f) {

    }

    @Override
    public void onOpacityChanged(float scale) {
        // With nothing selected, the value is dropped and no update is scheduled.
        if(this.section.selected.size() > 0) {
            ((IconMaskOption) this.section.selected.get(0)).scale = scale;
            IconMaskSection.scheduleUpdate(this.section);

        }
    }

    @Override
    public void onSizeChanged(float f) {

    }



    @Override
    public void onSuccess() {
        // With no controller, the saved state is not read and nothing is posted.
        if(this.section.controller != null) {
                boolean enabled = ((IconBackSettings) AppUtils.getInstance().getPreferences(this.section.sectionView.getContext())).isEnabled();
                this.section.sectionView.post(new BooleanDispatchRunnable(6, this, enabled));

        }
    }

}
