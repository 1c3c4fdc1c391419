package app.launcher.home;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;

import app.drawable2.MultiTypeHolder;
import app.util3.WeekNumberOperator;

import com.calleren.launcher.AppContextHolder;

/**
 * A context that answers MultiTypeHolder.getOrCreateInstance itself: the instance asked for
 * through it is looked up here, one per holder, on any thread (no hop to the main thread).
 */
public class TaskRunner extends ContextWrapper {

    private final HashMap<MultiTypeHolder, Object> objects = new HashMap<>();

    public TaskRunner(Context base) {
        super(base);
    }

    /**
     * Returns the instance kept for the holder, creating it from this context the first time.
     * The operator is the holder's provider; a null one fails fast.
     */
    public Object getObject(MultiTypeHolder holder, WeekNumberOperator operator) {
        synchronized (objects) {
            Object instance = objects.get(holder);
            if (instance == null) {
                operator.getClass();
                instance = AppContextHolder.getInstance(this);
                objects.put(holder, instance);
            }
            return instance;
        }
    }
}
