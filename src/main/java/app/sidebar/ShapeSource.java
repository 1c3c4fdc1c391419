package app.sidebar;

/**
 * Posted by a WifiChangeListener to its toggle row: shows the network state read on the
 * callback's thread on the data and Wi-Fi buttons.
 */
public final class ShapeSource implements Runnable {

    public final WifiChangeListener listener;
    public final boolean mobileDataOn;
    public final boolean wifiOn;

    public ShapeSource(WifiChangeListener listener, boolean mobileDataOn, boolean wifiOn) {
        this.listener = listener;
        this.mobileDataOn = mobileDataOn;
        this.wifiOn = wifiOn;
    }

    @Override
    public void run() {
        SidebarToggleView toggles = this.listener.owner;
        toggles.dataButton.setSelected(this.mobileDataOn);
        toggles.wifiButton.setSelected(this.wifiOn);
    }
}
