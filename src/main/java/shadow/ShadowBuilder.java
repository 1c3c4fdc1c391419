package shadow;

import android.graphics.RectF;

/**
 * Describes a rounded rectangle with a key shadow (offset down) and an ambient shadow (centred);
 * androidx.core.view.inputmethod.CallbackAdapter kind 12 draws it. A colour that is not opaque
 * leaves only the shadows: the rectangle itself is cut out before it is filled.
 */
public final class ShadowBuilder {
    public final RectF bounds = new RectF();
    public float radius;
    public int color;
    public float shadowBlur;
    public float keyShadowDistance;
    public int keyShadowAlpha = 61;
    public int ambientShadowAlpha;
}
