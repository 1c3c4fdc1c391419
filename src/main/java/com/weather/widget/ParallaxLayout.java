package com.weather.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Background made of stacked image layers (its children, back to front) that move against each
 * other as the phone tilts: the front layer moves most, the back layer not at all.
 */
public class ParallaxLayout extends FrameLayout implements SensorEventListener {
    /** How far (dp) the front layer moves at full tilt. */
    private static final float MAX_SHIFT_DP = 12f;

    private final SensorManager sensorManager;
    private final float maxShift;
    private float tiltX;
    private float tiltY;

    public ParallaxLayout(Context context) {
        this(context, null);
    }

    public ParallaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        maxShift = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MAX_SHIFT_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Smooths the gravity reading; full tilt is about 9.8 on an axis.
        tiltX = tiltX * 0.8f + event.values[0] * 0.2f;
        tiltY = tiltY * 0.8f + event.values[1] * 0.2f;
        float dx = -tiltX / SensorManager.GRAVITY_EARTH;
        float dy = (tiltY - SensorManager.GRAVITY_EARTH / 2f) / SensorManager.GRAVITY_EARTH;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View layer = getChildAt(i);
            float depth = count > 1 ? (float) i / (count - 1) : 0f;
            layer.setTranslationX(dx * maxShift * depth);
            layer.setTranslationY(dy * maxShift * depth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
