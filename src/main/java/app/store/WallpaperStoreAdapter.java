/*
 * RecyclerView adapter that shows a grid of wallpaper thumbnails from a list of WallpaperBean.
 * Each cell gets a height derived from itemWidth and a badge shown for checked items. Its image
 * comes either from a drawable resource lookup or from Glide loading the preview URL. The image
 * view carries the wallpaper id as its tag. A thumbnail click looks up the bean with that id in
 * the store activity's list and opens the 3D preview with it. All fields are public and set from
 * outside, and they must be set before binding.
 */
package app.store;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evmeria.store.Wallpaper3dPreview;
import com.evmeria.store.wallpaper3dStoreMain;
import com.evmeria.utils.RoundRectImageView;

import java.util.Iterator;
import java.util.List;

import app.drawable.CircleBitmapDrawable;
import app.tasks.ActionHandler;
import app.wallpaper3.WallpaperBean;

public final class WallpaperStoreAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public ActionHandler store;
    public List wallpapers;
    public Context context;
    public CircleBitmapDrawable imageOptions;
    /**
     * Total row width, from which two columns with three gaps are derived.
     */
    public int itemWidth;

    @Override
    public final int getItemCount() {
        return wallpapers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ThumbnailViewHolder holder = (ThumbnailViewHolder) viewHolder;
        ViewGroup.LayoutParams layoutParams = holder.container.getLayoutParams();
        Context context = this.context;
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // Three 12dp gaps are removed, the rest is halved into two columns, and the result is
        // scaled by 1024/576. For example, itemWidth 1080 at density 3 gives a gap of 36,
        // (1080-108)/2 = 486, and a height of about 864.
        layoutParams.height = (int) ((this.itemWidth - ((int) ((12.0f * density) + 0.5f)) * 3) / 2.0f * 1024.0f / 576.0f);
        holder.container.setLayoutParams(layoutParams);
        RoundRectImageView imageView = holder.thumbnail;
        imageView.invalidate();
        List list = this.wallpapers;
        WallpaperBean wallpaperBean = (WallpaperBean) list.get(i);
        ImageView imageView3 = holder.badge;
        if (imageView3 != null) {
            // The badge shows only for checked wallpapers.
            imageView3.setVisibility(wallpaperBean.checked ? View.VISIBLE : View.GONE);
        }
        String thumbnailUrl = ((WallpaperBean) list.get(i)).wallpaperPreviewUrl;
        // Only wallpaper id 1001 with an empty preview URL takes the resource path. Here
        // identifier stays 0, so no image is set in this branch.
        if (TextUtils.isEmpty(thumbnailUrl) && ((WallpaperBean) list.get(i)).wallpaperId == 1001) {
            ((WallpaperBean) list.get(i)).getClass();
            Resources resources = context.getResources();
            String str = null;
            // No entry name is known, and getIdentifier throws on a null name.
            int identifier = str == null ? 0 : resources.getIdentifier(str, "drawable", context.getPackageName());
            if (identifier != 0) {
                imageView.setImageResource(identifier);
            }
        } else {
            // The placeholder shows while the image loads. TransitionHandler mode 0 never consumes
            // the result, so Glide still puts it into the view.
            Glide.with(context).load(thumbnailUrl).placeholder(this.imageOptions).listener(new TransitionHandler(0)).into(imageView);
        }
        // onClick reads this tag back to find the bean. Any view given this listener must carry an
        // Integer tag, or the cast throws.
        imageView.setTag(Integer.valueOf(((WallpaperBean) list.get(i)).wallpaperId));
        imageView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int id = ((Integer) view.getTag()).intValue();
        if (this.store != null) {
            int id2 = view.getId();
            // Only the thumbnail id reacts. store.target is cast to the store activity, and that
            // activity's own wallpapers list is searched, not this adapter's list.
            if (id2 == 2131362542) {
                ActionHandler store = this.store;
                wallpaper3dStoreMain outer = (wallpaper3dStoreMain) store.target;
                outer.getClass();
                Intent intent = new Intent(outer, Wallpaper3dPreview.class);
                List wallpapers = outer.wallpapers;
                WallpaperBean wallpaperBean = null;
                if (wallpapers != null && wallpapers.size() > 0) {
                    Iterator it = outer.wallpapers.iterator();
                    while (it.hasNext()) {
                        WallpaperBean wallpaper = (WallpaperBean) it.next();
                        if (wallpaper.wallpaperId == id) {
                            wallpaperBean = wallpaper;
                            break;
                        }
                    }
                }
                // If no bean matches or the list is empty, the extra is null.
                intent.putExtra("WallpaperBean", wallpaperBean);
                outer.startActivity(intent);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this.context).inflate(2131559042, viewGroup, false);
        ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
        // These lookups fill the holder fields. onBindViewHolder reads container and thumbnail
        // without null checks, so the layout must contain those ids.
        holder.container = (ConstraintLayout) view.findViewById(2131362543);
        holder.thumbnail = (RoundRectImageView) view.findViewById(2131362542);
        ImageView placeholder = (ImageView) view.findViewById(2131362642);
        holder.badge = (ImageView) view.findViewById(2131363037);
        return holder;
    }
}
