package icons;

/**
 * Framework ("android" package) drawables a theme bundle preview shows, in display order; a theme
 * package overrides them by name. All eight are present in the platform's resources.
 */
public final class IconNames {
    public static final String[] names = {
            "ic_wifi_signal_3", "ic_qs_bluetooth", "ic_signal_cellular_3_4_bar", "ic_qs_flashlight",
            "ic_qs_auto_rotate", "ic_qs_airplane", "ic_qs_dnd", "ic_battery_80_24dp"};

    private IconNames() {
    }
}
