package livepicker;

import android.os.Bundle;

import androidx.core.view.inputmethod.CallbackAdapter;

import java.util.List;

import app.theme.picker.PreviewUpdater;
import callback.OptionsCallback;

/**
 * Hands a result loaded in the background to its receiver; posted to the main thread.
 * Kind 0: callback is an OptionsCallback, result the reloaded wallpaper list.
 * Kind 5: callback is the CallbackAdapter a PreviewUpdater passed to onPreviewReady, result the
 * provider's preview Bundle (may be null).
 */
public final class PickerResult implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object result;

    public PickerResult(int kind, Object callback, Object result) {
        this.kind = kind;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((OptionsCallback) callback).onOptionsLoaded((List) result);
        } else {
            ((PreviewUpdater) ((CallbackAdapter) callback).target).onPreviewRendered((Bundle) result);
        }
    }
}
