package rounded.corners.roundcorner;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import overlay.OverlayController;

/**
 * Settings screen of the rounded-screen-corners overlay. cornerSwitch turns the overlay on and off
 * (its listener is ToggleCheckedListener's corner kind, which also asks for the overlay
 * permission and clears permissionSwitch when it is missing); the corner dialog, colour preference
 * and the ".action_enable_corner" broadcast act on cornerOverlay and cornerSwitch. The two
 * switches come from the screen's layout, which is not in the tree.
 */
public class MainActivity extends AppCompatActivity {
    /** Request code of the draw-over-apps permission screen. */
    public static int requestCode = 101;

    public CompoundButton cornerSwitch;
    public CompoundButton permissionSwitch;
    public OverlayController cornerOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cornerOverlay = new OverlayController(getApplicationContext());
    }
}
