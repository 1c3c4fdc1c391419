/*
 * Keeps one row's icon and label views so a recycled row can skip findViewById.
 */
package com.calleren.launcher;

import android.widget.ImageView;
import android.widget.TextView;

public final class AppViewHolder {
   public ImageView icon;
   public TextView label;
}
