package listeners;

import android.view.View;

import com.calleren.launcher.FolderExpandLayout;
import com.calleren.launcher.FolderIcon;

/**
 * Passes a click on part of a home-screen view on to the launcher. Mode 4: a click on an open
 * folder's title (target the FolderExpandLayout) is a click on the folder icon (argument).
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object argument;

    public DispatchingClickListener(int mode, Object target, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        if (mode == 4) {
            FolderExpandLayout layout = (FolderExpandLayout) target;
            if (layout.launcher != null) {
                layout.launcher.onClick((FolderIcon) argument);
            }
        }
    }
}
