/*
 * Handles clicks in a folder's color picker. Mode 0 finishes any title edit in progress and then
 * toggles the swatch panel. Any other mode treats the clicked view as a color swatch. It finds
 * which FolderColor the view belongs to and clears the check mark on the swatch for the folder's
 * current color. It then checks the clicked swatch and stores its color in the folder info and in
 * preferences. Finally it refreshes the folder icon's cover, tints the preview and toggles the
 * panel.
 */
package com.calleren.launcher;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import prefs.PrefsHelper;
import app.util2.MathStringUtils;

public final class FolderClickListener implements View.OnClickListener {
    public final int mode;
    public final Folder folder;

    public FolderClickListener(Folder folder, int mode) {
       this.mode = mode;
       this.folder = folder;
    }

    public void onClick( View v) {
       Folder folder = this.folder;
       int mode = this.mode;
       switch(mode) {
          case 0:
             if (folder.isTitleEditing) {
                folder.doneEditingFolderName();
             }

             folder.toggleColorSwatches();
             break;
          default:
             // Find which color swatch was clicked, falling back to the first one
             FolderColor[] colors = FolderColor.values();
             int length = colors.length;
             int index = 0;
             FolderColor firstColor;
             FolderColor picked;
             while (true) {
                firstColor = FolderColor.FOLDER_COLOR_1;
                // If v matches no swatch in colorViews, the loop ends with picked set to
                // FOLDER_COLOR_1.
                if (index >= length) {
                   picked = firstColor;
                   break;
                }

                picked = colors[index];
                if (folder.colorViews.get(picked) == v) {
                   break;
                }
                index++;
             }

             int currentColor = folder.folderInfo.iconColor;
             FolderColor color5 = FolderColor.FOLDER_COLOR_5;
             // Starts as the value paired with FOLDER_COLOR_5, so the chain below only overwrites
             // it for the other swatches. A picked color outside the five gives -1.
             int newColor = -794227;
             FolderColor color4 = FolderColor.FOLDER_COLOR_4;
             FolderColor color3 = FolderColor.FOLDER_COLOR_3;
             FolderColor color2 = FolderColor.FOLDER_COLOR_2;
             Object colorView;
             // Clear the check mark from the previously selected swatch
             if (currentColor != -460819 && currentColor != 0) {
                // A current color of 0 counts as the first swatch. A stored value that matches
                // none of the five leaves every swatch's check mark in place.
                if (currentColor == -6630913) {
                   colorView = folder.colorViews.get(color2);
                   ((ImageView)colorView).setImageDrawable((Drawable)null);
                } else if (currentColor == -8985682) {
                   colorView = folder.colorViews.get(color3);
                   ((ImageView)colorView).setImageDrawable((Drawable)null);
                } else if (currentColor == -1131138) {
                   colorView = folder.colorViews.get(color4);
                   ((ImageView)colorView).setImageDrawable((Drawable)null);
                } else if (currentColor == -794227) {
                   colorView = folder.colorViews.get(color5);
                   ((ImageView)colorView).setImageDrawable((Drawable)null);
                }
             } else {
                colorView = folder.colorViews.get(firstColor);
                ((ImageView)colorView).setImageDrawable((Drawable)null);
             }

             if (picked == firstColor) {
                newColor = -460819;
             } else if (picked == color2) {
                newColor = -6630913;
             } else if (picked == color3) {
                newColor = -8985682;
             } else if (picked == color4) {
                newColor = -1131138;
             } else if (picked != color5) {
                newColor = -1;
             }

             // -1 marks a picked color outside the five. In that case nothing is checked, saved or
             // tinted, but the panel still toggles below.
             if (newColor != -1) {
                ((ImageView)v).setImageResource(2131231295);
                // The new value goes into the in-memory folder info first, so the preference write
                // and updateCover both read it.
                folder.folderInfo.iconColor = newColor;
                Context context = folder.getContext();
                FolderInfo2 folderInfo = folder.folderInfo;
                long id = folderInfo.id;
                int savedColor = folderInfo.iconColor;
                // The color is saved per folder, under a key that proportion9 builds from
                // "folder_icon_color_" and the folder id.
                PrefsHelper.getInstance(context).putInt(savedColor, "pref_folder_preview_icon", MathStringUtils.proportion9("folder_icon_color_", id));
                folder.folderIcon.updateCover(folder.folderInfo, false);
                Drawable drawable = ((ImageView)folder.iconPreview).getDrawable();
                // Only a bitmap preview is tinted. A new BitmapDrawable over the same bitmap gets
                // the color with SRC_ATOP, which recolors opaque pixels and keeps transparent ones
                // clear. That new drawable then replaces the preview's drawable.
                if (drawable instanceof BitmapDrawable) {
                   Drawable tinted = new BitmapDrawable(((BitmapDrawable)drawable).getBitmap());
                   tinted.setColorFilter(newColor, PorterDuff.Mode.SRC_ATOP);
                   ((ImageView)folder.iconPreview).setImageDrawable(tinted);
                }
             }
             // Runs after every swatch click, including clicks that saved nothing.
             folder.toggleColorSwatches();
       }

    }
}
