package theme;

/**
 * Styles a colour scheme is built in. The names are stored in the theme_style setting and in the
 * color_style_ resources and read back with valueOf.
 */
public enum ColorStyle {
    SPRITZ, TONAL_SPOT, VIBRANT, EXPRESSIVE, RAINBOW, FRUIT_SALAD, CONTENT
}
