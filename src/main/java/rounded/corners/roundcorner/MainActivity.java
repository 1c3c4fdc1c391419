package rounded.corners.roundcorner;

import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.customization.model.color.ToggleCheckedListener;
import com.android.wallpaper.module.ModuleBroadcastReceiver;
import com.calleren.launcher.R;

import overlay.OverlayController;

/**
 * Settings screen of the rounded-screen-corners overlay, opened by the tools folder's
 * "round_corner" shortcut. cornerSwitch turns the overlay on and off (its listener is
 * ToggleCheckedListener's corner kind, which also asks for the overlay permission and clears
 * permissionSwitch when it is missing); the corner dialog, colour preference and the
 * ".action_enable_corner" broadcast (ModuleBroadcastReceiver kind 21) act on cornerOverlay and
 * cornerSwitch.
 */
public class MainActivity extends AppCompatActivity {
    /** Request code of the draw-over-apps permission screen. */
    public static int requestCode = 101;

    public CompoundButton cornerSwitch;
    public CompoundButton permissionSwitch;
    public OverlayController cornerOverlay;
    public ModuleBroadcastReceiver enableReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cornerOverlay = new OverlayController(getApplicationContext());
        setContentView(R.layout.activity_round_corner);
        cornerSwitch = findViewById(R.id.corner_switch);
        permissionSwitch = findViewById(R.id.permission_switch);
        cornerSwitch.setOnCheckedChangeListener(new ToggleCheckedListener(this, 4));
        // The stored choice shows (and turns on again) as the broadcast's kind sets it.
        cornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_corner", false));
        enableReceiver = new ModuleBroadcastReceiver(this, 21);
        ContextCompat.registerReceiver(this, enableReceiver, new IntentFilter(getPackageName() + ".action_enable_corner"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(enableReceiver);
        super.onDestroy();
    }
}
