/*
 * RecyclerView holder whose title field is set after construction; IconShapeAdapter assigns the
 * inflated TextView to it.
 */
package app.iconedit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {

    public TextView title;

    public TextViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
