/*
 * Plain holder that groups up to three drawables as public fields.
 */
package app.theme.store;

import android.graphics.drawable.Drawable;

public final class IconSet
{
   public Drawable primaryIcon;
   public Drawable secondaryIcon;
   public Drawable tertiaryIcon;
}
