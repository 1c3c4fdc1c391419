/*
 * Rebuilds a ThemeInstalledView's theme list: installed themes come first, then the given list. It
 * then tells the adapter to redraw; both modes do the same work.
 */
package app.tasks;

import android.widget.BaseAdapter;

import com.welrovan.lib.theme.ThemeInstalledView;

import java.util.ArrayList;

public final class ThemeListUpdateTask implements Runnable {
    public final ArrayList list;
    public final int mode;
    public final ThemeInstalledView view;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                var view = this.view;
                var arrayList = view.themes;
                // The same list object is cleared and refilled rather than replaced, so the
                // adapter keeps working on the list it already holds.
                arrayList.clear();
                arrayList.addAll(view.installedThemes);
                arrayList.addAll(list);
                BaseAdapter baseAdapter = view.adapter;
                // The adapter may not exist yet, in which case only the data changes.
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                return;
            default:
                var view2 = this.view;
                var arrayList2 = view2.themes;
                arrayList2.clear();
                arrayList2.addAll(view2.installedThemes);
                arrayList2.addAll(list);
                BaseAdapter baseAdapter2 = view2.adapter;
                if (baseAdapter2 != null) {
                    baseAdapter2.notifyDataSetChanged();
                }
        }
    }

    public ThemeListUpdateTask(ThemeInstalledView view, ArrayList list, int mode) {
        this.mode = mode;
        this.view = view;
        this.list = list;
    }
}
