/*
 * RecyclerView adapter for the icon grid of an expanded folder. The constructor sorts a copy of
 * the folder's items with ItemOrderComparator. getItemCount fixes the number of cells by
 * layoutType, so cells past the sorted items are bound as empty slots. onBindViewHolder draws each
 * filled cell as one icon scaled to 80 percent, except the last cell of layouts 0 and 1, which
 * draws a stack of up to three icons. It then sets padding to center the icon and hides the label.
 */
package com.calleren.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public final class FolderItemAdapter extends RecyclerView.Adapter {
    public final FolderExpandLayout folderLayout;
    /**
     * The list passed in, left in its given order.
     */
    public final ArrayList items;
    /**
     * Sorted copy that bind positions index into.
     */
    public ArrayList sortedItems;

    public FolderItemAdapter(FolderExpandLayout folderexpandlayout, ArrayList arraylist) {
        folderLayout = folderexpandlayout;
        items = arraylist;
        sortedItems = new ArrayList(items);

        // Sorting the copy leaves items in its original order.
        Collections.sort(sortedItems, new ItemOrderComparator(3, 0));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        BubbleTextView iconView = ((IconViewHolder)holder).icon;
        ViewGroup.LayoutParams layoutparams = iconView.getLayoutParams();
        if (layoutparams == null) {
            layoutparams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Each cell takes its size from the folder layout.
        layoutparams.width = folderLayout.cellWidth;
        layoutparams.height = folderLayout.cellHeight;
        iconView.setOnLongClickListener(
                new DialogOwner(this, 0));

        // Positions past the sorted items are empty slots: they get a click handler and no
        // drawable.
        if (sortedItems.size() <= i) {
            iconView.setOnClickListener(new LauncherClickListener(this, 0));
            iconView.setCompoundDrawables(null, null, null, null);
        } else {
            ShortcutInfo2 shortcutInfo = (ShortcutInfo2) sortedItems.get(i);
            int j = folderLayout.profile.iconSizePx;
            int l = folderLayout.layoutType;
            IconCache iconcache = folderLayout.iconCache;
            int i1 = iconView.iconSize;

            // Single-icon path for every cell except position 8 in layout 0 and position 3 in
            // layout 1, which are the last cells of the 9-cell and 4-cell grids returned by
            // getItemCount.
            if (((l != 0 || i != 8)) && (l != 1 || i != 3)) {
                iconView.applyAppInfo(shortcutInfo, iconcache);

                // Scales the icon to 80 percent of the view's icon size; an icon size of 100 gives
                // 80 by 80 bounds.
                int j2 = (int)((float)i1 * 0.8F);
                if (iconView.iconDrawable != null) {
                    iconView.iconDrawable.setBounds(0, 0, j2, j2);
                    iconView.setIcon(iconView.iconDrawable);
                }

                Drawable iconDrawable = iconView.iconDrawable;
                if (iconDrawable != null) {
                    j = iconView.iconDrawable.getBounds().width();
                }
                // Equal top and bottom padding centers the icon: a cellHeight of 120 and a width
                // of 80 give 20.
                int l2 = (folderLayout.cellHeight - j) / 2;
                iconView.setPadding(0, l2, 0, l2);
            } else {
                // the last visible cell shows a stack of up to three icons
                Bitmap icons[] = new Bitmap[3];
                icons[0] = shortcutInfo.getIcon(iconcache);
                if (sortedItems.size() > i + 1)
                    icons[1] = ((ShortcutInfo2) sortedItems.get(i + 1)).getIcon(iconcache);
                if (sortedItems.size() > i + 2)
                    icons[2] = ((ShortcutInfo2) sortedItems.get(i + 2)).getIcon(iconcache);
                Canvas canvases[] = new Canvas[3];
                canvases[0] = new Canvas();
                canvases[0].setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                Bitmap firstIcon = icons[0];
                // The composed bitmap has the first icon's size, and all three layers are drawn
                // into it at 75 percent scale about the point (width/2, width/2).
                Bitmap bitmap = Bitmap.createBitmap(firstIcon.getWidth(), icons[0].getHeight(), Bitmap.Config.ARGB_8888);
                canvases[0].setBitmap(bitmap);
                int j2 = icons[0].getWidth();
                float f4 = (float) (j2 / 2);
                canvases[0].scale(0.75F, 0.75F, f4, f4);
                // Layers step by 5 percent of the width: the back layer sits at -5 percent, the
                // middle at 0 and the front at +5 percent, which is -4.8, 0 and 4.8 px for a 96 px
                // icon.
                float f5 = -((float) j2) * 0.05F;
                // Without a third item, the first icon tinted white at half alpha fills the back
                // layer, so the stack always has three layers.
                if (icons[2] == null) {
                    Paint paint1 = new Paint();
                    paint1.setColorFilter(new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN));
                    paint1.setAlpha(128);
                    canvases[0].translate(f5, f5);
                    canvases[0].drawBitmap(icons[0], 0.0F, 0.0F, paint1);
                } else {
                    canvases[0].translate(f5, f5);
                    canvases[0].drawBitmap(icons[2], 0.0F, 0.0F, null);
                }
                // The same white half-alpha substitute stands in for a missing second item.
                if (icons[1] == null) {
                    Paint paint = new Paint();
                    paint.setColorFilter(new PorterDuffColorFilter(0xffffffff, PorterDuff.Mode.SRC_IN));
                    float f7 = 0.05F * (float) j2;
                    canvases[0].translate(f7, f7);
                    paint.setAlpha(128);
                    canvases[0].drawBitmap(icons[0], 0.0F, 0.0F, paint);
                } else {
                    float f6 = 0.05F * (float) j2;
                    canvases[0].translate(f6, f6);
                    canvases[0].drawBitmap(icons[1], 0.0F, 0.0F, null);
                }
                float f8 = 0.05F * (float) j2;
                canvases[0].translate(f8, f8);
                canvases[0].drawBitmap(icons[0], 0.0F, 0.0F, null);
                BitmapDrawable bitmapdrawable1 = new BitmapDrawable(bitmap);
                iconView.setIcon(bitmapdrawable1);
                int k2 = (int)(0.8F * (float) i1);
                if (iconView.iconDrawable != null) {
                    iconView.iconDrawable.setBounds(0, 0, k2, k2);
                    iconView.setIcon(iconView.iconDrawable);
                }
                j = bitmapdrawable1.getBounds().width();
                int i3 = (folderLayout.cellHeight - j) / 2;
                iconView.setPadding(0, i3, 0, i3);
            }
            // The bounds are read again after either path, and the padding set below replaces the
            // padding set above.
            Drawable iconDrawable = iconView.iconDrawable;
            if (iconDrawable != null)
                j = iconView.iconDrawable.getBounds().width();
            // Layout 2 pads only the top, using the larger of the icon width and the drawer icon
            // size when a device profile exists: a cellHeight of 120, a width of 80 and a drawer
            // size of 90 give 15.
            if (folderLayout.layoutType == 2) {
                int j2 = j;
                if (AppContextHolder.getInstance(folderLayout.getContext()).profileHolder.profile != null)
                    j2 = Math.max(j, ((DeviceProfile) AppContextHolder.getInstance(
                            folderLayout.getContext()).profileHolder.profile).allAppsIconSizePx);
                iconView.setTextVisibility(false);
                int k2 = (folderLayout.cellHeight - j2) / 2;
                iconView.setPadding(0, k2, 0, 0);
                iconView.setTextColor(folderLayout.labelColor);
            } else {
                iconView.setTextVisibility(false);
                int l2 = (folderLayout.cellHeight - j) / 2;
                iconView.setPadding(0, l2, 0, l2);
                iconView.setCompoundDrawablePadding(0);
            }

            // The handler is given the cell position.
            iconView.setOnClickListener(new ClickHandler(i, 0, this));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches holder views itself.
        BubbleTextView bubbletextview = (BubbleTextView) LayoutInflater.from(
                folderLayout.getContext()).inflate(2131558509, viewgroup, false);
        bubbletextview.setTextVisibility(false);
        IconViewHolder viewholder = new IconViewHolder(bubbletextview);
        viewholder.icon = bubbletextview;

        return viewholder;
    }

    @Override
    public final int getItemCount() {
        // Layout 2 shows at least spanX times spanY cells: a 2 by 3 folder with 4 items gives 6
        // cells, 2 of them empty.
        switch (folderLayout.layoutType) {
            default:
                return 9;

            case 2:
                return Math.max(sortedItems.size(), folderLayout.folderInfo.spanX
                        * folderLayout.folderInfo.spanY);

            case 1:
                return 4;
        }
    }
}
