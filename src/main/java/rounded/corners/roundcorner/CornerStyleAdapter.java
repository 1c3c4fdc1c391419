/*
 * Backs the style grid with one cell per CornerView style; each position is its own item and id,
 * and binding restyles the cell and marks it activated when it equals selectedIndex, which the
 * activity changes on tap.
 */
package rounded.corners.roundcorner;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import overlay.CornerView;

/**
 * The corner styles of CornerStyleActivity, each shown as a small CornerView; selectedIndex starts
 * at the stored "pref_style_selected" and the selected item is shown activated.
 */
public class CornerStyleAdapter extends BaseAdapter {
    private final Context context;
    public int selectedIndex;

    public CornerStyleAdapter(Context context) {
        this.context = context;
        // With nothing stored yet, the grid starts on CornerView.STYLE_ROUND.
        this.selectedIndex = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_style_selected", CornerView.STYLE_ROUND);
    }

    @Override
    public int getCount() {
        return CornerView.STYLE_COUNT;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CornerView view = convertView instanceof CornerView ? (CornerView) convertView : new CornerView(context);
        // Only new cells get a size; recycled ones keep theirs. A radius of 10.5 gives a 31 px
        // square, since the cast truncates.
        if (view != convertView) {
            int size = (int) (view.radius * 3);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        view.applyStyle(position);
        // Set on every bind, so a recycled cell drops the activated state of its previous
        // position.
        view.setActivated(position == selectedIndex);
        return view;
    }
}
