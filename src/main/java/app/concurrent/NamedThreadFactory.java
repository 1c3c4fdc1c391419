/*
 * Creates threads by wrapping each Runnable in a BackgroundTask, handing that to a delegate
 * factory, and renaming the result with a running counter. For example, with name "source" the
 * first two threads are named "glide-source-thread-0" and "glide-source-thread-1".
 */
package app.concurrent;

import app.teaching.BackgroundTask;
import com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Implementation of the {@link ThreadFactory} interface that names the threads of a delegate factory. */
public final class NamedThreadFactory implements ThreadFactory {

  public final String name;
  public final UncaughtThrowableStrategy priority;
  public final boolean daemon;
  /**
   * Atomic so that concurrent newThread calls never hand out the same number; numbering starts at
   * 0.
   */
  public final AtomicInteger threadIndex = new AtomicInteger();
  public final ThreadFactory factory;

  public NamedThreadFactory(PlainThreadFactory other, String name, boolean daemon) {
    this.factory = other;
    this.name = name;
    // Fixed to DEFAULT whatever the caller passes, because the constructor takes no strategy
    // argument.
    this.priority = UncaughtThrowableStrategy.DEFAULT;
    this.daemon = daemon;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    BackgroundTask base = new BackgroundTask(9, this, runnable);
    Thread result = factory.newThread(base);
    // The name is set after the delegate builds the thread, so it replaces any name the delegate
    // gave.
    result.setName("glide-" + name + "-thread-" + threadIndex.getAndIncrement());
    return result;
  }
}
