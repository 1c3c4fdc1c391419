/*
 * Holds one color item's root view and its data binding, which ColorOptionAdapter sets right after
 * construction.
 */
package app.iconshape;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ColorItemBinding;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
     public ColorItemBinding binding;
    
     public ColorViewHolder(View itemView) {
        super(itemView);
    }

}
