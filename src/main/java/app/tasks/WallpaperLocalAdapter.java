/*
 * Shows locally stored wallpapers in a RecyclerView, reading the list of file paths, the cell size
 * and the placeholder from the WallpaperLocalView it is given. Position 0 is an extra leading cell
 * with its own layout and view type 0, and wallpaper i sits at position i + 1. Every cell gets a
 * ClickHandler. Cells with an image also get a long-press delete listener, whose dialog reloads
 * view.wallpapers and notifies this adapter.
 */
package app.tasks;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.iconedit.ClickHandler;
import com.welrovan.lib.theme.WallpaperLocalView;

import java.io.File;

public final class WallpaperLocalAdapter extends RecyclerView.Adapter  {
        public final WallpaperLocalView view;

        public WallpaperLocalAdapter(WallpaperLocalView view) {
            super();
            this.view = view;
        }

        @Override
        public final int getItemCount() {
            // The count is one more than the number of wallpapers because of the leading cell, so
            // an empty list still shows one cell.
            return this.view.wallpapers.size() + 1;
        }

        @Override
        public final long getItemId(int position) {
            return (long) position;
        }

        @Override
        public final int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            ViewGroup.LayoutParams layoutParams = thumbnailViewHolder.itemView.getLayoutParams();
            if (layoutParams == null) {
                // Cells without layout params get MATCH_PARENT (-1) for both sides, which the cell
                // size then overwrites.
                layoutParams = new ViewGroup.LayoutParams(-1, -1);
            }
            WallpaperLocalView v = this.view;
            layoutParams.height = v.cellHeight;
            layoutParams.width = v.cellWidth;
            thumbnailViewHolder.itemView.setLayoutParams(layoutParams);
            ImageView imageView = thumbnailViewHolder.thumbnail;
            if (imageView != null) {
                com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(imageView);
                // The index is shifted by one for the leading cell, so position 1 shows
                // wallpapers.get(0).
                int index = position-1;
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) requestManager.load(Uri.fromFile(new File((String) v.wallpapers.get(index)))).override(v.cellWidth, v.cellHeight)).centerCrop()).placeholder(v.placeholderDrawable)).into(imageView);
                // Every ".png" in the file name is removed to form the tag the delete dialog uses,
                // so "sunset.png" becomes "sunset".
                imageView.setTag(new File((String) v.wallpapers.get(index)).getName().replace(".png", ""));
                thumbnailViewHolder.itemView.setOnLongClickListener(new DeleteWallpaperListener(this, position, thumbnailViewHolder));
            }
            (thumbnailViewHolder.itemView).setOnClickListener(new ClickHandler(position, 1, this));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int cl;
            if(viewType==1) cl = 2131558867;
            else cl = 2131558865;
            return new ThumbnailViewHolder(LayoutInflater.from(this.view.activity).inflate(cl, parent, false));
        }
    }
