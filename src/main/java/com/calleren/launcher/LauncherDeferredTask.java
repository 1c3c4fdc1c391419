/*
 * Serves two uses, picked by constructor. Mode 0 finishes adding a widget on the Launcher with the
 * stored two ints and pending request. Mode 1 drives a fling on a PhotoViewAttacher. On each frame
 * it moves the image by the scroller's change in position and posts itself again until the
 * scroller stops or the view is gone.
 */
package com.calleren.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.gardera.launcher.util.PendingRequestArgs;

public final class LauncherDeferredTask implements Runnable {
    public final int mode;
    public final View.OnTouchListener target;
    public final Object data;
    /**
     * In mode 0 these are the two ints given to completeWidgetAdd. In mode 1 they hold the
     * scroller's last position, starting at 0.
     */
    public int offsetX;
    public int offsetY;

    public LauncherDeferredTask(Launcher launcher, int i, int i2, PendingRequestArgs pendingRequestArgs) {
        this.mode = 0;
        this.target = launcher;
        this.offsetX = i;
        this.offsetY = i2;
        this.data = pendingRequestArgs;
    }

    public LauncherDeferredTask(app.photoview.PhotoViewAttacher attacher, Context context) {
        this.mode = 1;
        this.target = attacher;
        this.data = new app.scroller.FlingRunnable(context);
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                BitmapDrawable defaultIconDrawable = Launcher.defaultIconDrawable;
                ((Launcher) this.target).completeWidgetAdd(this.offsetX, this.offsetY, (PendingRequestArgs) this.data);
                return;
            default:
                app.scroller.FlingRunnable fling = (app.scroller.FlingRunnable) this.data;
                if (!fling.scroller.isFinished()) {
                    app.photoview.PhotoViewAttacher attacher = (app.photoview.PhotoViewAttacher) this.target;
                    View view = attacher.getImageView();
                    if (view != null && fling.scroller.computeScrollOffset()) {
                        int newX = fling.scroller.getCurrX();
                        int newY = fling.scroller.getCurrY();
                        // The translation is the previous position minus the current one. Going
                        // from 0 to 30 moves the image by -30.
                        attacher.suppMatrix.postTranslate(this.offsetX - newX, this.offsetY - newY);
                        attacher.setImageViewMatrix(attacher.getDrawMatrix());
                        this.offsetX = newX;
                        this.offsetY = newY;
                        // The task reposts itself only while the scroller is still running, so the
                        // chain stops on its own.
                        view.postOnAnimation(this);
                    }
                }
                return;
        }
    }
}
