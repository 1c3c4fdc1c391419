/*
 * Two-pointer detector that works like the rotate detector but reports onSwipeStart and
 * onSwipeEnd. It also tracks the vertical midpoint of both pointers in the saved start event and
 * in the current event. Start, threshold retesting, and the reset on pointer up or cancel follow
 * the same order in onPointerDown and onTouchAction. The centres are zeroed at every reset.
 */
package app.chooser;

import android.content.Context;
import android.view.MotionEvent;

import com.calleren.launcher.TwoFingerGestureHandler;

public final class TwoFingerGestureDetector extends BaseGestureDetector {

	public boolean moved;

	public float startCenterY;
	public float currentCenterY;

	public final TwoFingerGestureHandler listener;

	public TwoFingerGestureDetector(Context context, TwoFingerGestureHandler listener) {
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

			moved = false;
			inProgress = false;
			startCenterY = 0;
			currentCenterY = 0;
			
			startEvent = MotionEvent.obtain(event);
			// startEvent must be set before this call, because the updateSpan override reads the
			// pointer positions from it.
			updateSpan(event);

			moved = checkThreshold(event);
			if (moved) {

				return;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!moved) {
				return;
			}

			moved = checkThreshold(event);
			if (moved) {
				return;
			}
			break;
		default:
			return;
		}

		listener.onSwipeStart(this);
		inProgress = true;
	}

	@Override
	public final void onTouchAction(MotionEvent event, int action) {
		switch (action) {
		case MotionEvent.ACTION_MOVE:
			updateSpan(event);

			final float scale = currentSpan / previousSpan;
			final float d=currentCenterY - startCenterY;

			// Example: span ratio 0.9 and a midpoint that moved from 300 to 310 (d = 10) replace
			// startEvent. A shift of 0.5 px or less keeps it.
			if (scale > 0.67f
					&& Math.abs(d) >0.5f) {
				startEvent.recycle();
				startEvent = MotionEvent.obtain(event);
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			if (!moved) {
				listener.onSwipeEnd(this);
			}

			if (startEvent != null) {
				startEvent.recycle();
				startEvent = null;
			}
			if (lastEvent != null) {
				lastEvent.recycle();
				lastEvent = null;
			}
			moved = false;

			inProgress = false;
			startCenterY=0;
			currentCenterY=0;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			updateSpan(event);
			// onSwipeEnd fires only when the start callback was made, matching the rotate
			// detector.
			if (!moved) {
				listener.onSwipeEnd(this);
			}

			if (startEvent != null) {
				startEvent.recycle();
				startEvent = null;
			}
			if (lastEvent != null) {
				lastEvent.recycle();
				lastEvent = null;
			}
			moved = false;
			inProgress = false;
			startCenterY=0;
			currentCenterY=0;
			break;
		}
	}
	
	// Also tracks the vertical midpoint of the two pointers.
	@Override
		public final void updateSpan(MotionEvent event) {
			super.updateSpan(event);
			
			// Both events need at least two pointers; for example, y values 100 and 300 give a
			// centre of 200.
			startCenterY=(startEvent.getY(0)+startEvent.getY(1))/2;
			currentCenterY=(event.getY(0)+event.getY(1))/2;
		}
}
