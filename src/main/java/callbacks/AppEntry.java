/*
 * Reads the static SelectAppsActivity.apps list, not any view, to build the result. Each click
 * ends the activity, so a button fires at most once.
 */
package callbacks;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

import app.model.folder.LauncherItem;

/**
 * The two buttons of SelectAppsActivity. Kind 0 (cancel) closes without a result; kind 1 (OK)
 * returns the components of the selected apps as the list "intent_key_apps".
 */
public final class AppEntry implements View.OnClickListener {
    public final SelectAppsActivity activity;
    public final int kind;

    public AppEntry(SelectAppsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 takes the OK path below.
        if (kind == 0) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        ArrayList<ComponentName> selected = new ArrayList<>();
        // With no list loaded, OK still returns RESULT_OK, with an empty list.
        if (SelectAppsActivity.apps != null) {
            for (LauncherItem item : SelectAppsActivity.apps) {
                // The hidden flag is what marks an item as chosen here; items without a component
                // are skipped.
                if (item.hidden && item.component != null) {
                    selected.add(item.component);
                }
            }
        }
        activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", selected));
        activity.finish();
    }
}
