package adaptiveicon;

/**
 * How a legacy icon is drawn inside an outline: the icon's scale, the colour filling the outline
 * (bgColor), the icon's main colour (fgColor), an outline of its own (null: the caller's), a
 * style, the inset in pixels (padding) and the icon's opacity (alpha, 0-1).
 */
public final class IconInfo {
    public float scale;
    public final int bgColor;
    public final int fgColor;
    public final AdaptiveIconShape shape;
    public final int style;
    public int padding;
    public float alpha = 1.0f;

    public IconInfo(float scale, int bgColor, int fgColor, AdaptiveIconShape shape, int style) {
        this.scale = scale;
        this.bgColor = bgColor;
        this.fgColor = fgColor;
        this.shape = shape;
        this.style = style;
    }
}
