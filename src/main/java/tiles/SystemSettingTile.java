/*
 * Auto-rotate and brightness switches over Settings.System. getState maps the stored value to an
 * icon index. toggle first makes sure the app may write settings, then writes the next value.
 * While attached, a content observer on the setting's URI refreshes the icon on each change.
 */
package tiles;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.bumptech.glide.SystemHelpers;

/**
 * A switch over a value in Settings.System, which needs the "modify system settings" permission.
 * kind 0: auto-rotate on/off; kind 1: brightness, stepping automatic -> low -> medium -> high
 * (states 0 automatic, 1-3 levels).
 */
public final class SystemSettingTile extends SettingTile {
    public static final int KIND_ROTATION = 0;
    public static final int KIND_BRIGHTNESS = 1;

    /**
     * Manual brightness levels for states 1, 2 and 3, on the 0-255 scale.
     */
    private static final int[] LEVELS = {30, 128, 255};

    public final int kind;
    /**
     * The handler is on the main looper, so refreshIcon updates the view on the main thread.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            refreshIcon();
        }
    };

    public SystemSettingTile(Activity host, int kind) {
        super(host, kind == KIND_ROTATION
                ? new int[]{android.R.drawable.ic_menu_rotate, android.R.drawable.ic_menu_rotate}
                : new int[]{android.R.drawable.btn_star_big_off, android.R.drawable.star_off,
                android.R.drawable.star_on, android.R.drawable.btn_star_big_on});
        this.kind = kind;
    }

    @Override
    public String getLabel() {
        return kind == KIND_ROTATION ? "Auto-rotate" : "Brightness";
    }

    @Override
    public int getState() {
        if (kind == KIND_ROTATION) {
            return Settings.System.getInt(host.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0 ? 1 : 0;
        }
        int level = SystemHelpers.getBrightness(host);
        // A negative level reads as state 0, automatic.
        if (level < 0) {
            return 0;
        }
        // The first level at or above the value wins: 30 gives state 1, 100 gives state 2 and 200
        // gives state 3. Anything above 255 also gives state 3.
        for (int i = 0; i < LEVELS.length; i++) {
            if (level <= LEVELS[i]) {
                return i + 1;
            }
        }
        return LEVELS.length;
    }

    @Override
    public void toggle() {
        if (!checkWriteSettings()) {
            return;
        }
        if (kind == KIND_ROTATION) {
            Settings.System.putInt(host.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
                    getState() == 0 ? 1 : 0);
            return;
        }
        // State n writes LEVELS[n] as manual brightness, so state 0 goes to 30, state 1 to 128 and
        // state 2 to 255. State 3 passes 0 with true, the step back to automatic.
        int state = getState();
        if (state >= LEVELS.length) {
            SystemHelpers.setBrightness(host.getContentResolver(), 0, true);
        } else {
            SystemHelpers.setBrightness(host.getContentResolver(), LEVELS[state], false);
        }
    }

    @Override
    protected void startListening() {
        Uri uri = Settings.System.getUriFor(kind == KIND_ROTATION
                ? Settings.System.ACCELEROMETER_ROTATION : Settings.System.SCREEN_BRIGHTNESS);
        host.getContentResolver().registerContentObserver(uri, false, observer);
        // Brightness also watches the mode setting, since switching to automatic changes the state
        // without touching the level.
        if (kind == KIND_BRIGHTNESS) {
            host.getContentResolver().registerContentObserver(
                    Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE), false, observer);
        }
    }

    @Override
    protected void stopListening() {
        // One call removes both registrations, because they share the observer.
        host.getContentResolver().unregisterContentObserver(observer);
    }
}
