/*
 * Runs queued actions one at a time, either once per handled message or on an idle callback. Each
 * pass takes the first Pair off queue.pending while holding the list's lock. It runs the Pair's
 * first element outside the lock, then asks the queue to schedule the next drain.
 */
package com.calleren.launcher;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Pair;

import java.util.LinkedList;

public final class QueueDrainHandler extends Handler implements MessageQueue.IdleHandler {
   public final LauncherActionQueue queue;

   public QueueDrainHandler(LauncherActionQueue queue) {
      this.queue = queue;
   }

   @Override
   public void handleMessage(Message message) {
      Runnable runnable;
      synchronized((LinkedList)queue.pending) {
         // An empty queue returns without scheduling another drain.
         if(((LinkedList)queue.pending).size() == 0) {
            return;
         }
         runnable = (Runnable)((Pair)((LinkedList)queue.pending).removeFirst()).first;
      }
      // Running outside the lock keeps other threads from blocking on the list while the action
      // runs.
      runnable.run();
      synchronized((LinkedList)queue.pending) {
         queue.scheduleDrain();
      }
   }

   @Override
   public boolean queueIdle() {
      this.handleMessage((Message)null);
      // Returning false removes this idle handler after a single call.
      return false;
   }
}
