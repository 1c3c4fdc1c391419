package app.iconedit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.CompoundButton;

import com.welrovan.editlib.EditInfoActivity;

/**
 * Listener for handling check changes of a CompoundButton (such as CheckBox or Switch)
 * on the associated EditInfoActivity.
 * <p>
 * - If the mode is 0, the optionChecked value of the activity is set to the checked state.<br>
 * - For any other mode, the backgroundEnabled value of the activity is set to the checked state.
 * If checked, the current icon is drawn at 80% of its size onto a white bitmap, which is shown
 * and kept as the background icon. Otherwise the current icon is shown again.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final EditInfoActivity activity;

    public CheckChangeListener(EditInfoActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        switch (mode) {
            case 0:
                activity.optionChecked = checked;
                break;
            default: {
                activity.backgroundEnabled = checked;
                if (checked) {
                    Drawable drawable = activity.iconView.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) activity.iconView.getDrawable();
                        activity.editBitmap = bitmapDrawable.getBitmap();
                    } else if (drawable instanceof StateListDrawable) {
                        // This cast assumes the current state is a BitmapDrawable; any other type
                        // throws ClassCastException.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable.getCurrent();
                        activity.editBitmap = bitmapDrawable.getBitmap();
                    }
                    // If the drawable is neither kind, editBitmap keeps its earlier value.
                    Bitmap bitmap = Bitmap.createBitmap(activity.editBitmap.getWidth(), activity.editBitmap.getHeight(), activity.editBitmap.getConfig());
                    // -1 is opaque white.
                    bitmap.eraseColor(-1);
                    Paint paint = new Paint();
                    paint.setColor(-12434878);
                    paint.setAntiAlias(true);
                    Canvas canvas = new Canvas(bitmap);
                    // Clears no flags and sets 3, bitmap filtering plus anti-aliasing.
                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                    canvas.drawARGB(0, 0, 0, 0);
                    canvas.save();
                    // This is the icon width after scaling by 0.8. For a 100 px icon it is 80, so
                    // the offset is (100 - 80) / 2 = 10, which centres the shrunken icon.
                    float strokeWidth = (float) activity.editBitmap.getWidth() * 0.8f;
                    float offset = strokeWidth < (float) bitmap.getWidth() ? (int) ((float) (bitmap.getWidth() - strokeWidth) / 2.0f) : 1;
                    // The translate comes before the scale, so the offset is in unscaled pixels.
                    canvas.translate(offset, offset);
                    canvas.scale(0.8f, 0.8f);
                    canvas.drawBitmap(activity.editBitmap, 0, 0, paint);
                    canvas.restore();
                    activity.iconView.setImageBitmap(bitmap);
                    activity.backgroundIcon = bitmap;
                    // Only detaches the canvas. The bitmap stays in use as the view image and as
                    // backgroundIcon.
                    canvas.setBitmap(null);
                } else {
                    // Unchecking restores currentIcon but leaves backgroundIcon as it was.
                    activity.iconView.setImageBitmap(activity.currentIcon);
                }
                break;
            }
        }
    }
}
