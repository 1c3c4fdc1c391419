package app.imageholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.solririo.iconpack.activity.IconPackConfigActivity;

import java.io.ByteArrayOutputStream;

/**
 * The icon pack screen's buttons. Action 0 (close) finishes with no result; action 1 (ok) first
 * returns the chosen icon, when there is one, as PNG bytes under "package_icon" with RESULT_OK.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final IconPackConfigActivity activity;
    public final int action;

    public ActionClickListener(IconPackConfigActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Bitmap icon = activity.getThumbnail();
        if (action == 1 && icon != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            activity.setResult(-1, new Intent().putExtra("package_icon", out.toByteArray()));
        }
        activity.finish();
    }
}
