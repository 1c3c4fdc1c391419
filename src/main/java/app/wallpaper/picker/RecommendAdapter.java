package app.wallpaper.picker;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.wallpaper.model.UriWallpaperInfo;

/**
 * The items of the recommended-wallpapers row: one per entry of the controller's uriList, each
 * showing the icon of the same index in iconIds. uriList ends with a null entry that has no icon,
 * so that last item shows none. A tap on an item with a URI makes it the controller's picked
 * wallpaper, which the picker's Apply sets (IconThemeFragment.pickWallpaper).
 */
public final class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.Holder> {
    public final RecommendSectionController controller;

    public RecommendAdapter(RecommendSectionController controller) {
        this.controller = controller;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setAdjustViewBounds(true);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position < controller.iconIds.size()) {
            holder.imageView.setImageResource((Integer) controller.iconIds.get(position));
        } else {
            holder.imageView.setImageDrawable(null);
        }
        Uri uri = (Uri) controller.uriList.get(position);
        holder.imageView.setOnClickListener(uri == null ? null : v -> controller.wallpaperInfo = new UriWallpaperInfo(uri));
    }

    @Override
    public int getItemCount() {
        return controller.uriList.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public Holder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
