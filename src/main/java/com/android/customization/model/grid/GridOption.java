/*
 * Describes one launcher grid size that can be parcelled, drawn as a thumbnail tile and compared.
 * The parcel constructor must read fields in exactly the order writeToParcel writes them (title,
 * isCurrent, rows, cols, name, previewPages, iconShapePath, previewUri), which differs from the
 * public constructor's argument order. bindThumbnailTile puts a GridTile drawable into the tile,
 * which paints rows x cols dots. equals and hashCode use only name, rows and cols.
 */
package com.android.customization.model.grid;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.calleren.launcher.R;

import option.CustomizationOption;
import option.OptionAdapterCallback;

/**
 * One launcher grid size (rows x cols) offered by the customization provider's "list_options"
 * table. previewUri and previewPages tell where the provider renders its preview.
 */
public class GridOption implements CustomizationOption, Parcelable {
    /**
     * Rebuilds an option through the protected parcel constructor, so it sees exactly what
     * writeToParcel stored.
     */
    public static final Parcelable.Creator<GridOption> CREATOR = new Parcelable.Creator<GridOption>() {
        @Override
        public GridOption createFromParcel(Parcel parcel) {
            return new GridOption(parcel);
        }

        @Override
        public GridOption[] newArray(int size) {
            return new GridOption[size];
        }
    };

    public final String title;
    public final String name;
    public final boolean isCurrent;
    public final int rows;
    public final int cols;
    public final Uri previewUri;
    public final int previewPages;
    public final String iconShapePath;

    public GridOption(String title, String name, boolean isCurrent, int rows, int cols, Uri previewUri,
                      int previewPages, String iconShapePath) {
        this.title = title;
        this.name = name;
        this.isCurrent = isCurrent;
        this.rows = rows;
        this.cols = cols;
        this.previewUri = previewUri;
        this.previewPages = previewPages;
        this.iconShapePath = iconShapePath;
    }

    /**
     * Any field added to writeToParcel needs a matching read at the same position here, or every
     * later field is read from the wrong bytes.
     */
    protected GridOption(Parcel parcel) {
        this.title = parcel.readString();
        // The boolean travels as one byte; any nonzero value reads back as true.
        this.isCurrent = parcel.readByte() != 0;
        this.rows = parcel.readInt();
        this.cols = parcel.readInt();
        this.name = parcel.readString();
        this.previewPages = parcel.readInt();
        this.iconShapePath = parcel.readString();
        // Read last because it is written last; the Uri class loader lets readParcelable rebuild
        // the Uri, and a null Uri written by writeParcelable comes back as null.
        this.previewUri = parcel.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeByte((byte) (isCurrent ? 1 : 0));
        parcel.writeInt(rows);
        parcel.writeInt(cols);
        parcel.writeString(name);
        parcel.writeInt(previewPages);
        parcel.writeString(iconShapePath);
        parcel.writeParcelable(previewUri, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /** The provider marks the grid in use with is_default. */
    @Override
    public boolean isActive(OptionAdapterCallback manager) {
        return isCurrent;
    }

    /** An ImageView tile shows rows x cols dots; every tile gets the title as description. */
    @Override
    public void bindThumbnailTile(View view) {
        // Only an ImageView can show the dot drawable; any other view still gets the title as its
        // content description below.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(new GridTile(rows, cols));
        }
        view.setContentDescription(title);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.grid_option;
    }

    @Override
    public boolean equals(Object obj) {
        // equals leaves out title, isCurrent, previewUri, previewPages and iconShapePath, so the
        // current and a non-current copy of the same grid are equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GridOption)) {
            return false;
        }
        GridOption other = (GridOption) obj;
        return rows == other.rows && cols == other.cols && android.text.TextUtils.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Mixes only the fields equals compares, so equal options hash alike; with a null name,
        // rows 5 and cols 4 give 0 + 35 + 4 = 39.
        return (name == null ? 0 : name.hashCode()) * 31 + rows * 7 + cols;
    }

    /** rows x cols filled circles spread evenly over the bounds, in the tile's tint colour. */
    static final class GridTile extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int rows;
        private final int cols;

        GridTile(int rows, int cols) {
            // Clamped to at least 1 so draw never divides by zero and always paints at least one
            // dot; rows 0 becomes 1.
            this.rows = Math.max(rows, 1);
            this.cols = Math.max(cols, 1);
            // The dots are painted in a fixed opaque grey unless setColorFilter changes the paint.
            paint.setColor(0xFF808080);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Each dot sits at the centre of its cell; bounds 100x80 with 5 cols and 4 rows give
            // 20x20 cells, radius 7, and the first centre at (left + 10, top + 10).
            float cellW = b.width() / (float) cols;
            float cellH = b.height() / (float) rows;
            float radius = Math.min(cellW, cellH) * 0.35f;
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    canvas.drawCircle(b.left + cellW * (c + 0.5f), b.top + cellH * (r + 0.5f), radius, paint);
                }
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only circles are painted, so the pixels between them stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
