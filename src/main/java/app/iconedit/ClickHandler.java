/*
 * Handles row clicks for two lists, chosen by mode. In mode 0 the payload is the shape parser of
 * EditInfoActivity. Rows 0, 1 and 2 restore the original icon, open the icon pack dialog or launch
 * the image picker. Later rows clip the edited icon with the mask resource stored at that index,
 * after scanning the icon to choose a zoom. Any other mode treats the payload as a wallpaper
 * adapter: row 0 launches the image picker and later rows open the cropper for a wallpaper file.
 * The selection is kept in parser.pos as a data index.
 */
package app.iconedit;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import adaptiveicon.AdaptiveIconUtils;
import app.iconpack.LauncherHelper;
import app.tasks.WallpaperLocalAdapter;
import com.welrovan.editlib.EditInfoActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.welrovan.lib.theme.WallpaperLocalView;
import com.welrovan.lib.theme.WallpaperTabActivity;
import com.calleren.launcher.PathDataParser;
import launcher.controller.MultiTargetController;
import util.DensityUtil;

import java.io.File;
import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the shape grid, any other value for the wallpaper list.
     */
    public final int mode;
    /**
     * A PathDataParser in mode 0 and a WallpaperLocalAdapter otherwise; onClick casts it without
     * checking.
     */
    public final Object payload;
    /**
     * Index of the clicked row, fixed when the listener is created; IconShapeAdapter passes the
     * data index, not the adapter position.
     */
    public final int position;

    public ClickHandler(int position, int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int position = this.position;
        Object payload = this.payload;
        switch (mode) {
            case 0: {
                PathDataParser parser = (PathDataParser) payload;
                EditInfoActivity activity = (EditInfoActivity) parser.values;
                // Cleared on every shape click and set again only for row 0, so only that row
                // leaves it true.
                activity.useDefaultIcon = false;
                // Offset added to a data index to get the adapter position passed to
                // notifyItemChanged.
                int end = parser.end;
                // Selection index before rows 0 to 2 clear it; the shared notify at the end
                // refreshes that row so its badge hides.
                int previous;
                if (position == 0) {
                    activity.useDefaultIcon = true;
                    // Unchecks the background switch only when it is on; setChecked notifies any
                    // check listener attached to it.
                    if (activity.backgroundSwitch.isChecked()) {
                        activity.backgroundSwitch.setChecked(false);
                    }
                    try {
                        Bitmap bitmap = activity.originalIcon;
                        // With no stored original, neither the icon nor the label changes, but the
                        // selection below is still cleared.
                        if (bitmap != null) {
                            activity.iconView.setImageBitmap(bitmap);
                            activity.currentIcon = bitmap;
                            if (activity.component != null) {
                                PackageManager packageManager = activity.getPackageManager();
                                PackageInfo packageInfo = packageManager.getPackageInfo(activity.component.getPackageName(), 0);
                                // Restores the label from the package's application label and puts
                                // the cursor after its last character; a missing package is caught
                                // below, leaving the icon already restored.
                                activity.labelEdit.setText(packageInfo.applicationInfo.loadLabel(packageManager));
                                activity.labelEdit.setSelection(packageInfo.applicationInfo.loadLabel(packageManager).length());
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    previous = parser.pos;
                    // With nothing selected there is no badge to hide, so the method returns
                    // before the notify at the end.
                    if (previous < 0) {
                        return;
                    }
                    parser.pos = -1;
                } else if (position == 1) {
                    // Row 1 shows the icon pack dialog, then clears the selection in the same way
                    // as row 0.
                    LauncherHelper helper = new LauncherHelper(3);
                    helper.count = 1;
                    helper.showIconPackDialog(activity, new MultiTargetController(activity, 24));
                    previous = parser.pos;
                    if (previous < 0) {
                        return;
                    }
                    parser.pos = -1;
                } else if (position == 2) {
                    // Row 2 asks the system photo picker for images only; the result goes to
                    // whatever callback the activity registered for pickImageLauncher.
                    activity.pickImageLauncher.launch((PickVisualMediaRequest) new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    previous = parser.pos;
                    if (previous < 0) {
                        return;
                    }
                    parser.pos = -1;
                } else {
                    if (position >= 3) {
                        // parser.data holds the mask drawable resource ids as Integers, indexed by
                        // the same data index as position.
                        ArrayList arrayList = (ArrayList) parser.data;
                        if (position <= arrayList.size()) {
                            // When the background option is on, the mask is applied to the
                            // white-backed copy stored in backgroundIcon instead of the current
                            // icon.
                            if (activity.backgroundEnabled) {
                                activity.editBitmap = activity.backgroundIcon;
                            } else {
                                activity.editBitmap = activity.currentIcon;
                            }
                            // Moves the selection, then refreshes both the old and the new row so
                            // the badge follows; nothing is refreshed when the same row is clicked
                            // again or the adapter isn't set yet.
                            int pos = parser.pos;
                            parser.pos = position;
                            RecyclerView.Adapter adapter = activity.shapeAdapter;
                            if (adapter != null && pos != position) {
                                adapter.notifyItemChanged(pos + end);
                                EditInfoActivity editInfoActivity = (EditInfoActivity) parser.values;
                                editInfoActivity.shapeAdapter.notifyItemChanged(parser.pos + parser.end);
                            }
                            Bitmap bmMask = BitmapFactory.decodeResource(activity.getResources(), ((Integer) arrayList.get(position)).intValue());
                            // Converts to an adaptive bitmap when that setting is on, keeping the
                            // unconverted bitmap if the conversion returns null.
                            if (DensityUtil.adaptiveIconsEnabled) {
                                Bitmap converted = AdaptiveIconUtils.createAdaptiveBitmap(activity.editBitmap);
                                if (converted != null) {
                                    activity.editBitmap = converted;
                                }
                            }
                            Bitmap bitmap = activity.editBitmap;
                            // [0]: square-like shape flag, [1]: scale, [2]: circle-like flag, [3]: corner color
                            float[] shapeInfo = new float[4];
                            // Estimates the icon's shape in one pass of min(width, height) steps
                            // over the middle row, the middle column and the main diagonal from
                            // the top-left corner.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                int height = bitmap.getHeight();
                                int width = bitmap.getWidth();
                                // Counts the transparent pixels down the middle column before the
                                // first non-transparent one, only within the top half.
                                double topInset = 0.0d;
                                // Counts pixels with alpha 200 or more on the middle row;
                                // verticalCount does the same for the middle column.
                                int horizontalCount = 0;
                                int topFound = 0;
                                int diagonalFound = 0;
                                // Distance along the diagonal from the corner to the last fully
                                // transparent pixel before the shape starts.
                                double diagonalInset = 0.0d;
                                int verticalCount = 0;
                                // Stays -1, opaque white, unless the four corner samples agree.
                                int cornerColor = -1;
                                for (int step = 0; step < width && step < height; step++) {
                                    int rowPixel = bitmap.getPixel(step, height / 2);
                                    if (rowPixel != 0 && Color.alpha(rowPixel) >= 200) {
                                        horizontalCount++;
                                    }
                                    int centerX = width / 2;
                                    int columnPixel = bitmap.getPixel(centerX, step);
                                    if (columnPixel != 0 && Color.alpha(columnPixel) >= 200) {
                                        verticalCount++;
                                    }
                                    if (step < centerX) {
                                        if (topFound == 0 && Color.alpha(columnPixel) == 0) {
                                            topInset += 1.0d;
                                        } else {
                                            topFound = 1;
                                        }
                                    }
                                    int diagonalPixel = bitmap.getPixel(step, step);
                                    if (diagonalPixel != 0) {
                                        Color.alpha(diagonalPixel);
                                    }
                                    if (step < centerX) {
                                        if (diagonalFound == 0 && Color.alpha(diagonalPixel) == 0) {
                                            // Dividing by cos 45° turns a step count into a
                                            // diagonal distance: step 10 gives about 14.14 pixels.
                                            diagonalInset = step / Math.cos(0.7853981633974483);
                                        } else {
                                            if (diagonalFound == 0) {
                                                // Sample the four corners just inside the first opaque diagonal pixel
                                                int inset = step + 4 >= width ? 0 : 4;
                                                int near = step + inset;
                                                try {
                                                    int topLeft = bitmap.getPixel(near, near);
                                                    // Mirrors the sample offset from the right and
                                                    // bottom edges, so all four points sit the same
                                                    // distance inside their corners.
                                                    int farX = width - step - inset;
                                                    int topRight = bitmap.getPixel(farX, near);
                                                    int farY = height - step - inset;
                                                    int bottomLeft = bitmap.getPixel(near, farY);
                                                    int bottomRight = bitmap.getPixel(farX, farY);
                                                    int maxRed = Math.max(Math.max(Color.red(topLeft), Color.red(bottomLeft)), Math.max(Color.red(topRight), Color.red(bottomRight)));
                                                    int minRed = Math.min(Math.min(Color.red(topLeft), Color.red(bottomLeft)), Math.min(Color.red(topRight), Color.red(bottomRight)));
                                                    int maxBlue = Math.max(Math.max(Color.blue(topLeft), Color.blue(bottomLeft)), Math.max(Color.blue(topRight), Color.blue(bottomRight)));
                                                    int minBlue = Math.min(Math.min(Color.blue(topLeft), Color.blue(bottomLeft)), Math.min(Color.blue(topRight), Color.blue(bottomRight)));
                                                    int maxGreen = Math.max(Math.max(Color.green(topLeft), Color.green(bottomLeft)), Math.max(Color.green(topRight), Color.green(bottomRight)));
                                                    int minGreen = Math.min(Math.min(Color.green(topLeft), Color.green(bottomLeft)), Math.min(Color.green(topRight), Color.green(bottomRight)));
                                                    // The corners count as one color when red, green and
                                                    // blue each vary by at most 5 across the four
                                                    // samples.
                                                    if (Math.abs(maxRed - minRed) <= 5
                                                            && Math.abs(maxBlue - minBlue) <= 5
                                                            && Math.abs(maxGreen - minGreen) <= 5) {
                                                        cornerColor = topLeft;
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            diagonalFound = 1;
                                        }
                                    }
                                }
                                // Full diagonal length of a square bitmap of this width, width ×
                                // √2.
                                double diagonal = width / Math.cos(0.7853981633974483);
                                // Circle-like when the shape's edge is equally far from the center
                                // along the column and along the diagonal, within 4 pixels. For a
                                // 100-pixel circle filling the bitmap, the column gives 50 − 0 =
                                // 50 and the diagonal turns opaque at about step 15, so
                                // (int)(70.71 − 19.80) = 50: a difference of 0. A full square
                                // gives 50 against 70 and fails.
                                if (Math.abs((int) (width / 2 - topInset) - (int) (diagonal / 2.0d - diagonalInset)) < 4) {
                                    shapeInfo[2] = 1.0f;
                                } else {
                                    shapeInfo[2] = -1.0f;
                                }
                                float horizontalRatio = horizontalCount * 1.0f / width;
                                float verticalRatio = verticalCount * 1.0f / (float) height;
                                // Flag [0] needs the middle row and column to be filled in nearly
                                // equal shares, within 0.01, with each share above 45%; a full
                                // square and a full circle both pass with 1.0.
                                if (Math.abs(horizontalRatio - verticalRatio) < 0.01f && Math.min(horizontalRatio, verticalRatio) > 0.45f) {
                                    shapeInfo[0] = 1.0f;
                                } else {
                                    shapeInfo[0] = -1.0f;
                                }
                                // Zoom that makes the filled part cover 105% of the height: 80
                                // filled pixels out of 100 give 1.05 / 0.8 = 1.3125, and a
                                // circle-like icon gets a further ×1.3. A zero count makes this
                                // infinite, but then flag [0] is -1 and the value is ignored.
                                shapeInfo[1] = 1.05f / (Math.min(verticalCount, horizontalCount) * 1.0f / (float) height);
                                if (shapeInfo[2] == 1.0f) {
                                    shapeInfo[1] = shapeInfo[1] * 1.3f;
                                }
                                shapeInfo[3] = cornerColor;
                            }
                            // Any other content gets a fixed 1.2 zoom, including when the bitmap
                            // was recycled and shapeInfo stayed zero. A null bitmap throws below.
                            float scale = shapeInfo[0] > 0.0f ? shapeInfo[1] : 1.2f;
                            // The bounds span the whole edit bitmap, so the icon, the mask and the
                            // output share one size.
                            Rect rect = new Rect((int) 0.0f, (int) 0.0f, (int) activity.editBitmap.getWidth(), (int) activity.editBitmap.getHeight());
                            BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.editBitmap);
                            bitmapDrawable.setBounds(rect);
                            int width = activity.editBitmap.getWidth();
                            int height = activity.editBitmap.getHeight();
                            Bitmap.Config config = Bitmap.Config.ARGB_8888;
                            Bitmap bitmap1 = Bitmap.createBitmap(width, height, config);
                            Canvas canvas = new Canvas(bitmap1);
                            canvas.save();
                            // The scale is at least 1.05 here, so zooming about the center pushes
                            // the icon's outer margin off the canvas.
                            canvas.scale(scale, scale, rect.width() / 2, rect.height() / 2);
                            bitmapDrawable.draw(canvas);
                            // Restores before the mask is drawn, so the mask is drawn unscaled
                            // over the full bounds.
                            canvas.restore();
                            BitmapDrawable drawableMask = new BitmapDrawable(activity.getResources(), bmMask);
                            drawableMask.setBounds(rect);
                            // DST_IN keeps the icon already drawn only where the mask is opaque,
                            // scaling its alpha by the mask's alpha.
                            drawableMask.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                            drawableMask.draw(canvas);
                            // Only the view shows the masked result; currentIcon and editBitmap
                            // are not updated here.
                            Bitmap result = com.calleren.launcher.Utilities2.drawableToBitmap(new BitmapDrawable(bitmap1), activity);
                            activity.iconView.setImageBitmap(result);
                            // Returns before the shared notify at the end, because the rows were
                            // already refreshed above.
                            return;
                        }
                    }
                    // Rows past the mask list, and negative rows, change nothing.
                    return;
                }
                // Reached only from rows 0 to 2 when a row was selected before; it refreshes that
                // row so its badge is hidden.
                activity.shapeAdapter.notifyItemChanged(end + previous);
                return;
            }
            default: {
                // The wallpaper adapter's view holds the activity and the wallpaper path list used
                // below.
                WallpaperLocalAdapter wallpaperLocalAdapter = (WallpaperLocalAdapter) payload;
                WallpaperLocalView wLV = wallpaperLocalAdapter.view;
                if (position == 0) {
                    int defaultFlag = WallpaperLocalView.DEFAULT_FLAG;
                    // Launches the picker only from a WallpaperTabActivity whose launcher is set;
                    // from any other context the click does nothing.
                    if (wLV.getContext() instanceof WallpaperTabActivity && ((WallpaperTabActivity) wLV.getContext()).pickMediaLauncher != null) {
                        ((WallpaperTabActivity) wLV.getContext()).pickMediaLauncher.launch((PickVisualMediaRequest) new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    }
                } else {
                    Intent intent = new Intent(wLV.activity, WallpaperCropperActivity.class);
                    // Row 0 is the picker entry, so row n opens wallpaper n − 1. The path drops
                    // "thumb/" and swaps ".png" for ".jpg", so "w/thumb/a.png" becomes "w/a.jpg".
                    intent.setData(Uri.fromFile(new File(((String) wLV.wallpapers.get(position - 1)).replace("thumb/", "").replace(".png", ".jpg"))));
                    // Request code 1 identifies the cropper result when it comes back to the
                    // activity's onActivityResult.
                    wLV.activity.startActivityForResult(intent, 1);
                }
                break;
            }
        }
    }
}
