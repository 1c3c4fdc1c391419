package app.parallax;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.evmeria.LiveWallpaperService;

import java.util.concurrent.Future;

import parallax.GlWallpaperEngine;

/**
 * The 3D live wallpaper: the layers saved under picURL, moved by the accelerometer while the
 * wallpaper is visible. A "setWallpaper" broadcast from this app reloads the layers.
 */
public final class ParallaxWallpaperEngine extends GlWallpaperEngine implements SnowListener, SensorEventListener {
    public SnowRenderer parallaxRenderer;
    public SensorManager sensorManager;
    public ModuleBroadcastReceiver receiver;

    public ParallaxWallpaperEngine(LiveWallpaperService service) {
        super(service);
    }

    @Override
    public final void onCreate(SurfaceHolder surfaceHolder) {
        super.onCreate(surfaceHolder);
        Context context = service;
        parallaxRenderer = new SnowRenderer(context, this, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        parallaxRenderer.sensitivityX = prefs.getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
        parallaxRenderer.sensitivityY = prefs.getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
        setRenderer(parallaxRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Any event type this receiver's switch doesn't list reaches the engine branch.
        receiver = new ModuleBroadcastReceiver(this, 23);
        context.registerReceiver(receiver, new IntentFilter("setWallpaper"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (parallaxRenderer == null) {
            return;
        }
        if (visible) {
            Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
            parallaxRenderer.scheduleFrames();
        } else {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            Future frames = parallaxRenderer.frameTaskFuture;
            if (frames != null) {
                frames.cancel(true);
            }
        }
    }

    @Override
    public final void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        if (receiver != null) {
            try {
                service.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
                // registration failed in onCreate
            }
        }
        if (parallaxRenderer != null) {
            parallaxRenderer.frameScheduler.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // 0.5 is the neutral sensitivity, so it leaves the reading as it is.
        parallaxRenderer.setClampedTilt(event.values[0] * parallaxRenderer.sensitivityX * 2.0f,
                event.values[1] * parallaxRenderer.sensitivityY * 2.0f);
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onLayersLoaded(boolean hasLayers) {
        // The next frame shows whatever loaded; nothing else waits for it.
    }
}
