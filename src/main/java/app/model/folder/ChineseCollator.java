package app.model.folder;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits text into segments for pinyin sorting: each Han character becomes a segment of type 1
 * whose pinyin field holds its toneless pinyin (lower case); each run of other characters becomes
 * a segment of type 2 whose hanzi field holds the run as written. Both fields of a segment are
 * always set. Without a Chinese collator on the device nothing is split and the result is empty.
 */
public final class ChineseCollator {
    /** The shared instance, created by AppUtils.getPinyinCollator. */
    public static ChineseCollator instance;

    private final boolean hasChineseCollator;
    private Transliterator transliterator;

    public ChineseCollator(boolean hasChineseCollator) {
        this.hasChineseCollator = hasChineseCollator;
    }

    private static boolean isHan(int codePoint) {
        return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
    }

    private synchronized String pinyinOf(String han) {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator.transliterate(han).trim().toLowerCase(Locale.ROOT);
    }

    /** The segments of input, in order; empty for empty input or without a Chinese collator. */
    public ArrayList<HanziEntry> getSegments(String input) {
        ArrayList<HanziEntry> result = new ArrayList<>();
        if (!hasChineseCollator || input == null || input.isEmpty()) {
            return result;
        }
        StringBuilder other = new StringBuilder();
        int i = 0;
        while (i < input.length()) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            if (isHan(cp)) {
                flushOther(other, result);
                HanziEntry entry = new HanziEntry();
                entry.type = 1;
                entry.hanzi = ch;
                entry.pinyin = pinyinOf(ch);
                result.add(entry);
            } else {
                other.append(ch);
            }
            i += Character.charCount(cp);
        }
        flushOther(other, result);
        return result;
    }

    private static void flushOther(StringBuilder other, ArrayList<HanziEntry> result) {
        if (other.length() > 0) {
            HanziEntry entry = new HanziEntry();
            entry.type = 2;
            entry.hanzi = other.toString();
            entry.pinyin = entry.hanzi;
            result.add(entry);
            other.setLength(0);
        }
    }
}
