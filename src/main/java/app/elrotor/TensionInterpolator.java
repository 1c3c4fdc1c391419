/*
 * Ease-out curve (v−1)³+1, or (v−1)⁵+1 when tension exceeds 10; both map 0→0 and 1→1.
 */
package app.elrotor;

import android.view.animation.Interpolator;

public final class TensionInterpolator implements Interpolator {

    public boolean mTensionEnabled;

    public final void setTension(float tension) {
        this.mTensionEnabled = tension > 10.0f;
    }

    @Override
    public final float getInterpolation(float v) {
        float v2 = v - 1.0f;
        float v3 = v2 * v2 * v2;
        // At v = 0.5, the cubic gives 0.875 and the quintic gives about 0.969.
        if (this.mTensionEnabled) {
            v3 *= v2 * v2;
        }
        return v3 + 1.0f;
    }
}
