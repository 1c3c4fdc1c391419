package model;

import android.content.ComponentName;
import android.graphics.Bitmap;

/**
 * The app an intent resolves to, with its label and rendered icon, as shown in a theme preview.
 */
public class IconEntry {
    public ComponentName component;
    public String label;
    public Bitmap icon;
    /** The icon as the previewed theme draws it, set by the preview's icon loader. */
    public Bitmap themedIcon;
}
