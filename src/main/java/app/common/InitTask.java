package app.common;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Background start-up work for the application. Kind 1 runs every step in Registry.entries, in
 * registration order; a failing step is logged and the rest still run.
 */
public final class InitTask implements Runnable {
    public final Application application;
    public final int kind;

    public InitTask(Application application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1 || application == null) {
            return;
        }
        ArrayList<Consumer<Application>> steps;
        synchronized (Registry.entries) {
            steps = new ArrayList<>(Registry.entries);
        }
        for (Consumer<Application> step : steps) {
            try {
                step.accept(application);
            } catch (RuntimeException e) {
                Log.e("InitTask", "start-up step failed", e);
            }
        }
    }
}
