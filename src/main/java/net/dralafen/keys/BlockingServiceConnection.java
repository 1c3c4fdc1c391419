package net.dralafen.keys;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands the binder from the binding callback to a thread waiting in takeBinder.
 */
public final class BlockingServiceConnection implements ServiceConnection {

    public final LinkedBlockingQueue binderQueue;
    public boolean connected;

    @Override
    public final void onServiceConnected(ComponentName name, IBinder iBinder) {
        try {
            // The queue holds one binder. A later connect replaces any binder not yet taken, and an
            // interrupt leaves the binder unqueued.
            binderQueue.clear();
            binderQueue.put(iBinder);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    // Blocks until the binder arrives; may only be called once.
    public final IBinder takeBinder() throws InterruptedException {
        // connected only records that takeBinder ran, not the service state; a second call throws.
        if (!connected) {
            this.connected = true;
            return (IBinder) binderQueue.take();
        } else {
            throw new IllegalStateException();
        }
    }

    public BlockingServiceConnection() {
        this.connected = false;
        this.binderQueue = new LinkedBlockingQueue<>(1);
    }
}
