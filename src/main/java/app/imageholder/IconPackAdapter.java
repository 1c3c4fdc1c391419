package app.imageholder;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lib.request.Request;
import com.solririo.iconpack.R;
import com.solririo.iconpack.activity.IconPackConfigActivity;
import com.solririo.iconpack.util.IconPackBean;

/**
 * The icon pack grid: one ImageView per pack of the activity's list, showing the pack's preview
 * until a finger on it shows the screen's icon in that pack.
 */
public final class IconPackAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    public final IconPackConfigActivity activity;

    public IconPackAdapter(IconPackConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.getIconPacks().size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = (ImageView) activity.getLayoutInflater().inflate(R.layout.icon_pack_item_layout, parent, false);
        ImageViewHolder holder = new ImageViewHolder(icon);
        holder.icon = icon;
        // A finger on a pack renders the screen's icon in it.
        icon.setOnClickListener(v -> activity.applyPack(activity.getIconPacks().get(holder.getBindingAdapterPosition()), holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        IconPackBean pack = activity.getIconPacks().get(position);
        // The image named after the pack comes from its preview archive; a null URL becomes "null",
        // which setPreview treats as no preview.
        Request.Companion.setPreview(activity, holder.icon, pack.name, String.valueOf(pack.previewUrl));
    }
}
