package query;

/**
 * One distinct colour value of an image and how many pixels have it.
 */
public class ActivityQuery {
    public final int value;
    public final int count;

    public ActivityQuery(int value, int count) {
        this.value = value;
        this.count = count;
    }
}
