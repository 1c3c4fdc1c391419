package app.theme.picker;

/**
 * Receives slider values: size and spacing centred on 0, and opacity from 0.8 upward.
 */
public interface OnSliderValueListener {
    void onSizeChanged(float value);

    void onSpacingChanged(float value);

    void onOpacityChanged(float value);

    /** The user let go of the slider; most listeners need nothing then. */
    default void onSliderReleased() {
    }
}
