package preview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.calleren.launcher.DragLayer;
import com.calleren.launcher.DragLocation;
import com.calleren.launcher.FolderIcon;
import com.calleren.launcher.PreviewItem;
import com.calleren.launcher.RunnableAnimatorListener;

/**
 * How a closed folder icon shows its items (one style per "folder preview style" setting): it
 * sizes the preview for the icon, draws the items' icons, animates an item dropped into the
 * folder and the last item leaving it, and names its background.
 */
public abstract class BaseDragPreview {
    public final FolderIcon icon;
    public boolean animating;
    /** Position of a drawn item, reused while drawing. */
    public PreviewItem drawParams;
    /** Position of the item being animated. */
    public PreviewItem animParams;
    /** Icon size the preview was last computed for; -1 forces a new computation. */
    public int intrinsicIconSize = -1;
    public float baselineIconScale = 1.0f;
    public float iconScale = 1.0f;
    public Rect tempRect;
    /** The icon shown in place of the items (set while the folder's expand layout is shown). */
    public Drawable previewDrawable;

    public BaseDragPreview(Object icon) {
        this.icon = (FolderIcon) icon;
    }

    /** The preview style id this drawer implements (see PrefsUtil.getFolderPreviewStyle). */
    public abstract int getStyleId();

    /** Sizes the preview for items of iconSize px in an icon previewSize px wide. */
    public abstract void computePreviewDrawingParams(int iconSize, int previewSize);

    public abstract void draw(Canvas canvas);

    /** Animates dragView from `from` to the preview slot of item `index`, then runs onComplete. */
    public abstract void animateToFolder(DragLayer dragLayer, DragLocation dragView, Rect from, Rect to,
            float scaleRelativeToDragLayer, int index, Runnable onComplete);

    /** Animates the first item's icon from the preview to full size (the folder is going away). */
    public abstract void animateFirstItem(Drawable drawable, int duration, RunnableAnimatorListener listener);

    /** Drawable resource of the folder background, or 0 for none. */
    public abstract int getBackgroundResId();

    /** Sizes the preview for items drawn with d in this folder icon. */
    public final void computePreviewDrawingParams(Drawable d) {
        computePreviewDrawingParams(d.getIntrinsicWidth(), icon.getMeasuredWidth());
    }

    public void setPreviewDrawable(Drawable drawable) {
        previewDrawable = drawable;
    }
}
