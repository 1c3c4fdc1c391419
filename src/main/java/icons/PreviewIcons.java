package icons;

/**
 * Names of framework ("android" package) drawables shown on color previews, in display order.
 */
public final class PreviewIcons {
    public static final String[] ICON_NAMES = {"ic_wifi_signal_3", "ic_qs_bluetooth", "ic_qs_dnd", "ic_qs_flashlight", "ic_qs_auto_rotate", "ic_battery"};

    private PreviewIcons() {
    }
}
