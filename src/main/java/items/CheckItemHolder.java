package items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list row with a check control; a click on the row is forwarded to toggleView (ClickDispatcher kind 17). */
public class CheckItemHolder extends RecyclerView.ViewHolder {
    public final View toggleView;

    public CheckItemHolder(View itemView, View toggleView) {
        super(itemView);
        this.toggleView = toggleView;
    }
}
