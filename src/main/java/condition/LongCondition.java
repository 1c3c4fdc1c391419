package condition;

/** A test on a long value; conditions can be combined (see androidx.window.embedding.WallpaperCallbackAdapter). */
public interface LongCondition {
    boolean test(long value);
}
