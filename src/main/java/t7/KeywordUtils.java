package t7;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search keys for the drawer's number-pad (T9) search: an app label becomes digit strings, one for
 * the whole label and one from the start of each later word, plus the digits of the word initials.
 * The search matches keys by prefix: "Google Maps" gives 46654536277, 6277 and 46.
 */
public final class KeywordUtils {
    private static final String LETTER_DIGITS = "22233344455566677778889999";

    private KeywordUtils() {
    }

    public static ArrayList getKeywords(String label) {
        ArrayList<String> keys = new ArrayList<>();
        if (label == null) {
            return keys;
        }
        String[] words = label.toLowerCase(Locale.ROOT).trim().split("\\s+");
        StringBuilder initials = new StringBuilder();
        for (int start = 0; start < words.length; start++) {
            StringBuilder key = new StringBuilder();
            for (int w = start; w < words.length; w++) {
                key.append(toDigits(words[w]));
            }
            add(keys, key.toString());
            String first = toDigits(words[start]);
            if (!first.isEmpty()) {
                initials.append(first.charAt(0));
            }
        }
        add(keys, initials.toString());
        return keys;
    }

    /** Letters a-z become their keypad digit and digits stay; everything else is dropped. */
    private static String toDigits(String word) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (c >= 'a' && c <= 'z') {
                digits.append(LETTER_DIGITS.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    private static void add(ArrayList<String> keys, String key) {
        if (!key.isEmpty() && !keys.contains(key)) {
            keys.add(key);
        }
    }
}
