package com.evmeria.store.view;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import app.parallax.SnowRenderer;

import java.util.concurrent.Future;

import app.parallax.SnowListener;

/**
 * Preview of a 3D wallpaper in the store: the layers saved under picPreURL, moved by the
 * accelerometer while the view is resumed. The activity forwards onResume, onPause and release.
 */
public class PreviewGLSurfaceView extends GLSurfaceView implements SnowListener, SensorEventListener {
    public final SnowRenderer renderer;
    public final SensorManager sensorManager;

    public PreviewGLSurfaceView(Context context) {
        this(context, null);
    }

    public PreviewGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setPreserveEGLContextOnPause(true);
        renderer = new SnowRenderer(context, this, true);
        setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        renderer.scheduleFrames();
    }

    @Override
    public void onPause() {
        stopUpdates();
        super.onPause();
    }

    public final void stopUpdates() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        Future frames = renderer.frameTaskFuture;
        if (frames != null) {
            frames.cancel(true);
        }
    }

    /** Ends the frame ticks for good; called when the activity is destroyed. */
    public final void release() {
        stopUpdates();
        renderer.frameScheduler.shutdownNow();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 0.5 is the neutral sensitivity, so it leaves the reading as it is.
        renderer.setClampedTilt(event.values[0] * renderer.sensitivityX * 2.0f,
                event.values[1] * renderer.sensitivityY * 2.0f);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onLayersLoaded(boolean hasLayers) {
        // The next frame shows whatever loaded; nothing else waits for it.
    }
}
