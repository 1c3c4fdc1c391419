/*
 * Thread that prepares a Looper and runs its loop; handler stays null until the thread has
 * prepared it.
 */
package ironsource.callbacks;

import android.os.Handler;
import android.os.Looper;

public final class LooperThread extends Thread {
    public Handler handler;

    @Override
    public final void run() {
        Looper.prepare();
        this.handler = new Handler();
        Looper.loop();
    }
}
