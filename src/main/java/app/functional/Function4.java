/*
 * A Kotlin function type that takes four Object arguments and returns an Object.
 */
package app.functional;

public interface Function4 extends kotlin.Function {
  Object invoke(Object arg0, Object arg1, Object arg2, Object arg3);
}
