package app.sidebar;

import com.welrovan.sidebar.widget.BaseContainer;

import app.tasks.ActionHandler;

/**
 * Run on the UI thread when a side bar request has answered (ActionHandler.onResult with a
 * ContainerManager target): refreshes every card of that side bar. Only kind 0 exists.
 */
public final class SidebarTask implements Runnable {

    public final ActionHandler handler;
    public final int kind;

    public SidebarTask(ActionHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        ContainerManager manager = (ContainerManager) this.handler.target;
        // The fragment may have lost its view (and cards) before the answer came.
        if (manager.getView() == null) {
            return;
        }
        for (int i = 0; i < manager.childViews.size(); i++) {
            ((BaseContainer) manager.childViews.get(i)).refresh();
        }
    }
}
