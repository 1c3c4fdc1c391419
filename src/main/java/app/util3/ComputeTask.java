/*
 * Packages a TaskRunner lookup as a Callable: the request and listener captured at construction
 * are passed to source.getObject when the task is called.
 */
package app.util3;

import java.util.concurrent.Callable;

import app.drawable2.MultiTypeHolder;
import app.launcher.home.TaskRunner;

public final class ComputeTask implements Callable {
    public final TaskRunner source;
    public final MultiTypeHolder request;
    public final WeekNumberOperator listener;

    public ComputeTask(TaskRunner taskRunner, MultiTypeHolder appQueryMessage, WeekNumberOperator searchQueryListener) {
        source = taskRunner;
        request = appQueryMessage;
        this.listener = searchQueryListener;
    }

    @Override
    public final Object call() {
        // The result of source.getObject is returned unchanged as this task's result.
        return source.getObject(request, listener);
    }
}
