/*
 * Pairs each of the nine drag handles with one shared strategy instance. Corners use kind 1 with
 * their vertical and horizontal sides. LEFT and RIGHT use kind 1, which adjusts top and bottom.
 * TOP and BOTTOM use kind 0, which adjusts left and right. CENTER uses kind 0 with no sides.
 */
package app.resize;

import app.base.ResizeStrategy;
import app.resize.side.Side;

public enum ResizeHandle {
  TOP_LEFT(new CornerResizeStrategy(Side.TOP, Side.LEFT, 1)),
  TOP_RIGHT(new CornerResizeStrategy(Side.TOP, Side.RIGHT, 1)),
  BOTTOM_LEFT(new CornerResizeStrategy(Side.BOTTOM, Side.LEFT, 1)),
  BOTTOM_RIGHT(new CornerResizeStrategy(Side.BOTTOM, Side.RIGHT, 1)),
  LEFT(new EdgeResizeStrategy(Side.LEFT, 1)),
  TOP(new EdgeResizeStrategy(Side.TOP, 0)),
  RIGHT(new EdgeResizeStrategy(Side.RIGHT, 1)),
  BOTTOM(new EdgeResizeStrategy(Side.BOTTOM, 0)),
  CENTER(new CornerResizeStrategy(null, null, 0));

  public final ResizeStrategy behavior;

  ResizeHandle(ResizeStrategy behavior) {
    this.behavior = behavior;
  }
}
