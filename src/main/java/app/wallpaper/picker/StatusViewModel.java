/*
 * Holds the current LoadState as live data, starting at UNKNOWN, plus an index passed on to an
 * error dialog.
 */
package app.wallpaper.picker;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StatusViewModel extends ViewModel {
    public final MutableLiveData status = new MutableLiveData();
    public int selectedIndex;

    public StatusViewModel() {
        this.status.setValue(LoadState.UNKNOWN);
    }
}
