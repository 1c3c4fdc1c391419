package exif;

/** Read options of an EXIF parse: which IFDs to visit and whether the thumbnail is wanted. */
public class ExifInterface {
    public static final int OPTION_IFD_0 = 1;
    public static final int OPTION_IFD_1 = 1 << 1;
    public static final int OPTION_IFD_EXIF = 1 << 2;
    public static final int OPTION_IFD_GPS = 1 << 3;
    public static final int OPTION_IFD_INTEROPERABILITY = 1 << 4;
    public static final int OPTION_THUMBNAIL = 1 << 5;
    public static final int OPTION_ALL = (1 << 6) - 1;

    public int options = OPTION_ALL;

    /** Whether the IFD with the given id (0 to 4) is read. */
    public boolean isIfdRequested(int ifd) {
        return (options & (1 << ifd)) != 0;
    }
}
