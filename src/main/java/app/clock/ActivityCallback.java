package app.clock;

import android.app.Activity;
import android.content.Context;

import app.drawable2.OptionGridPresenter;
import clock.ClockOption;

/**
 * Click on a clock face tile of the clock picker: the chosen face goes back to the calling activity
 * as its result (ViewActionListener kind 13).
 */
public final class ActivityCallback {
    /** The clock picker activity that returns the chosen face to its caller. */
    public static final class ActivityHelper {
        public final Activity activity;

        public ActivityHelper(Activity activity) {
            this.activity = activity;
        }
    }

    public final ActivityHelper activityHelper;
    public final OptionGridPresenter presenter;
    public final ClockOption option;
    public final Context context;

    public ActivityCallback(ActivityHelper activityHelper, OptionGridPresenter presenter, ClockOption option, Context context) {
        this.activityHelper = activityHelper;
        this.presenter = presenter;
        this.option = option;
        this.context = context;
    }
}
