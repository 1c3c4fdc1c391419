package dispatch;

import app.util3.LocaleStrings;

import java.util.HashMap;

/**
 * Sort keys for app labels in the drawer's alphabetical list: the label's Latin transliteration
 * (LocaleStrings), remembered per label so a list rebuild does not translate every label again.
 */
public final class IconPackHolder {
    private final HashMap<String, String> sortKeys = new HashMap<>();

    public synchronized String lookupLabel(String label) {
        String key = sortKeys.get(label);
        if (key == null) {
            key = LocaleStrings.getInstance().translate(label);
            sortKeys.put(label, key);
        }
        return key;
    }
}
