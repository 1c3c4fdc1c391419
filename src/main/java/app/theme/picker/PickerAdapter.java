/*
 * Feeds the category grid from fragment.options, reading the list and showingFooter on each call
 * instead of copying them, so the host must notify the adapter after changing either. Option rows
 * get a tile holder; the extra last row is a spinner. Binding shows the option's icon directly
 * when it has one, otherwise decodes its preview bitmap on WallpaperPreview.previewExecutor and
 * posts it back to the tile's ImageView.
 */
package app.theme.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.preview.WallpaperPreview;
import app.wallpaper.picker.WallpaperOption;
import picker.OptionPickerFragment;

/**
 * The tiles of the wallpaper category picker: one per option (thumbnail and title; a tap opens
 * the category through the host), and a loading row at the end while categories are still
 * arriving (fragment.showingFooter).
 */
public final class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_OPTION = 0;
    public static final int TYPE_FOOTER = 1;

    public final OptionPickerFragment fragment;

    public PickerAdapter(OptionPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // With 5 options and the footer shown this returns 6, the footer sitting at position 5.
        return fragment.options.size() + (fragment.showingFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the option count is the footer, so the footer only ever occupies
        // the last row.
        return position < fragment.options.size() ? TYPE_OPTION : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (4 * density);
        if (viewType == TYPE_FOOTER) {
            FrameLayout frame = new FrameLayout(context);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar progress = new ProgressBar(context);
            frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The footer has nothing to bind, so a bare anonymous holder is enough;
            // onBindViewHolder skips it.
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        LinearLayout tile = new LinearLayout(context);
        tile.setOrientation(LinearLayout.VERTICAL);
        tile.setPadding(pad, pad, pad, pad);
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CardView card = new CardView(context);
        card.setRadius(8 * density);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(image);
        // Fixed 120 dp thumbnail height keeps every tile the same height whatever the bitmap's
        // aspect.
        tile.addView(card, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * density)));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setSingleLine(true);
        tile.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new OptionHolder(tile, image, title);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no option; indexing options at the footer position would throw.
        if (!(holder instanceof OptionHolder)) {
            return;
        }
        OptionHolder optionHolder = (OptionHolder) holder;
        WallpaperOption option = fragment.options.get(position);
        optionHolder.bind(option);
    }

    /** One category tile. */
    public final class OptionHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public WallpaperOption option;

        public OptionHolder(LinearLayout itemView, ImageView image, TextView title) {
            super(itemView);
            this.image = image;
            this.title = title;
            // The listener reads the option field at click time, so a recycled tile opens the
            // option it is bound to now; before the first bind or without a host callback a tap
            // does nothing.
            itemView.setOnClickListener(v -> {
                if (option != null && fragment.callback != null) {
                    fragment.callback.show(option);
                }
            });
        }

        public void bind(WallpaperOption option) {
            this.option = option;
            Context context = itemView.getContext();
            title.setText(option.key);
            // Clears the previous option's picture so a recycled tile shows nothing while the new
            // bitmap decodes.
            image.setImageDrawable(null);
            Drawable icon = option.getIcon(context);
            // An icon needs no decoding, so it is shown at once and the preview path is skipped.
            if (icon != null) {
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                image.setImageDrawable(icon);
                return;
            }
            // Restored because a recycled holder may still have CENTER_INSIDE from an icon option.
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            WallpaperPreview preview = option.loadItem(context.getApplicationContext());
            // Without a preview the tile stays blank, with only its title.
            if (preview == null) {
                return;
            }
            Context appContext = context.getApplicationContext();
            // Decoding runs off the main thread; the result is posted to the ImageView so it is
            // set on the main thread.
            WallpaperPreview.previewExecutor.execute(() -> {
                Bitmap bitmap = preview.decodeBitmap(appContext);
                image.post(() -> {
                    // The holder may have been rebound to another option meanwhile.
                    if (bitmap != null && this.option == option) {
                        image.setImageBitmap(bitmap);
                    }
                });
            });
        }
    }
}
