package app.folder;

/**
 * Marks the view a folder colour list applies its picked colour to (the open folder).
 */
public interface ColorPickTarget {
}
