/*
 * Supplies a list-style view with one cell per WallpaperItem, loading each item's thumbnail URL
 * into the cell's image with Glide and a CircleBitmapDrawable placeholder. It has no constructor;
 * the caller sets its public fields.
 */
package app.tasks;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.drawable.CircleBitmapDrawable;
import model.WallpaperItem;

import java.util.List;

public final class ThumbnailAdapter extends BaseAdapter {
    public List<WallpaperItem> items;
    public Context context;
    public LayoutInflater inflater;
    public int itemHeight;

    @Override
    public final int getCount() {
        List items = this.items;
        // A null list reports no cells, so getItem and getView are not asked for positions.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return (WallpaperItem) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(2131558867, parent, false);
            // The height is applied only when a cell is newly inflated; recycled cells keep the
            // height they got then.
            view.getLayoutParams().height = itemHeight;
        }
        WallpaperItem item = (WallpaperItem) items.get(position);
        ImageView imageView = (ImageView) view.findViewById(2131363789);
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(imageView)
                .load(item.thumbnailUrl)
                .placeholder(new CircleBitmapDrawable(context, 1))).into(imageView);
        // The item is stored on the cell so that code holding only the view can get it back with
        // getTag.
        view.setTag(item);
        return view;
    }
}
