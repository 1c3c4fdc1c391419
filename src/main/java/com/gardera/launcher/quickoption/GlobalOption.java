/*
 * Base type for the quick options. Each option holds icon and label resource ids, reports whether
 * it is dimmed or prime-only, and binds its icon and label into views. The nested Factory pairs an
 * availability test with a constructor call.
 */
package com.gardera.launcher.quickoption;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.popup.SystemShortcut;

/**
 * Base class for the quick options shown in the popup.
 */
public class GlobalOption<T extends LauncherLib> extends SystemShortcut {

    /**
     * Returns true only for AddToHome; subclasses that override this to return false are
     * unaffected.
     */
    public boolean isDimmed() {
        return this instanceof AddToHome;
    }

    public boolean isPrimeOnly() {
        return false;
    }

    public GlobalOption(int iconResId, int labelResId, LauncherLib launcher, ItemInfo itemInfo) {
        super(iconResId,labelResId,launcher, itemInfo);
        this.iconResId = iconResId;
        this.labelResId = labelResId;
    }

    @Override
    public void onClick(View view) {

    }

    public final int iconResId;

    public final int labelResId;

    public final void applyIconAndLabel(ImageView view, TextView labelView) {
        int id = iconResId;
        // If building a vector drawable throws, the id is set as an ordinary image resource
        // instead.
        try {
            view.setImageDrawable(VectorDrawableCompat.create(view.getResources(), id, null));
        }catch (Exception ignoreException) {
            view.setImageResource(id);
        }
        if (labelView != null) {
            String title = labelView.getResources().getString( labelResId);
            // Removes each hyphen-newline pair, so a label resource of Ex-\npand is shown as
            // Expand.
            labelView.setText(title.replace("-\n",""));
        }
    }

    public interface Factory<T extends LauncherLib> {
        boolean isAvailable(LauncherLib launcher, View originalView);
        GlobalOption create(LauncherLib launcher, View v);
    }
}
