/*
 * Holds one mask tile; MaskGridAdapter.onCreateViewHolder sets icon right after construction, and
 * binding uses it.
 */
package app.iconmask;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class MaskViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public MaskViewHolder(View view) {
        super(view);
    }
}
