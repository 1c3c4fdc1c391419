package config;

/**
 * Names of the 3D wallpaper store's files in the app's external files folder.
 */
public final class StoreConfig {
    /** The downloaded archive of one wallpaper, deleted once unpacked. */
    public static final String configFileName = "wallpaper_3d.zip";
}
