/*
 * View holder for a shape row that looks up its icon, label and badge views once, when it is
 * created.
 */
package app.iconedit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calleren.launcher.R;

public final class IconHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;
    public final ImageView badge;

    public IconHolder(View view) {
        super(view);
        icon = (ImageView) view.findViewById(R.id.iv_icon);
        label = (TextView) view.findViewById(R.id.tv_label);
        // findViewById returns null when the layout lacks this id; IconShapeAdapter checks for
        // that.
        badge = (ImageView) view.findViewById(R.id.iv_badge);
    }
}
