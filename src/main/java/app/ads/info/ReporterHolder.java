/*
 * Keeps one shared b_2 instance, created when the class loads, in a volatile static field.
 */
package app.ads.info;

public abstract class ReporterHolder {
    public static volatile com.ironsource.environment.c.b_2 instance = new com.ironsource.environment.c.b_2(0);
}
