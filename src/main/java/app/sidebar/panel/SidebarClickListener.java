package app.sidebar.panel;

import android.content.Intent;
import android.view.View;

import app.sidebar.ContainerManager;

/**
 * Click on the battery card of a side bar: opens the system's battery usage screen. kind tells
 * which side bar layout the card belongs to: 0 storage, 1 tools, 2 shortcut.
 */
public final class SidebarClickListener implements View.OnClickListener {

    public final ContainerManager manager;
    public final int kind;

    public SidebarClickListener(ContainerManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when no activity handles the screen.
        try {
            Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception ignored) {
        }
    }
}
