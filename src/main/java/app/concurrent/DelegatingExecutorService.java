/*
 * Wraps a ThreadPoolExecutor behind the ExecutorService interface and forwards every call,
 * including toString, unchanged to that pool. The class and all its methods are final, so no
 * subclass can change how a call is forwarded. The wrapper holds no task state of its own.
 * Shutdown and termination calls therefore act on the shared delegate itself, and any other code
 * holding the same pool sees the same effect.
 */
package app.concurrent;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {

  /**
   * Ten seconds expressed in milliseconds, that is 10000.
   */
  public static final long KEEP_ALIVE_MILLIS = TimeUnit.SECONDS.toMillis(/* 10s */ 10);

  public static volatile int instanceCount;
  /**
   * Declared as the interface type but always assigned a ThreadPoolExecutor by the only
   * constructor, so every forwarded call reaches that pool.
   */
  public final ExecutorService delegate;

  /**
   * Keeps the pool passed in rather than creating one, so whoever builds this wrapper owns the
   * pool's configuration and lifetime.
   */
  public DelegatingExecutorService(ThreadPoolExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void shutdown() {
    delegate.shutdown();
  }

  @Override
  public final List<Runnable> shutdownNow() {
    return delegate.shutdownNow();
  }

  @Override
  public final boolean isShutdown() {
    return delegate.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return delegate.isTerminated();
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return delegate.awaitTermination(timeout, unit);
  }

  @Override
  public final Future<?> submit(Runnable task) {
    return delegate.submit(task);
  }

  @Override
  public final <T> Future<T> submit(Callable<T> task) {
    return delegate.submit(task);
  }

  @Override
  public final <T> Future<T> submit(Runnable task, T result) {
    return delegate.submit(task, result);
  }

  @Override
  public final void execute(Runnable command) {
    delegate.execute(command);
  }

  @Override
  public final <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    return delegate.invokeAll(tasks);
  }

  @Override
  public final <T> List<Future<T>> invokeAll(
      Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException {
    return delegate.invokeAll(tasks, timeout, unit);
  }

  @Override
  public final <T> T invokeAny(Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    return delegate.invokeAny(tasks);
  }

  @Override
  public final <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate.invokeAny(tasks, timeout, unit);
  }

  @Override
  public final String toString() {
    return delegate.toString();
  }
}
