/*
 * Sorts a finished touch gesture into fling down, fling up or none, and reports the result to
 * listener. Every event of the gesture must be passed to trackFling. The tracker is obtained
 * lazily and recycled after ACTION_UP, so each gesture starts with a fresh one.
 */
package app.chooser;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class FlingDetector {

	public VelocityTracker velocityTracker=null;
	
	public FlingListener listener=null;
	
	public final int maxFlingVelocity=ViewConfiguration.getMaximumFlingVelocity();
	
	public final void trackFling(MotionEvent motionEvent){

		if (velocityTracker == null) {
		    velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(motionEvent);
	    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
	    	// Units of 1000 give velocities in pixels per second, capped at maxFlingVelocity.
	    	velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

	    	int velX=(int)velocityTracker.getXVelocity();
	    	int velY=(int)velocityTracker.getYVelocity();

			// 4 = fling down, 3 = fling up, 0 = none
			int direction=0;
			// Vertical must exceed horizontal in magnitude and pass 200 px/s. For example, velX
			// 50 and velY 300 is a fling down.
			if (Math.abs(velY)>Math.abs(velX) && velY>200){
				direction=4;
			}
			else if (Math.abs(velY)>Math.abs(velX) && velY<-200){
				direction=3;
			}
			
			// The listener is called even when no direction was found, and then receives 0.
			if (listener!=null){
				listener.OnFling(direction);
			}
	    
	    if (velocityTracker != null) {
	        velocityTracker.recycle();
	        velocityTracker = null;
			}
		}
	}
	
}
