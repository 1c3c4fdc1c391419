/*
 * Resizes from a single edge handle while keeping width over height equal to min. The constructor
 * stores anchor as start when kind is 0 and as end otherwise. onResizeWithRatio moves the anchor
 * first, then splits the needed change evenly between the two perpendicular edges: LEFT and RIGHT
 * for kind 0, TOP and BOTTOM otherwise. An edge pushed out of bounds is pulled back from its
 * opposite, and the anchor is rescaled.
 */
package app.resize;

import android.graphics.Rect;

import app.base.ResizeStrategy;
import app.resize.side.Side;

public final class EdgeResizeStrategy extends ResizeStrategy {

  public final int kind;
  public final Side anchor;

  public EdgeResizeStrategy(Side anchor, int kind) {
    super(kind == 1 ? null : anchor, kind == 1 ? anchor : null);
    this.kind = kind;
    this.anchor = anchor;
  }

  @Override public final void onResizeWithRatio(Rect r, float x, float y, float min, float max) {
    int i = kind;
    anchor.resize(r, x, y, max, min);

    // Move the two perpendicular edges equally to keep the ratio.
    switch (i) {
      case 0:
        // Example: LEFT 100, RIGHT 300, TOP 0, BOTTOM 150 and min 2 give delta 50, so LEFT becomes
        // 50 and RIGHT 350, a width of 300.
        float delta = (Side.LEFT.position - Side.RIGHT.position + min * (Side.BOTTOM.position - Side.TOP.position)) * 0.5f;

        Side.LEFT.position -= delta;
        Side.RIGHT.position += delta;
        // Correction only happens when the anchor cannot move to make room.
        if (Side.LEFT.isOutOfBounds(r, max)
            && !anchor.canMove(Side.LEFT, r, min)) {
          Side.RIGHT.setPosition(-Side.LEFT.getOverflow(r));
          anchor.applyScale(min);
        }
        if (Side.RIGHT.isOutOfBounds(r, max)
            && !anchor.canMove(Side.RIGHT, r, min)) {
          Side.LEFT.setPosition(-Side.RIGHT.getOverflow(r));
          anchor.applyScale(min);
        }
        return;
      default:
        // Example: LEFT 0, RIGHT 400, min 2, TOP 0 and BOTTOM 100 give delta 50, so TOP becomes
        // -50 and BOTTOM 150, a height of 200.
        delta = ((Side.RIGHT.position - Side.LEFT.position) / min - (Side.BOTTOM.position - Side.TOP.position)) * 0.5f;

        Side.TOP.position -= delta;
        Side.BOTTOM.position += delta;
        if (Side.TOP.isOutOfBounds(r, max)
          && !anchor.canMove(Side.TOP, r, min)) {
            Side.BOTTOM.setPosition(-Side.TOP.getOverflow(r));
            anchor.applyScale(min);
        }
        if (Side.BOTTOM.isOutOfBounds(r, max)
            && !anchor.canMove(Side.BOTTOM, r, min)) {
          Side.TOP.setPosition(-Side.BOTTOM.getOverflow(r));
          anchor.applyScale(min);
        }
        return;
    }
  }
}
