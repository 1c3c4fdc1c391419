/*
 * Runs one of two jobs, chosen by the constructor used. The first puts a loaded list into
 * ChangeIconSelectActivity's adapter and hides its extra view. It then either refreshes the list
 * or shows a toast and closes the activity. The second loads grid options through the repository's
 * loader and posts them, with the callback, to the main thread in an OptionsDeliveryTask.
 */
package app.iconedit;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import callback.OptionsCallback;
import com.welrovan.editlib.ChangeIconSelectActivity;
import app.icon.OptionsDeliveryTask;
import data.PickerRepository;

import java.util.ArrayList;
import java.util.List;

public final class IconSelectTask implements Runnable {
    /**
     * Set to 0 by the activity constructor and to 1 by the repository constructor; run() switches
     * on it.
     */
    public final int mode;
    public final Object target;
    public final Object payload;
    public final boolean refresh;

    public IconSelectTask(ChangeIconSelectActivity activity, ArrayList list, boolean refresh) {
        this.mode = 0;
        this.target = activity;
        this.payload = list;
        this.refresh = refresh;
    }

    public IconSelectTask(PickerRepository loader, boolean refresh, OptionsCallback callback) {
        this.mode = 1;
        this.target = loader;
        this.refresh = refresh;
        this.payload = callback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                ChangeIconSelectActivity activity = (ChangeIconSelectActivity) this.target;
                ArrayList list = (ArrayList) this.payload;
                boolean refresh = this.refresh;
                int none = ChangeIconSelectActivity.NONE;
                // An activity that is finishing is left untouched.
                if (!activity.isFinishing()) {
                    // Clearing and refilling under the list's lock keeps code synchronized on the
                    // same list from seeing it half replaced.
                    synchronized (activity.adapter.items) {
                        activity.adapter.items.clear();
                        activity.adapter.items.addAll(list);
                    }
                    activity.extraView.setVisibility(View.GONE);
                    // When refresh is false the new items are still stored, but the activity shows
                    // a toast and closes instead of redrawing.
                    if (refresh) {
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(activity, 2131952874, Toast.LENGTH_SHORT).show();
                        activity.finish();
                    }
                }
                break;
            }
            default: {
                List list = ((PickerRepository) this.target).loader.loadGridOptions(this.refresh);
                OptionsCallback callback = (OptionsCallback) this.payload;
                // Posting to the main looper runs the delivery on the main thread, whichever
                // thread ran this task.
                new Handler(Looper.getMainLooper()).post(new OptionsDeliveryTask(callback, list, 1));
                break;
            }
        }
    }
}
