package com.gardera.launcher.util;

import java.util.ArrayList;

/**
 * Actions kept to run together later, each once.
 */
public class RunnableList {
    public final ArrayList<Runnable> list = new ArrayList<Runnable>();

    public void add(Runnable runnable) {
        if (runnable != null) {
            list.add(runnable);
        }
    }

    public void remove(Runnable runnable) {
        list.remove(runnable);
    }

    /**
     * Runs the actions in the order they were added and forgets them.
     */
    public void executeAllAndClear() {
        ArrayList<Runnable> copy = new ArrayList<Runnable>(list);
        list.clear();
        for (Runnable r : copy) {
            r.run();
        }
    }
}
