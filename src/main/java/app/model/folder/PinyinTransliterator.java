/*
 * Maps text to pinyin using the collator from AppUtils.getPinyinCollator, which splits text into
 * HanziEntry segments. firstLetter reduces only the first character to a one-letter lowercase key
 * and memoizes that key per character in cache. transliterateAll turns the whole string into
 * space-separated segments. When the segmenter returns no segments, both methods defer to the base
 * Transliterator.
 */
package app.model.folder;

import android.text.TextUtils;

import com.android.wallpaper.module.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class PinyinTransliterator extends Transliterator {
    /**
     * Keyed by the first character of the input. Values are never empty, because only non-empty
     * results are stored.
     */
    public final HashMap<String, String> cache = new HashMap();

    @Override
    public String firstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Only one UTF-16 unit is examined, and a leading digit is returned unchanged, so "3D"
        // gives "3".
        final String head = text.substring(0, 1);
        if (head.length() > 0) {
            int firstChar = Character.codePointAt(head, 0);
            if (Character.isDigit(firstChar)) {
                return head;
            }
        }
        // 给爱字特殊处理
        if (TextUtils.equals(head, "\u7231")) {
            return "a";
        }
        // A cache hit skips segmentation entirely.
        if (!TextUtils.isEmpty(head)) {
            String rs = cache.get(head);
            if (!TextUtils.isEmpty(rs)) {
                return rs;
            }
        }

        ArrayList<HanziEntry> hanzis = AppUtils.getPinyinCollator().getSegments(head);
        if (hanzis.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (HanziEntry hibj : hanzis) {
                // Type 2 segments contribute their Hanzi text, and type 1 or any other type
                // contributes its pinyin. Segments are joined by single spaces.
                switch (hibj.type) {
                    case 2:
                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        sb.append(hibj.hanzi);
                        break;

                    default:
                    case 1:						
                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        sb.append(hibj.pinyin);
                        break;
                }
            }

            if (sb.toString().length() != 0){
                // Only the first character of the joined text is kept, lowercased, so a segment
                // with pinyin "Zhong" yields "z".
                String rs = sb.toString().substring(0, 1).toLowerCase();

                if (!TextUtils.isEmpty(rs)) {
                    cache.put(head, rs);
                }
                return rs;
            } else {
                // If the segments joined to nothing, the base class supplies the letter, and it is
                // cached only if non-empty.
                String rs = super.firstLetter(text);
                if (!TextUtils.isEmpty(rs)) {
                    cache.put(head, rs);
                }
                return rs;
            }			
        } else {
            // When the lookup finds no segments, the text goes through the base
            // firstLetter, and nothing is cached.
            return super.firstLetter(text);
        }
    }

    @Override
    public String transliterateAll(String str) {
        // Unlike firstLetter, there is no cache and no special case: segments with pinyin "wei"
        // and "xin" give "wei xin".
        ArrayList<HanziEntry> hanzis = AppUtils.getPinyinCollator().getSegments(str);
        if (hanzis.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (HanziEntry hibj : hanzis) {
                switch (hibj.type) {
                    case 2:
                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        sb.append(hibj.hanzi);
                        break;

                    default:
                    case 1:						
                        if (sb.length() > 0) {
                            sb.append(' ');
                        }
                        sb.append(hibj.pinyin);
                        break;
                }
            }
            return sb.toString();
        } else {
            return super.transliterateAll(str);
        }
    }
}
