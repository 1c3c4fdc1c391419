package overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import java.lang.reflect.Method;

import app.corners.CornerPreferences;
import app.util.AppUtils;

/**
 * Puts a CornerView over the whole screen as a system overlay window (needs the draw-over-apps
 * permission) and keeps it in step with the corner preferences. ToggleCheckedListener hides it:
 * through hideMethod on hideTarget when useReflection is set, else by removing overlayView from
 * container. Nothing in the tree sets the reflective host, so the window-manager path is used.
 */
public class OverlayController {
    private final Context context;
    public boolean active;
    public boolean useReflection;
    public Method hideMethod;
    public Object hideTarget;
    public WindowManager container;
    public CornerView overlayView;

    public OverlayController(Context context) {
        this.context = context.getApplicationContext();
    }

    public void show() {
        if (active && overlayView != null) {
            refresh(true, true, true);
            return;
        }
        container = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        overlayView = new CornerView(context);
        refresh(true, true, true);
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        try {
            container.addView(overlayView, params);
            active = true;
        } catch (RuntimeException e) {
            // Without the overlay permission the window is refused.
            overlayView = null;
        }
    }

    /** Re-reads the changed preferences (selected corners, style, colour) and redraws. */
    public void refresh(boolean corners, boolean style, boolean color) {
        CornerView view = overlayView;
        if (view == null) {
            return;
        }
        if (corners) {
            view.corners = CornerPreferences.readSelected(context);
        }
        if (style) {
            view.style = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_style_selected", CornerView.STYLE_ROUND);
        }
        if (color) {
            view.setCornerColor(AppUtils.getCornerColor(context));
        }
        view.invalidate();
    }
}
