package app.util3;

import app.model.folder.PinyinTransliterator;
import app.model.folder.Transliterator;

import java.util.HashMap;
import java.util.Locale;

/**
 * Process-wide singleton that caches one sort-key provider per language code.
 */
public final class LocaleStrings {
    public static final String CHINESE_LANGUAGE_CODE = Locale.CHINESE.getLanguage().toLowerCase();
    public static LocaleStrings sInstance;
    public final Transliterator defaultProvider = new Transliterator();
    public final HashMap providersMap = new HashMap();
    /**
     * Read once at construction, so later locale changes do not affect translate or translateAlt.
     */
    public final String systemLanguageCode = Locale.getDefault().getLanguage().toLowerCase();

    public static synchronized LocaleStrings getInstance() {
        LocaleStrings instance;
        synchronized (LocaleStrings.class) {
            if (sInstance == null) {
                sInstance = new LocaleStrings();
            }
            instance = sInstance;
        }
        return instance;
    }

    public synchronized Transliterator forLanguage(String str) {
        Transliterator provider;
        provider = (Transliterator) this.providersMap.get(str);
        if (provider == null) {
            // Chinese, and any code whose default-charset byte length equals its length (plain
            // ASCII such as "en"), gets a cached PinyinTransliterator. Other codes get the shared
            // default provider. A null code throws.
            if (CHINESE_LANGUAGE_CODE.equals(str) || str.getBytes().length == str.length()) {
                provider = new PinyinTransliterator();
                this.providersMap.put(str, provider);
            }
        }
        if (provider == null) {
            provider = this.defaultProvider;
        }
        return provider;
    }

    public String translate(String str) {
        return forLanguage(this.systemLanguageCode).transliterateAll(str);
    }

    /** The whole label spelled out (pinyin words joined by spaces): the search matches its words. */
    public String translateAlt(String str) {
        return forLanguage(this.systemLanguageCode).transliterateAll(str);
    }
}
