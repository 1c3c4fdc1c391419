/*
 * Called with the chosen LabelPair once a pick is made.
 */
package app.popup;

public interface PickCallback {
    public abstract void onPicked(LabelPair labelpair);
}
