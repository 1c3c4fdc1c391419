/*
 * Looks up the span Point for a widget id: listed ids share static Points, 8095 gets a new 4 by 1
 * Point and any other id a new 1 by 1 Point.
 */
package com.calleren.launcher;

import android.graphics.Point;

public final class SpanLookup {
  public static final Point SPAN_1X1 = new Point(1, 1);
  public static final Point SPAN_2X1 = new Point(2, 1);

  static {
    new Point(3, 1);
  }

  public static final Point SPAN_3X1_A = new Point(3, 1);
  public static final Point SPAN_3X1_B = new Point(3, 1);
  public static final Point SPAN_2X1_B = new Point(2, 1);
  public static final Point SPAN_1X1_B = new Point(1, 1);
  public static final Point SPAN_3X1_C = new Point(3, 1);

  /**
   * Callers get the shared constants themselves, so changing a returned Point's x or y changes
   * what later lookups return for those ids.
   */
  public static Point spanForId(int widgetId) {
    Point span = new Point(1, 1);
    switch (widgetId) {
      case 8080:
        span = SPAN_1X1;
        break;
      case 8081:
        span = SPAN_2X1;
        break;
      case 8083:
        span = SPAN_3X1_A;
        break;
      case 8087:
      case 8088:
      case 8090:
      case 8091:
      case 8092:
        span = SPAN_1X1_B;
        break;
      case 8089:
        span = SPAN_3X1_B;
        break;
      case 8093:
        span = SPAN_2X1_B;
        break;
      case 8094:
        span = SPAN_3X1_C;
        break;
      case 8095:
        span = new Point(4, 1);
        break;
      default:
        break;
    }
    return span;
  }
}
