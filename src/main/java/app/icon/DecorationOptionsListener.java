/*
 * Binds a DecorationSection to the edit sheet, the save callback and the load callback. Slider
 * moves write into the currently selected option and redraw. A load replaces the section's
 * selection list. A successful save posts a BooleanDispatchRunnable carrying the icon back enabled
 * setting to the section's RecyclerView, and mode picks which dispatch code it sends.
 */
package app.icon;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.BooleanDispatchRunnable;
import com.android.customization.model.decorator.IconDecOption;
import com.android.wallpaper.module.AppUtils;

import app.theme.picker.OnSliderValueListener;

import callback.OptionsCallback;
import callback.SaveCallback;

import java.util.List;

import settings.IconBackSettings;

public final class DecorationOptionsListener implements OnSliderValueListener, SaveCallback, OptionsCallback {
    public final int mode;
    public final DecorationSection owner;

    public DecorationOptionsListener(DecorationSection section, int mode) {
        this.mode = mode;
        this.owner = section;
    }

    private final void onTeardown() {}

    private final void onSetupDone() {}

    /**
     * Each slider handler does nothing while no option is selected. The size value goes into
     * offsetY, the spacing value into offsetX, and the opacity value into decScale.
     */
    @Override
    public void onSizeChanged(float sizeScale) {
        IconDecOption iconDecOption = owner.selectedOption;
        if (iconDecOption != null) {
            iconDecOption.offsetY = sizeScale;
            DecorationSection.refresh(owner);
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSpacingChanged(float spacingScale) {
        IconDecOption iconDecOption = owner.selectedOption;
        if (iconDecOption != null) {
            iconDecOption.offsetX = spacingScale;
            DecorationSection.refresh(owner);
        }
    }

    @Override
    public void onOpacityChanged(float opacity) {
        IconDecOption iconDecOption = owner.selectedOption;
        if (iconDecOption != null) {
            iconDecOption.decScale = opacity;
            DecorationSection.refresh(owner);
        }
    }

    @Override
    public void onOptionsLoaded(List list) {
        // Replaces rather than merges; an empty list clears the selections but keeps the earlier
        // selectedOption.
        this.owner.selectedOptions.clear();
        this.owner.selectedOptions.addAll(list);
        if (this.owner.selectedOptions.size() > 0) {
            // The first loaded entry becomes the option the sliders edit.
            this.owner.selectedOption = (IconDecOption) this.owner.selectedOptions.get(0);
        }
        RecyclerView.Adapter adapter = this.owner.adapter;
        // Skipped while the section has no adapter yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable th) {
        // OptionsDeliveryTask reports an empty result as onError(null), which logs nothing here.
        if (th != null) {
            Log.e("OptionsFecthedListener", "Error loading options", th);
        }
    }

    @Override
    public void onSuccess() {
        // Mode 1 sends code 2 and any other mode sends code 3. Both read the enabled flag at
        // success time and skip entirely while enabledState is null.
        switch (mode) {
            case 1:
                DecorationSection section = this.owner;
                if (section.enabledState != null) {
                    // Posting defers the dispatch to the view's message queue, so it runs on the
                    // UI thread.
                    section.recyclerView.post(new BooleanDispatchRunnable(2, this, ((IconBackSettings) AppUtils.getInstance().getPreferences(section.recyclerView.getContext())).isEnabled()));
                    break;
                }
                break;
            default:
                DecorationSection section2 = this.owner;
                if (section2.enabledState != null) {
                    this.owner.recyclerView.post(new BooleanDispatchRunnable(3, this, ((IconBackSettings) AppUtils.getInstance().getPreferences(section2.recyclerView.getContext())).isEnabled()));
                    break;
                }
                break;
        }
    }
}
