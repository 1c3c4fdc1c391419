package app.functional;

/**
 * Two-argument function over raw Objects; callers cast both arguments and result.
 */
public interface Function2 extends q8.a_2 {
  Object invoke(Object arg0, Object arg1);
}
