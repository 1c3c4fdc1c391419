/*
 * On a long press of a local wallpaper cell, asks for confirmation in a Material dialog. Its
 * Delete button hands the adapter and the cell's thumbnail to DialogClickListener in mode 0, which
 * deletes the files and reloads the list. The thumbnail carries the file-name tag that step needs.
 */
package app.tasks;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;

public final class DeleteWallpaperListener implements View.OnLongClickListener {
    public final WallpaperLocalAdapter adapter;
    public final int position;
    public final ThumbnailViewHolder holder;

    public DeleteWallpaperListener(WallpaperLocalAdapter adapter, int position, ThumbnailViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        WallpaperLocalAdapter adapter = this.adapter;
        adapter.getClass();
        int position = this.position;
        // Position 0 is the extra leading cell with no wallpaper behind it, so it never gets the
        // dialog.
        if (position != 0) {


            ImageView thumbnail = holder.thumbnail;
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(adapter.view.activity, 2132017533);
            builder.setTitle("Delete wallpaper").setMessage((CharSequence) "Are you sure you want to delete this wallpaper?").setNegativeButton(R.string.cancel, null).setPositiveButton((CharSequence) "Delete", new DialogClickListener(0, adapter, thumbnail));

            Drawable background = builder.getBackground();
            if (background instanceof MaterialShapeDrawable) {
                MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) background;
                // The corner radius is 20 dp turned into pixels: at density 2.625 that is 52.5,
                // and the int cast truncates it to 52.
                float dpi = Resources.getSystem().getDisplayMetrics().density;

                materialShapeDrawable.setCornerSize((int) (((float) 20) * dpi));
            }
            builder.show();

        }
        // The long press is always reported as handled, even at position 0 where nothing happens.
        return true;
    }
}
