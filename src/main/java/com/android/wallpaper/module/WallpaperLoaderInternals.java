package com.android.wallpaper.module;

// Methods moved verbatim out of WallpaperLoader. Nothing in the app calls them: they are OkHttp's
// own call Dispatcher (enqueue, executorService, finished, promoteAndExecute, runningCallsCount),
// which R8 merged into this class together with its mode-9 constructor branch (the three call
// deques; that branch stayed in the constructor, no app caller passes 9). They work on OkHttp's
// internal RealCall / RealCall.AsyncCall (calls.AppGroupInfo / calls.DeleteGroupListener here)
// and the client's internal dispatcher hand-off, which the public OkHttp API doesn't offer. This
// file is kept out of the build.

import calls.AppGroupInfo;
import calls.DeleteGroupListener;

import okhttp3.internal.Util;

import java.io.InterruptedIOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class WallpaperLoaderInternals {
   public Object executor;
   public Object store;
   public Object listener;
   public Object items;

   WallpaperLoaderInternals(WallpaperLoader loader) {
      this.executor = loader.executor;
      this.store = loader.store;
      this.listener = loader.listener;
      this.items = loader.items;
   }

   /**
    * Adding the call does not start it. promoteCalls decides whether it runs now or keeps waiting.
    */
   public void enqueue(DeleteGroupListener call) {
      synchronized (this) {
         ((ArrayDeque) this.store).add(call);
      }

      this.promoteCalls();
   }

   /**
    * Created on first use: 0 core threads, no thread cap, and 60 s idle timeout. The
    * SynchronousQueue holds no tasks, so each execute hands off to an idle thread or starts a new
    * one.
    */
   public synchronized ExecutorService getExecutorService() {
      if (this.executor == null) {
         TimeUnit unit = TimeUnit.SECONDS;
         SynchronousQueue<Runnable> queue = new SynchronousQueue<>();
         byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
         java.util.concurrent.ThreadFactory factory = Util.threadFactory("OkHttp Dispatcher", false);
         this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, unit, queue, factory);
      }

      return (ThreadPoolExecutor) this.executor;
   }

   /**
    * Releases a running slot and promotes waiting calls. Only the listener deque is checked, and a
    * call not found there raises AssertionError.
    */
   public void finished(DeleteGroupListener call) {
      ArrayDeque running = (ArrayDeque) this.listener;
      synchronized (this) {
         if (!running.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
         }
      }

      this.promoteCalls();
   }

   /**
    * Moves waiting calls from store into the running deque (listener) while limits allow, then
    * submits them after leaving the lock. Executor work and failure callbacks therefore never run
    * while holding this monitor.
    */
   public void promoteCalls() {
      ArrayList promoted = new ArrayList();
      synchronized (this) {
         Iterator iterator = ((ArrayDeque) this.store).iterator();
         while (iterator.hasNext()) {
            DeleteGroupListener call = (DeleteGroupListener) iterator.next();
            // At most 64 running calls in total.
            if (((ArrayDeque) this.listener).size() >= 64) {
               break;
            }

            // At most 5 running calls per host.
            int sameHost = 0;
            for (DeleteGroupListener running : (ArrayDeque<DeleteGroupListener>) this.listener) {
               AppGroupInfo runningCall = running.call;
               // Running calls with excluded set do not count toward the 5-per-host limit.
               if (!runningCall.excluded && runningCall.request.url.host.equals(call.call.request.url.host)) {
                  sameHost++;
               }
            }

            // A call whose host already has 5 running calls stays waiting. Later calls for other
            // hosts can still be promoted past it.
            if (sameHost >= 5) {
               continue;
            }

            iterator.remove();
            promoted.add(call);
            ((ArrayDeque) this.listener).add(call);
         }

         // The result is discarded.
         this.runningCallCount();
      }

      int size = promoted.size();

      for (int i = 0; i < size; ++i) {
         DeleteGroupListener call = (DeleteGroupListener) promoted.get(i);
         ExecutorService service = this.getExecutorService();
         AppGroupInfo realCall = call.call;
         boolean executed = false;
         try {
            ((ThreadPoolExecutor) service).execute(call);
            executed = true;
         } catch (RejectedExecutionException e) {
            InterruptedIOException failure = new InterruptedIOException("executor rejected");
            failure.initCause(e);
            realCall.events.callFailed(realCall, failure);
            call.callback.onFailure(failure);
         } finally {
            // If execute threw, the call was already moved to running, so finished on the client's
            // dispatcher releases its slot. This runs after both failure callbacks.
            if (!executed) {
               realCall.client.dispatcher.finished(call);
            }
         }
      }
   }

   /**
    * Sum of both running groups. Calls in items are counted here but never released by finished.
    */
   public synchronized int runningCallCount() {
      return ((ArrayDeque) this.listener).size() + ((ArrayDeque) this.items).size();
   }
}
