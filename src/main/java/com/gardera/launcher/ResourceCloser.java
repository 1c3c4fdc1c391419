/*
 * Implements the DragDrawable close hook by switching on the mode fixed at construction; mode 0
 * only reads BubbleTextView.STATE_SET, and every mode then returns.
 */
package com.gardera.launcher;

import drag.DragDrawable;

    public final class ResourceCloser implements DragDrawable {
        public final int mode;

        public ResourceCloser(int mode) {
            this.mode = mode;
        }

        @Override
        public void close() {
            switch (mode) {
                case 0:
                    int[] stateSet = BubbleTextView.STATE_SET;
                    return;
                default:
                    return;
            }
        }
    }
