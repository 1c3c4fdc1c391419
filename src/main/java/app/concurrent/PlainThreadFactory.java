package app.concurrent;

import app.threads.WorkerThread;

import java.util.concurrent.ThreadFactory;

/** Implementation of the {@link ThreadFactory} interface that creates {@link WorkerThread}. */
public final class PlainThreadFactory implements ThreadFactory {

  /**
   * Each call wraps the runnable in a new WorkerThread; no thread is reused.
   */
  @Override
  public final Thread newThread(Runnable runnable) {
    return new WorkerThread(runnable);
  }
}
