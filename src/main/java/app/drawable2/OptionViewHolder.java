package app.drawable2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A holder of one option tile; a tap on the tile goes to optionListener (WidgetActionListener kind 0). */
public final class OptionViewHolder extends RecyclerView.ViewHolder {
    public final SelectionListener optionListener;

    public OptionViewHolder(View view, SelectionListener optionListener) {
        super(view);
        this.optionListener = optionListener;
    }
}
