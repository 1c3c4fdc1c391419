package fling;

import android.graphics.PointF;
import android.view.VelocityTracker;

import com.calleren.launcher.ButtonDropTarget;
import com.calleren.launcher.Launcher;

/**
 * Follows the speed of a drag so that a fast fling towards the delete target can be told from a
 * drop. The drag driver hands it every touch event of the drag.
 */
public final class FlingTracker {
    public final Launcher launcher;
    /**
     * Made on the first event of a drag; recycled and cleared when the drag ends.
     */
    public VelocityTracker velocityTracker;
    /**
     * The delete target, looked up on the first fling.
     */
    public ButtonDropTarget dropTarget;

    public FlingTracker(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * The angle between two vectors, in radians (0 to pi).
     */
    public static float angleBetween(PointF vel, PointF upVec) {
        double lengths = vel.length() * upVec.length();
        if (lengths == 0) {
            return (float) Math.PI;
        }
        double cos = (vel.x * upVec.x + vel.y * upVec.y) / lengths;
        return (float) Math.acos(Math.max(-1.0, Math.min(1.0, cos)));
    }
}
