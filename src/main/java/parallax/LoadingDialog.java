package parallax;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner dialog the 3D wallpaper screens show while a config or a wallpaper downloads.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
