package app.teaching;

// Case 12 moved verbatim out of BackgroundTask.run(). Nothing in the app builds a BackgroundTask
// with kind 12 (the callers pass 0, 8, 9, 10 and 15): the branch is the worker loop of
// kotlinx-coroutines' limited-parallelism dispatcher that R8 merged into this class, and it uses
// that dispatcher's internal members (its task queue and the internal handleCoroutineException
// path), which the public API doesn't offer. As a Runnable of its own, this class dispatches
// itself where the original dispatched the BackgroundTask. This file is kept out of the build.

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import queue.QueuedDispatcher;

final class BackgroundTaskInternals implements Runnable {
    public final int kind;
    public final Object target;
    public Object payload;

    BackgroundTaskInternals(BackgroundTask task) {
        this.kind = task.kind;
        this.target = task.target;
        this.payload = task.payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 12: {
                // Run queued tasks, yielding back to the dispatcher after 16 of them if it asks for it.
                int runCount = 0;
                QueuedDispatcher queued;
                do {
                    try {
                        ((Runnable) payload).run();
                    } catch (Throwable throwable) {
                        // A failing task is reported and the loop moves on to the next one.
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, throwable);
                    }
                    queued = (QueuedDispatcher) target;
                    Runnable next = queued.nextTask();
                    // An empty queue ends the loop without redispatching.
                    if (next == null) {
                        return;
                    }
                    payload = next;
                } while (++runCount < 16 || !queued.dispatcher.isDispatchNeeded(queued));
                queued.dispatcher.dispatch(queued, this);
                break;
            }
        }
    }
}
