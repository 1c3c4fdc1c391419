/*
 * A RecyclerView holder whose icon field starts null, because the constructor does not set it.
 */
package com.calleren.launcher;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public BubbleTextView icon;

    public IconViewHolder(View itemView) {
        super(itemView);
    }
}
