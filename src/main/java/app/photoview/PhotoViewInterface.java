package app.photoview;

/**
 * Marks an ImageView that drives its own image matrix (a zoomable photo view). PhotoViewAttacher
 * only tests for it with instanceof: such a view keeps its own scale type, so the attacher neither
 * forces ScaleType.MATRIX on it nor checks it. No caller uses any member.
 */
public interface PhotoViewInterface {
}
