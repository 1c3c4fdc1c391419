package app.gestures;

/**
 * Receiver of a ScaleDragDetector's gestures (PhotoViewAttacher). The code calls no method on it
 * and its only implementer declares none, so it has no members.
 */
public interface MatrixChangeListener {
}
