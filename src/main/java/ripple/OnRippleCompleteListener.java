package ripple;

import com.example.search.view.RippleView;

/** Told when a RippleView's ripple has finished, which is when its tap takes effect. */
public interface OnRippleCompleteListener {
    void onComplete(RippleView rippleView);
}
