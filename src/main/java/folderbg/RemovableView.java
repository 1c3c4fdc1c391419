package folderbg;

import android.view.View;

import com.calleren.launcher.DragLayer;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.folder.FolderBgView;

/**
 * A view the launcher adds to its drag layer for a while and removes when done (the folder's
 * backdrop), with what is needed to place and fade it.
 */
public class RemovableView {
    public final Launcher launcher;
    public final DragLayer dragLayer;
    public final View view;
    public final FolderBgView background;
    /** Fade duration in ms. */
    public long duration = 300;
    /** Distance from the top of the drag layer to the bottom of the backdrop; 0 until measured. */
    public int bottomOffset;

    public RemovableView(Launcher launcher, FolderBgView background) {
        this.launcher = launcher;
        this.dragLayer = launcher.dragLayer;
        this.background = background;
        this.view = background;
    }
}
