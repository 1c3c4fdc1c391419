/*
 * One class serves several callers, and its int kind and untyped target decide how target is read.
 * It acts as a picker click handler that opens a cropper or an icon-choice activity. It saves
 * wallpapers, writing an image file and a JPEG thumbnail and recording both names in a database
 * row. It is a component filter, and its toString dumps a grid profile. Each method casts target
 * to the type it expects, so the delegate must be built with a target that fits the methods called
 * on it.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import app.iconedit.AppInfo;
import app.iconedit.PickerSection;
import app.util2.MathStringUtils;
import com.welrovan.editlib.ChangeIconSelectActivity;
import com.gardera.launcher.model.data.ItemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class LauncherDelegate implements PickerSection, ComponentFilter {

	/**
	 * Picks the branch in matches and toString: 0 makes toString print a DeviceProfile, and 2
	 * makes matches compare package names.
	 */
	public final int kind;
	public Object target;

    public LauncherDelegate() {
    	kind = 0;
	}

    public LauncherDelegate(Object target, int kind) {
    	this.kind = kind;
    	this.target = target; 
	}

    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 2.0 gives 20 px, and the sp
     * version below scales by the font scale as well.
     */
    public static int dpToPx(float dp, DisplayMetrics metrics) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
	}

    public static int spToPx(float sp, DisplayMetrics metrics) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics));
	}

    @Override
    public void onItemClick(Object animationView) {
        final AppInfo appInfo = (AppInfo) animationView;
    	FolderDialogClickListener owner;
		// An entry whose activityName is the launcher's own package opens the cropper for the
		// folder dialog instead of choosing an icon from another app.
		if (appInfo.activityName.equals("com.calleren.launcher")) {
			owner = (FolderDialogClickListener)target;
			FolderSettingsDialog.openCropper(owner.dialogOwner);
		} else {
			Intent intent = new Intent(((FolderDialogClickListener)target).dialogOwner.launcher, ChangeIconSelectActivity.class);
			// activityName is sent under package_name and packageName under app_name.
			intent.putExtra("package_name", appInfo.activityName);
			intent.putExtra("app_name", appInfo.packageName);
			Launcher laun = ((FolderDialogClickListener)target).dialogOwner.launcher;
			if(laun instanceof Launcher){
				// Request code 16 returns with the result in the launcher's onActivityResult.
				laun.startActivityForResult(intent, 16);
			}
		}
	}


    public void saveWallpaper(byte[] imageBytes) {
        WallpaperPickerActivity wpa = (WallpaperPickerActivity)target;
        Resources res = wpa.getResources();

        Point displaySize = new Point(res.getDimensionPixelSize(R.dimen.wallpaper_width),
                res.getDimensionPixelSize(R.dimen.wallpaper_height));

        int rotation = WallpaperPickerActivity.rotation;

        // Create a thumbnail of the image
        Bitmap thumb = WallpaperPickerActivity.createThumbnail(displaySize, null, null, imageBytes,
                null, 0, 0, true);
        SavedWallpaperImages sws = wpa.savedImages;
        Context context = sws.context;

        try {
            // Write the image and thumbnail to the storage
            File imageFile = File.createTempFile("wallpaper", "", context.getFilesDir());
            FileOutputStream imageOS = context.openFileOutput(imageFile.getName(), Context.MODE_PRIVATE);
            try {
                imageOS.write(imageBytes);
            } finally {
                imageOS.close();
            }
            File thumbnailFile = File.createTempFile("wallpaperthumb", "", context.getFilesDir());
            FileOutputStream thumbnailOS = context.openFileOutput(thumbnailFile.getName(),
                    Context.MODE_PRIVATE);

            // The thumbnail is stored as JPEG at quality 95, whatever the source format.
            thumb.compress(Bitmap.CompressFormat.JPEG, 95, thumbnailOS);
            thumbnailOS.close();
            // Save this into the db
            SQLiteDatabase database = sws.dbHelper.getWritableDatabase();
            ContentValues v = new ContentValues();
            // Only bare file names go into the row, so the files directory is needed to locate
            // them again.
            v.put("image_thumbnail", thumbnailFile.getName());
            v.put("image", imageFile.getName());
            database.insert("saved_wallpaper_images", null, v);
        } catch (IOException e) {
            Log.e("Launcher3.SavedWallpaperImages", "Failed writing images to storage " + e);
        }
    }

    @Override
    public boolean matches(FolderInfo2 sourceFolder, ItemInfo destInfo, ComponentName componentName) {
        // Kind 2 accepts any component of the package name held in target. Every other kind needs
        // target to be a ComponentName equal to the given one. sourceFolder and destInfo are not
        // consulted.
        switch (kind) {
            case 2:
                return componentName.getPackageName().equals((String) target);
        }
    	return componentName.equals((ComponentName) target);
    }

    
    @Override
    public String toString() {
        // kind 0 prints the DeviceProfile grid profile, and other kinds use the default Object
        // string.
        switch (kind) {
            case 0: {
                StringBuilder builder = new StringBuilder("-------- DYNAMIC GRID ------- \nWd: ");
                DeviceProfile profile = (DeviceProfile) target;
                return builder.append(profile.widthDp).append(", Hd: ").append(profile.heightDp)
                        .append(", W: ").append(profile.widthPx).append(", H: ").append(profile.heightPx)
                        .append(" [r: ").append(profile.numRows).append(", c: ").append(profile.numColumns)
                        .append(", is: ").append(profile.iconSize).append(", its: ").append(profile.iconTextSize)
                        .append(", cw: ").append(profile.cellWidthPx).append(", ch: ").append(profile.cellHeightPx)
                        .append(", hc: ").append(profile.numHotseatIcons).append(", his: ").append(profile.hotseatIconSize).append("]").toString();
            }
        }
        return super.toString();
    }
}
