/*
 * Two-pointer detector built on BaseGestureDetector that reports to TwoFingerGestureHandler's
 * onRotateStart and onRotateEnd. onPointerDown handles the start. A second pointer going down
 * resets state and saves a copy of the event. If checkThreshold returns false, the start callback
 * fires and inProgress is set; otherwise later MOVE events retest. onTouchAction handles events in
 * progress, and on pointer up or cancel it ends the gesture and recycles the saved events.
 */
package app.chooser;

import android.content.Context;
import android.view.MotionEvent;

import com.calleren.launcher.TwoFingerGestureHandler;

public final class SwipeGestureDetector extends BaseGestureDetector {
	
	public final TwoFingerGestureHandler listener;
	public boolean moved;

	public SwipeGestureDetector(Context context, TwoFingerGestureHandler listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public final void onPointerDown(MotionEvent event, int action) {
		switch (action) {
		case MotionEvent.ACTION_POINTER_DOWN:
			// Reset any scroll values
			if (startEvent != null) {
				startEvent.recycle();
				startEvent = null;
			}
			if (lastEvent != null) {
				lastEvent.recycle();
				lastEvent = null;
			}
			moved=false;
			inProgress = false;

			startEvent = MotionEvent.obtain(event);
			updateSpan(event);
			
			//check if we can invoke
			moved=checkThreshold(event);
			if (moved) {
				return;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// A MOVE with no pending threshold check is ignored here.
			if (!moved){
				return;
			}
			
			moved=checkThreshold(event);
			if (moved) {
				return;
			}
			break;
		default:
			return;
		}
		
		//if we get here, it's time to scroll
		listener.onRotateStart(this);
		inProgress=true;
	}

	@Override
	public final void onTouchAction(MotionEvent event, int action) {
		switch (action){
		case MotionEvent.ACTION_MOVE:
			updateSpan(event);
			
			// Ratio of the current span to the previous one
			final float scale = currentSpan / previousSpan;

			// Example: span 150 after 200 gives 0.75, so startEvent becomes a copy of the current
			// event; span 100 after 200 gives 0.5, and the old one is kept.
			if (scale > 0.67f) {
				startEvent.recycle();
				startEvent = MotionEvent.obtain(event);
			}
			break;
		
		case MotionEvent.ACTION_CANCEL:
			// moved is false only after onPointerDown got past the threshold and called
			// onRotateStart, so this end call pairs with that start.
			if (!moved){
				listener.onRotateEnd(this);
			}
			
			if (startEvent != null) {
				startEvent.recycle();
				startEvent = null;
			}
			if (lastEvent != null) {
				lastEvent.recycle();
				lastEvent = null;
			}
			moved=false;

			inProgress = false;
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
			updateSpan(event);
			if (!moved){
				listener.onRotateEnd(this);
			}

			if (startEvent != null) {
				startEvent.recycle();
				startEvent = null;
			}
			if (lastEvent != null) {
				lastEvent.recycle();
				lastEvent = null;
			}
			moved=false;
			inProgress = false;
			break;
		}
	}
}
