/*
 * Fades a cell layout by adding step to its fade alpha (0 to 1) every 10 ms, pushing the value to
 * the fade drawable as 0 to 255 and redrawing, until the alpha reaches end.
 */
package com.calleren.launcher;

public final class AlphaFadeRunnable implements Runnable {

    public AlphaFadeRunnable(CellLayout l, float fadeStep, float endValue) {
        layout = l;
        step = fadeStep;
        end = endValue;
    }

    @Override
    public void run() {
        // we are using an alpha from 0 to 1 here
        CellLayout.setFadeAlpha(layout, CellLayout.getFadeAlpha(layout) + step);
        // Done once alpha is at or below end, so this fades downward: 1.0 with step -0.5 and end 0
        // finishes on the second run.
        boolean isFinished = CellLayout.getFadeAlpha(layout) - end <= 0;
        if (isFinished) {
            CellLayout.setFadeAlpha(layout, end);
        }
        CellLayout.getFadeDrawable(layout).setAlpha((int) (255 * CellLayout.getFadeAlpha(layout)));
        layout.invalidate();
        if (isFinished) {
            layout.removeCallbacks(this);
        } else {
            layout.postDelayed(this, 10);
        }

    }

    public final CellLayout layout;
    public final float step;
    public final float end;
}
