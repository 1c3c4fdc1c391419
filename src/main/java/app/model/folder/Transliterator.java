package app.model.folder;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Sort-key maker for languages without a special rule: the key of a title is its first character,
 * lower-cased, and the whole text transliterates to itself. PinyinTransliterator refines both.
 */
public class Transliterator {

    /** The lower-cased first character of text, or "" for empty text. */
    public String firstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        int end = Character.charCount(text.codePointAt(0));
        return text.substring(0, end).toLowerCase(Locale.getDefault());
    }

    /** The text itself ("" for null). */
    public String transliterateAll(String text) {
        return text == null ? "" : text;
    }
}
