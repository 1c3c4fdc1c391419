/*
 * Plain holder for a package name, a class name and an int type, with no behaviour.
 */
package app.util3;

public final class ShortcutData {
    public String className;
    public String packageName;
    public int type;
}
