package app.theme;

/**
 * Holds a listener's host and reloads it on a package change
 * (androidx.core.view.inputmethod.CallbackAdapter onStatusChanged, default kind): only while not
 * released and still hosted. Nothing in the code builds one or tells what it reloads, so reload is
 * left to a subclass.
 */
public abstract class ListenerHolder {
    public Object host;
    public boolean released;

    public abstract void reload(boolean force);
}
