package tiles;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ImageView;

import com.calleren.launcher.PrimeClickListener;

/**
 * One quick switch of the switch widget (wifi, bluetooth, sound...). While attached to an image
 * view it shows the switch's state there (icons[getState()]) and listens for changes of that
 * state; a tap on the view calls toggle().
 */
public abstract class SettingTile {
    /** The activity the switch lives in; used for dialogs and settings screens. */
    public final Activity host;
    /** The attached view, null while detached. */
    public ImageView icon;
    /** Drawable per state. */
    public final int[] icons;

    /** The switches the widget offers, in their default order. */
    public static final String[] NAMES = {"wifi", "bluetooth", "sound", "brightness", "rotation", "location", "airplane"};

    protected SettingTile(Activity host, int[] icons) {
        this.host = host;
        this.icons = icons;
    }

    public abstract String getLabel();

    /** Index into icons. */
    public abstract int getState();

    public abstract void toggle();

    /** Starts listening for state changes (called once the view is set). */
    protected abstract void startListening();

    protected abstract void stopListening();

    /** Stops a switch's receiver; one that isn't registered is passed over. */
    protected final void unregister(BroadcastReceiver receiver) {
        try {
            host.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
    }

    public void attach(ImageView view) {
        this.icon = view;
        refreshIcon();
        startListening();
    }

    public void detach() {
        if (this.icon != null) {
            stopListening();
            this.icon = null;
        }
    }

    public final void refreshIcon() {
        if (this.icon != null) {
            int state = getState();
            if (state >= 0 && state < icons.length) {
                this.icon.setImageResource(icons[state]);
            }
        }
    }

    /** Opens a system settings screen; false when there is none. */
    public final boolean openSettings(String action) {
        try {
            host.startActivity(new Intent(action));
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * True when the app may change system settings; otherwise asks the user to allow it (the
     * positive button opens the permission screen) and returns false.
     */
    public final boolean checkWriteSettings() {
        if (Settings.System.canWrite(host)) {
            return true;
        }
        new AlertDialog.Builder(host)
                .setMessage("Allow the launcher to modify system settings to use this switch.")
                .setPositiveButton(android.R.string.ok, new PrimeClickListener(this, 5))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return false;
    }
}
