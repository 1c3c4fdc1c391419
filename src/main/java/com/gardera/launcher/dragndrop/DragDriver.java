/*
 * Each touch event goes first to the optional secondary consumer, then its masked action is mapped
 * onto the drag controller. A move moves the drag, a lift ends it at the lift point, and a cancel
 * aborts it. Both entry points claim every event by returning true.
 */
package com.gardera.launcher.dragndrop;

import android.view.MotionEvent;

import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;

import java.util.function.Consumer;

/**
 * Turns the touch events of a drag into moves, the drop and the cancel of the drag controller.
 * Every event is also handed to a second consumer (the fling tracker).
 */
public class DragDriver {
    public final DragControllerLib eventListener;
    public final Consumer<MotionEvent> secondaryEventConsumer;

    public DragDriver(DragControllerLib eventListener, Consumer<MotionEvent> secondaryEventConsumer) {
        this.eventListener = eventListener;
        this.secondaryEventConsumer = secondaryEventConsumer;
    }

    public static DragDriver create(DragControllerLib dragController, DragOptions options, Consumer<MotionEvent> sec) {
        return new DragDriver(dragController, sec);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (secondaryEventConsumer != null) {
            secondaryEventConsumer.accept(ev);
        }
        // The mask strips the pointer-index bits, so a second finger going down or up gives
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP and falls to the default case, never to
        // ACTION_UP.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                eventListener.onDriverDragMove(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // The lift point is sent as a final move first, so the controller has the last
                // position before it is told the drag ended there.
                eventListener.onDriverDragMove(ev.getX(), ev.getY());
                eventListener.onDriverDragEnd(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                eventListener.onDriverDragCancel();
                break;
            default:
                break;
        }
        return true;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (secondaryEventConsumer != null) {
            secondaryEventConsumer.accept(ev);
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            // While intercepting, moves are not forwarded, and the lift ends the drag without the
            // extra move that onTouchEvent sends first.
            case MotionEvent.ACTION_UP:
                eventListener.onDriverDragEnd(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                eventListener.onDriverDragCancel();
                break;
            default:
                break;
        }
        return true;
    }
}
