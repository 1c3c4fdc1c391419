package strings;

/** Small string checks of the icon-pack loader. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Whether text contains word (case-sensitive). */
    public static boolean contains(String word, String text) {
        return text.contains(word);
    }
}
