/*
 * A Kotlin function type that takes two Object arguments and returns an Object.
 */
package app.functional;

public interface Function2 extends kotlin.Function {
  Object invoke(Object arg0, Object arg1);
}
