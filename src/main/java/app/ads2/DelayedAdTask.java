/*
 * Runs a load on an AdSlot later, with the mode given at construction choosing the call. Modes 0
 * and 2 call tryLoad, which passes through the slot's own gates. Modes 1, 3 and any other value
 * call load directly. Every mode except 3 catches and drops any Exception, so a failing load does
 * not reach the thread that runs the task.
 */
package app.ads2;

import android.content.Context;

public final class DelayedAdTask implements Runnable {
        public final AdSlot slot;
        public final Context context;
        public final int mode;

        public DelayedAdTask(AdSlot slot, Context context, int i) {
                this.mode = i;
                this.slot = slot;
                this.context = context;
        }

        @Override
        public void run() {
                switch (mode) {
                        case 0:
                                try {
                                        slot.tryLoad(context);
                                } catch (Exception ignore) {
                                }
                                break;
                        case 1:
                                try {
                                        slot.load(context);
                                } catch (Exception ignore) {
                                }
                                break;
                        case 2:
                                try {
                                        slot.tryLoad(context);
                                } catch (Exception ignore) {
                                }
                                break;
                        case 3:
                                // Unlike the other branches, an exception thrown here propagates
                                // out of run.
                                slot.load(context);
                                break;
                        default:
                                try {
                                        slot.load(context);
                                } catch (Exception ignore) {
                                }
                                break;
                }
        }
}
