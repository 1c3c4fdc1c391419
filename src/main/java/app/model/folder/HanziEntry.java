/*
 * Holds one segment from the pinyin segmenter: a type code, its pinyin, and its Hanzi text.
 */
package app.model.folder;

public final class HanziEntry {
    public int type;
    public String pinyin;
    public String hanzi;
}
