/*
 * Lazily creates and caches a Transliterator per language code behind a synchronized singleton.
 * Chinese, Japanese and English codes each get their own PinyinTransliterator, cached under that
 * code. Any other code receives the shared plain fallback, which is never cached. transliterate
 * always uses the default-locale language captured when the registry was constructed.
 */
package app.model.folder;

import java.util.HashMap;
import java.util.Locale;

public final class TransliteratorRegistry {
	public static TransliteratorRegistry instance;
	public static final String chineseLanguage;
    public final HashMap<String, Transliterator> transliterators = new HashMap<>();
    public final Transliterator fallback = new Transliterator();
	public final String defaultLanguage;

	static {
        // Lowercased Chinese language code. Unlike the other codes, it is compared with exact-case
        // equals.
        chineseLanguage = Locale.CHINESE.getLanguage().toLowerCase();
    }

	public static synchronized TransliteratorRegistry getInstance() {
        if (instance == null) {
            instance = new TransliteratorRegistry();
        }
        return instance;
    }

	public TransliteratorRegistry(){
		// Read once, so a later change of the default locale is not seen by this instance.
		defaultLanguage = Locale.getDefault().getLanguage().toLowerCase();
	}

	public final synchronized Transliterator getTransliterator(String lang) {
        Transliterator result = this.transliterators.get(lang);
        if (result == null) {
            // CHINA, TRADITIONAL_CHINESE and SIMPLIFIED_CHINESE share the Chinese language code,
            // and JAPAN shares JAPANESE's, so this accepts Chinese, English and Japanese codes,
            // ignoring case except in the first comparison.
            if (chineseLanguage.equals(lang) || Locale.CHINA.getLanguage().equalsIgnoreCase(lang) || Locale.TRADITIONAL_CHINESE.getLanguage().equalsIgnoreCase(lang) || Locale.ENGLISH.getLanguage().equalsIgnoreCase(lang) || Locale.JAPAN.getLanguage().equalsIgnoreCase(lang) || Locale.JAPANESE.getLanguage().equalsIgnoreCase(lang) || Locale.SIMPLIFIED_CHINESE.getLanguage().equalsIgnoreCase(lang)) {
                result = new PinyinTransliterator();
            } else {
                result = null;
            }
            if (result != null) {
                this.transliterators.put(lang, result);
            }
        }
        // Unrecognized codes repeat this check on every call, because the fallback is not stored
        // in the map.
        return result == null ? this.fallback : result;
    }

	public String transliterate(String str) {
        return getTransliterator(defaultLanguage).firstLetter(str);
    }	
}
