package exif;

/**
 * A tag whose value lies further on in the TIFF block, queued by its offset. When the parser
 * reaches it, the value is read and, if requested, reported as a registered tag's value.
 */
public final class AppEntry {
    public final ExifTag tag;
    public final boolean requested;

    public AppEntry(ExifTag tag, boolean requested) {
        this.tag = tag;
        this.requested = requested;
    }
}
