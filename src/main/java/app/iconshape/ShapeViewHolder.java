/*
 * Holds one shape grid cell; ShapeOptionAdapter stores the cell's checkbox here so binding can
 * reach it directly.
 */
package app.iconshape;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

public final class ShapeViewHolder extends RecyclerView.ViewHolder {
     public AppCompatCheckBox checkBox;
    public ShapeViewHolder(View itemView) {
        super(itemView);
    }
}
