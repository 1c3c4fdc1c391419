/*
 * Serializable holder for one wallpaper's id, name, image and preview URLs, a checked flag, and
 * lists of tags and categories.
 */
package app.wallpaper3;

import app.util2.MathStringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class WallpaperBean
    implements Serializable
{

    /**
     * Both lists are final and start empty, so they can be filled but never replaced or left null.
     */
    public final ArrayList tags = new ArrayList();
    public final ArrayList categories = new ArrayList();
    public int wallpaperId;
    public String wallpaperName;
    public String wallpaperPreviewUrl;
    public String wallpaperUrl;
    public boolean checked;

    public WallpaperBean()
    {
    }

    public final String toString()
    {
        // The built prefix, the preview URL and the closing text are passed separately to
        // MathStringUtils.proportion11, which produces the final string.
        return MathStringUtils.proportion11(new StringBuilder("WallpaperBeanwallpaperID='").append(wallpaperId).append("'wallpaperName='").append(wallpaperName)
                .append("'wallpaperURL='").append(wallpaperUrl).append("'wallpaperPreviewURL='"), wallpaperPreviewUrl, "'}");
    }
}
