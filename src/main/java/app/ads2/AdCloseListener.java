/*
 * Single callback that ad slots and ad callbacks call when a shown ad closes.
 */
package app.ads2;

public interface AdCloseListener {
    public void onAdClosed();
}
