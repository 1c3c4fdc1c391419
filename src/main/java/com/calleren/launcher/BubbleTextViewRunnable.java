/*
 * Applies an icon bundle through a ThemeIconProvider with the true flag, then posts a
 * BubbleRefreshTask to the bubble view. Both modes do the same work; mode only picks the task's
 * mode, 1 for mode 0 and 0 for any other.
 */
package com.calleren.launcher;

public final class BubbleTextViewRunnable implements Runnable {
    public final ThemeIconProvider controller;
    public final BubbleTextView bubbleView;
    public final IconBundle itemInfo;
    /**
     * Decides which BubbleRefreshTask mode is posted.
     */
    public final int mode;

    public BubbleTextViewRunnable(BubbleTextView bubbleTextView, ThemeIconProvider themeIconProvider, IconBundle iconBundle, int mode)
    {
        this.mode = mode;
        bubbleView = bubbleTextView;
        controller = themeIconProvider;
        itemInfo = iconBundle;
    }

    @Override
    public final void run()
    {

        IconBundle iconBundle = itemInfo;
        ThemeIconProvider controller = this.controller;
        BubbleTextView bubbleView = this.bubbleView;
        switch (mode) {
            case 0:
                int defaultValue = BubbleTextView.DEFAULT_VALUE;
                BubbleTextView bubbleTextView = bubbleView;
                bubbleTextView.getClass();
                BubbleTextView bubbleTextView1 = bubbleView;
                controller.applyIcon(iconBundle, true);
                // Posting puts the refresh on the view's message queue, so it runs after this run
                // returns instead of inside it.
                bubbleTextView1.post(new BubbleRefreshTask(bubbleTextView1, iconBundle, 1));
                break;
            default:
                int defaultValue1 = BubbleTextView.DEFAULT_VALUE;
                BubbleTextView bubbleTextView2 = bubbleView;
                bubbleTextView2.getClass();
                BubbleTextView bubbleTextView3 = bubbleView;
                controller.applyIcon(iconBundle, true);
                bubbleTextView3.post(new BubbleRefreshTask(bubbleTextView3, iconBundle, 0));
                break;
        }
    }

}
