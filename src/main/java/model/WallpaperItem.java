package model;

import java.io.Serializable;

/**
 * One online wallpaper from the wallpaper config. The grid shows its thumbnail; the cropper loads
 * the full image, crops it and keeps a local copy named after it.
 */
public class WallpaperItem implements Serializable {
    /** Base name of the local copy: name.jpg and thumb/name.png. */
    public String name;
    public String title;
    public String thumbnailUrl;
    public String previewUrl;
    public String fullUrl;
}
