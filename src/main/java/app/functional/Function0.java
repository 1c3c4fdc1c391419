/*
 * A Kotlin function type that takes no arguments and returns an Object.
 */
package app.functional;

public interface Function0 extends kotlin.Function {
  Object invoke();
}
