/*
 * A Kotlin function type that takes one Object argument and returns an Object.
 */
package app.functional;

public interface Function1 extends kotlin.Function {
  Object invoke(Object arg0);
}
