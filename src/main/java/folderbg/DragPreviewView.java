package folderbg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView;

import com.calleren.launcher.DragLayer;

/**
 * A snapshot of a folder icon shown in the drag layer while the folder opens out of it or closes
 * back into it. bitmap and canvas are reused between snapshots of the same size.
 */
public class DragPreviewView extends ImageView {
    public final DragLayer dragLayer;
    public final Rect rect = new Rect();
    public Bitmap bitmap;
    public Canvas canvas;

    public DragPreviewView(DragLayer dragLayer) {
        super(dragLayer.getContext());
        this.dragLayer = dragLayer;
    }
}
