package exif;

/**
 * Thrown when EXIF data doesn't have the expected format.
 */
public class ActivityQuery extends Exception {
    public ActivityQuery(String message) {
        super(message);
    }
}
