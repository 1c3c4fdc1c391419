/*
 * Mutable holder for a position and a size as four floats, with x and y starting at 0 and width
 * and height at 1; @Keep stops code shrinking from removing or renaming it.
 */
package com.calleren.launcher.widget.weather;

import androidx.annotation.Keep;

@Keep
public final class ViewPosition
{
  private float height = 1.0F;
  private float width = 1.0F;
  private float x;
  private float y;
  
  public final float getHeight()
  {
    return this.height;
  }

  public final float getWidth()
  {
    return this.width;
  }

  public final float getX()
  {
    return this.x;
  }

  public final float getY()
  {
    return this.y;
  }

  public final void setHeight(float height)
  {
    this.height = height;
  }

  public final void setWidth(float width)
  {
    this.width = width;
  }

  public final void setX(float x)
  {
    this.x = x;
  }

  public final void setY(float y)
  {
    this.y = y;
  }
}
