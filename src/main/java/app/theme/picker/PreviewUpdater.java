package app.theme.picker;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.SurfaceControlViewHost;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.core.view.inputmethod.CallbackAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the launcher's rendered preview in a SurfaceView: while the surface exists, update() asks
 * the subclass to request a preview, and the provider's answer (ColorTaskRunnable kind 14, then
 * PickerResult kind 5) embeds the returned surface package.
 */
public abstract class PreviewUpdater implements SurfaceHolder.Callback {
    public final SurfaceView surfaceView;
    public final Context context;
    /** The provider's reply message for the shown preview; release() sends it so the renderer cleans up. */
    public Message callback;
    /** True while the surface exists. */
    public boolean attached;
    /** Wallpaper colors for the preview, and colors that arrived before the surface existed. */
    public List wallpaperColors;
    public List pendingColors;
    /** Set when wallpaperColors changed since the last request. */
    public boolean colorsChanged;
    /**
     * Preview views by updater key, read when the launcher asks for an immediate workspace update
     * (ModuleBroadcastReceiver kind 15); nothing in the code puts a view in it.
     */
    public static final HashMap<Object, View> previewViews = new HashMap<>();
    /** This updater's key in previewViews. */
    public Object key;

    public PreviewUpdater(SurfaceView surfaceView, Context context) {
        this.surfaceView = surfaceView;
        this.context = context;
    }

    /** Requests a preview for surfaceView; the result must come back through delegate (PickerResult kind 5). */
    public abstract void onPreviewReady(SurfaceView surfaceView, CallbackAdapter delegate);

    public void update() {
        if (attached) {
            colorsChanged = false;
            onPreviewReady(surfaceView, new CallbackAdapter(this, 0));
        }
    }

    /** Embeds the rendered preview; a null result (no provider answer) or a gone surface changes nothing. */
    public void onPreviewRendered(Bundle result) {
        if (result == null || !attached) {
            return;
        }
        surfaceView.setChildSurfacePackage((SurfaceControlViewHost.SurfacePackage) result.getParcelable("surface_package"));
        callback = (Message) result.getParcelable("callback");
    }

    public void attachPreview(View view) {
        // Nothing in the code tells what attaching a stored preview view does; it changes nothing.
    }

    /** Asks for a new preview (update); force is not read by anything in the code. */
    public void refresh(boolean force) {
        update();
    }

    public void release() {
        if (callback != null) {
            try {
                callback.replyTo.send(callback);
            } catch (RemoteException e) {
                Log.e("PreviewUpdater", "Couldn't call cleanup on the preview", e);
            }
            callback = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        attached = true;
        if (pendingColors != null) {
            wallpaperColors = pendingColors;
            pendingColors = null;
            colorsChanged = true;
        }
        update();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        attached = false;
    }
}
