package app.functional;

/**
 * One-argument function over raw Objects; callers cast both argument and result.
 */
public interface Function1 extends q8.a_2 {
  Object invoke(Object arg0);
}
