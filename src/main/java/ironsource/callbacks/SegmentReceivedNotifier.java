/*
 * Runnable that forwards its segment to onSegmentReceived on the listener's d field, skipping null
 * or empty strings.
 */
package ironsource.callbacks;

import android.text.TextUtils;

import com.ironsource.mediationsdk.sdk.e;

public final class SegmentReceivedNotifier implements Runnable {
    public String segment;
    public e listener;

    @Override
    public final void run() {
        String str = this.segment;
        if (!TextUtils.isEmpty(str)) {
            this.listener.d.onSegmentReceived(str);
        }
    }
}
