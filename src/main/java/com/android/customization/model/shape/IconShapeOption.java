package com.android.customization.model.shape;

/**
 * One icon shape of the shape picker: its label, preview drawable and the key stored in the
 * "theme_icon_shape" preference. Compared by identity.
 */
public class IconShapeOption {
    public final String title;
    public final int drawableId;
    public final String shapeString;

    public IconShapeOption(String title, int drawableId, String shapeString) {
        this.title = title;
        this.drawableId = drawableId;
        this.shapeString = shapeString;
    }
}
