/*
 * Routes each accepted value to an action on a fixed target, picked by kind: adding integers to an
 * IntSet, feeding motion events to a fling tracker, turning fetched nodes into icon decoration
 * options, saving section state into a bundle, or updating the selected action of a bottom action
 * bar. The target is set once at construction while the value changes per call, so one instance
 * can serve any API that takes a Consumer.
 */
package app.util3;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.android.customization.model.decorator.IconDecOption;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.wallpaper.widget.BottomActionBar;
import com.lib.request.NodeBean;
import com.calleren.launcher.Launcher;

import java.util.function.Consumer;
import java.util.function.Predicate;

import app.bottomaction.ActionType;
import fling.FlingTracker;
import app.icon.DecorationSection;
import app.wallpaper.picker.SectionController;

public final class DispatchConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public DispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        int kind = this.kind;
        return Consumer.super.andThen(consumer);
    }

    @Override
    public final void accept(java.lang.Object o) {
        Object obj = this.target;
        switch (kind) {
            case 0: {
                ((IntSet) obj).add(((Integer) o).intValue());
                return;
            }
            case 1: {
                MotionEvent event = (MotionEvent)o;
                FlingTracker holder = (FlingTracker) obj;
                // The velocity tracker is obtained lazily on the first event, so a tracker exists
                // before any movement is added to it.
                if ((VelocityTracker)holder.velocityTracker == null) {
                    holder.velocityTracker = VelocityTracker.obtain();
                }
                ((VelocityTracker)holder.velocityTracker).addMovement(event);
                return;
            }
            case 2: {
                Predicate p = (Predicate)o;
                BitmapDrawable drawable = Launcher.defaultIconDrawable;
                ((Launcher) obj).getClass();
                return;
            }
            case 3: {
                NodeBean bean = (NodeBean)o;
                DecorationSection section = (DecorationSection) obj;
                section.getClass();
                // The node's resources serve as the mark bean and receive the node's preview URL
                // before being wrapped with the node's name and appended to the section's options.
                IconMarkBean mark = (IconMarkBean)bean.getResources();
                mark.previewUrl = bean.getPreview();
                IconDecOption option = new IconDecOption(bean.getName(), mark);
                section.options.add(option);
                return;
            }
            // Roles are reversed here: the consumed value is the SectionController and the target
            // is the Bundle, so one bundle collects the saved state of each controller passed in.
            case 4: {
                ((SectionController) o).onSaveInstanceState((Bundle) obj);
                return;
            }
        }
        ActionType type = (ActionType) o;
        int i = BottomActionBar.j;
        ((BottomActionBar)obj).updateSelectedState(type, false);
    }
}
