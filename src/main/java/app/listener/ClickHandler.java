package app.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.select.activities.SelectAppsActivity;

import app.model.folder.LauncherItem;

/**
 * Click on an app cell of SelectAppsActivity's pages: toggles the item's selection (hidden flag),
 * swaps the check image and updates the title count. Kind 0 serves the first page, kind 1 the
 * pages filled later; both act the same.
 */
public final class ClickHandler implements View.OnClickListener {
    public final SelectAppsActivity activity;
    public final LauncherItem item;
    public final ImageView checkView;
    public final int kind;

    public ClickHandler(SelectAppsActivity activity, LauncherItem item, ImageView checkView, int kind) {
        this.activity = activity;
        this.item = item;
        this.checkView = checkView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Selecting stops at maxCount; unselecting always goes through.
        if (!item.hidden && SelectAppsActivity.apps != null) {
            int selected = 0;
            for (int i = 0; i < SelectAppsActivity.apps.size(); i++) {
                if (SelectAppsActivity.apps.get(i).hidden) {
                    selected++;
                }
            }
            if (selected >= activity.maxCount) {
                Toast.makeText(view.getContext(), "Over max limit", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        item.hidden = !item.hidden;
        checkView.setImageResource(item.hidden ? 2131230882 : 2131230892);
        if (activity.headerAction != null) {
            activity.headerAction.updateSelectedCount();
        }
    }
}
