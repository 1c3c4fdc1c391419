package swipe;

/**
 * Swipe-to-dismiss state read by MultiGestureListener kind 4: a fling in swipeDirection (1 right,
 * 2 left) faster than minFlingVelocity dismisses through controller while swipeEnabled.
 */
public class SwipeDismissState {
    public boolean swipeEnabled;
    public int swipeDirection;
    public float minFlingVelocity;
    public Controller controller;

    public interface Controller {
        void dismiss(boolean animate);
    }
}
