package rounded.corners.roundcorner;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.corners.CornerPreferences;
import app.iconshape.CornerColorChangeListener;
import app.launcher.list.ItemClickListener;
import app.tasks.DialogClickListener;
import app.util.AppUtils;
import com.android.colorpicker.ColorPickerPreference;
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
 * cornerSwitch. Its rows open the style screen, the corner dialog (DialogClickListener mode 1), the
 * colour dialog (CornerColorChangeListener), the about page and a dialog with the launcher's store
 * page (ItemClickListener's store kind).
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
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
        for (int id : new int[] {R.id.corner_style, R.id.corner_select, R.id.corner_color, R.id.corner_about, R.id.corner_more}) {
            findViewById(id).setOnClickListener(this);
        }
        // The stored choice shows (and turns on again) as the broadcast's kind sets it.
        cornerSwitch.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_corner", false));
        enableReceiver = new ModuleBroadcastReceiver(this, 21);
        ContextCompat.registerReceiver(this, enableReceiver, new IntentFilter(getPackageName() + ".action_enable_corner"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from CornerStyleActivity: the shown overlay takes the stored style.
        cornerOverlay.refresh(false, true, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.corner_style) {
            startActivity(new Intent(this, CornerStyleActivity.class));
        } else if (id == R.id.corner_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.corner_select) {
            CornerPreferences corners = new CornerPreferences(this);
            new AlertDialog.Builder(this).setTitle(R.string.corner_select_title)
                    .setMultiChoiceItems(R.array.corner_names, CornerPreferences.readSelected(this), corners)
                    .setPositiveButton(android.R.string.ok, new DialogClickListener(1, this, corners)).show();
        } else if (id == R.id.corner_color) {
            ColorPickerPreference preference = new ColorPickerPreference(this);
            preference.hexValueEnabled = true;
            preference.setValue(AppUtils.getCornerColor(this));
            preference.setOnPreferenceChangeListener(new CornerColorChangeListener(1, this));
            preference.showDialog();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(R.string.corner_more_message)
                    .setPositiveButton(android.R.string.ok, null).show();
            // The listener opens the store page and dismisses the dialog itself.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ItemClickListener(8, this, dialog));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(enableReceiver);
        super.onDestroy();
    }
}
