/*
 * Forwards run() to delegate, which must be assigned before the first run.
 */
package com.calleren.launcher;

public final class RunnableDelegate implements Runnable {
   public Runnable delegate;

   @Override
   public void run() {
      this.delegate.run();
   }
}
