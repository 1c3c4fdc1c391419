/*
 * ResizeStrategy for a corner handle (kind 1) or for the centre handle (kind 0), working on the
 * static positions of Side. For kind 0, a ratio resize turns into onResize, which moves all four
 * edges together. For kind 1, the code picks which edge leads, moves it, and scales the other edge
 * to the ratio min. If that leaves the bounds, the leading edge is rescaled instead. onResize with
 * any kind other than 0 falls back to the superclass.
 */
package app.resize;

import android.graphics.Rect;

import app.base.ResizeStrategy;
import app.drawable2.MultiTypeHolder;
import app.resize.side.Side;

public final class CornerResizeStrategy extends ResizeStrategy {

  public final int kind;

  public CornerResizeStrategy(Side start, Side end, int kind) {
    super(start, end);
    this.kind = kind;
  }

  @Override public final void onResizeWithRatio(Rect r, float x, float y, float min, float max) { switch (kind) {
    case 0: onResize(x, y, r, max); break;
    default:
      // ResizeHandle passes the vertical side as start and the horizontal side as end.
      Side horizontal = (Side) end;
      Side vertical = (Side) start;
      // Trial rectangle: the dragged corner's two sides take x and y, and the others keep their
      // positions. Example: BOTTOM_RIGHT dragged to (300, 200) with LEFT 100 and TOP 100 gives
      // width 200 and height 100.
      float lft = horizontal == Side.LEFT ? x : Side.LEFT.position;
      float tp = vertical == Side.TOP ? y : Side.TOP.position;
      float rgt = horizontal == Side.RIGHT ? x : Side.RIGHT.position;
      float btm = vertical == Side.BOTTOM ? y : Side.BOTTOM.position;

      // The edge that leads the resize depends on which way the ratio is exceeded.
      MultiTypeHolder h = (MultiTypeHolder) holder;
      // In that example the ratio is 2; against min 1.5 the horizontal edge leads and the vertical
      // one is scaled to match.
      if ((rgt - lft) / (btm - tp) > min) {
        h.primary = horizontal;
        h.secondary = vertical;
      } else {
        h.primary = vertical;
        h.secondary = horizontal;
      }

      Side r1 = (Side) h.primary;
      Side r2 = (Side) h.secondary;
      r1.resize(r, x, y, max, min);
      r2.applyScale(min);

      // When the scaled edge falls outside r, the leading edge is rescaled from it instead.
      if (r2.isOutOfBounds(r, max)) {
        r2.getOverflow(r);
        r1.applyScale(min);
      }
      break;
  }}

  @Override public void onResize(float x, float y, Rect r, float max) { switch (kind) {
    case 0:
      // Centre handle: move all four edges together.
      x = x - (Side.LEFT.position + Side.RIGHT.position) / 2;
      y = y - (Side.TOP.position + Side.BOTTOM.position) / 2;
      Side.LEFT.setPosition(x);
      Side.TOP.setPosition(y);
      Side.RIGHT.setPosition(x);
      Side.BOTTOM.setPosition(y);

      // The else-if corrects at most one edge per axis, setting its opposite from the overflow.
      if (Side.LEFT.isOutOfBounds(r, max)) {
        Side.RIGHT.setPosition(Side.LEFT.getOverflow(r));
      } else if (Side.RIGHT.isOutOfBounds(r, max)) {
        Side.LEFT.setPosition(Side.RIGHT.getOverflow(r));
      }

      if (Side.TOP.isOutOfBounds(r, max)) {
        Side.BOTTOM.setPosition(Side.TOP.getOverflow(r));
      } else if (Side.BOTTOM.isOutOfBounds(r, max)) {
        Side.TOP.setPosition(Side.BOTTOM.getOverflow(r));
      }
      return;
  }
    super.onResize(x, y, r, max); return;
}
}
