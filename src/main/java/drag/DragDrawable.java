package drag;

/**
 * What a view hands out while its drag image is drawn; closing it undoes the changes made for
 * the drawing.
 */
public interface DragDrawable extends AutoCloseable {
    @Override
    void close();
}
