/*
 * Links a grid preview SurfaceView to the options provider: once the preview is ready, it sends a
 * bundle built from the surface plus the selected grid option's name as a background task. It
 * shares the PrefsHelper filled by GridPickerFragment and reads that helper's repository and
 * selectedOption, so both must be set before the surface is created.
 */
package app.grid.picker;

import android.content.Context;
import android.os.BaseBundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.view.inputmethod.CallbackAdapter;

import com.android.customization.model.color.ColorTaskRunnable;
import com.android.customization.model.grid.GridOption;

import data.PickerRepository;

import prefs.PrefsHelper;

import app.icon.IconOptionsLoader;

import app.theme.picker.PreviewUpdater;

import provider.ColorBundleUtil;
import provider.OptionsProvider;

public final class PreviewSurface extends PreviewUpdater {
    public final PrefsHelper holder;

    public PreviewSurface(PrefsHelper holder, SurfaceView surfaceView, Context ctx) {
        super(surfaceView, ctx);
        this.holder = holder;
    }

    /**
     * Requests a preview of the selected grid option for the given surface.
     */
    @Override
    public final void onPreviewReady(SurfaceView surfaceView, CallbackAdapter taggedDelegate) {
        PrefsHelper data = holder;
        PickerRepository pickerRepository = (PickerRepository) data.repository;
        BaseBundle bundle = ColorBundleUtil.toBundle(surfaceView);
        String name = ((GridOption) data.selectedOption).name;
        IconOptionsLoader loader = pickerRepository.loader;
        bundle.putString("name", name);
        OptionsProvider optionsProvider = loader.optionsProvider;
        // Kind 14 and the delegate pass through unchanged, and the task runs on
        // OptionsProvider.executor rather than on the calling thread.
        ColorTaskRunnable task = new ColorTaskRunnable(optionsProvider, bundle, 14, taggedDelegate);
        OptionsProvider.executor.submit(task);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The base surface handling is skipped while no option is selected, since onPreviewReady
        // casts the option and reads its name.
        if (holder.selectedOption != null) {
            super.surfaceCreated(surfaceHolder);
        }
    }
}
