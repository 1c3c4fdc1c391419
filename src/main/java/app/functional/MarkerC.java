/*
 * An empty interface that only marks its implementers as Kotlin functions.
 */
package app.functional;

public interface MarkerC extends kotlin.Function {

}
