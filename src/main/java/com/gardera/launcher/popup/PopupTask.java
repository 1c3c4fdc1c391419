package com.gardera.launcher.popup;

import java.util.Map;

import app.data.ItemHolder;
import app.launcher.home.TaskRunner;

/**
 * Posted by DockLoadTask type 3 on the model executor with the preview context, the loaded items
 * and a map (empty there). Kind 6 is the only kind built.
 */
public final class PopupTask implements Runnable {
    public final Object owner;
    public final TaskRunner context;
    public final ItemHolder items;
    public final Map map;
    public final int kind;

    public PopupTask(Object owner, TaskRunner context, ItemHolder items, Map map, int kind) {
        this.owner = owner;
        this.context = context;
        this.items = items;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Nothing in the code tells what kind 6 does with the loaded items: no work.
    }
}
