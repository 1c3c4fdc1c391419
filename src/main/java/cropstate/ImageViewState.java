package cropstate;

import crop.CropBitmapState;

/** What a TiledImageView shows: the image, its point at the view's centre, its rotation and scale. */
public class ImageViewState {
    public CropBitmapState source;
    /** Run once the image is shown; none is set by the crop view. */
    public Runnable callback;
    public int centerX;
    public int centerY;
    public int rotation;
    public float scale;
}
