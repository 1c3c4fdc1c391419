package util;

/**
 * Told that something it watches (such as the network state) has changed.
 */
public interface ChangeListener {

    void onChange();
}
