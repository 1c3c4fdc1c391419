package com.calleren.slidingmenu.lib;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.sidebar.SideMenuListener;
import app.tasks.ActionHandler;
import app.teaching.RunnableTask;

/**
 * A menu view behind the content that the content slides away from: by a drag from the edge
 * (touch mode), a fling, or showMenu/showContent/toggle. The content is {@link CustomViewAbove},
 * the menu {@link CustomViewBehind}.
 */
public class SlidingMenu extends RelativeLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    /** Page the menus last moved to: 0 left menu open, 1 content shown, 2 right menu open. */
    public static int menuMode = 1;

    public final CustomViewAbove viewAbove;
    public final CustomViewBehind viewBehind;
    /** When clear, the window insets become this view's padding (the menu sits below the system bars). */
    public boolean actionbarOverlay;
    /** Told when the menu has been opened (page 0). */
    public SideMenuListener sideListener;
    /** Created by the page listener on the first scroll; hideRunnable runs once scrolling has paused. */
    public Handler handler;
    /** Drops the hardware layers the menu and content use while they move. */
    public final Runnable hideRunnable = new RunnableTask(View.LAYER_TYPE_NONE, 5, this);

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams behindParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.viewBehind = new CustomViewBehind(context);
        addView(this.viewBehind, behindParams);
        LayoutParams aboveParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.viewAbove = new CustomViewAbove(context);
        addView(this.viewAbove, aboveParams);
        this.viewAbove.behind = this.viewBehind;
        this.viewBehind.viewAbove = this.viewAbove;
        this.viewAbove.pageListener = new ActionHandler(this, 4);
    }

    /** Puts view above the menu and shows it. */
    public void setContent(View view) {
        this.viewAbove.setContent(view);
        showContent(false);
    }

    public void setMenu(View view) {
        this.viewBehind.setContent(view);
    }

    /** One of TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE for dragging a closed menu open. */
    public void setTouchMode(int mode) {
        this.viewAbove.touchMode = mode;
    }

    public void showMenu(boolean animate) {
        this.viewAbove.setCurrentItem(0, animate);
    }

    public void showContent(boolean animate) {
        this.viewAbove.setCurrentItem(1, animate);
    }

    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            showContent(animate);
        } else {
            showMenu(animate);
        }
    }

    public boolean isMenuShowing() {
        return this.viewAbove.isMenuOpen();
    }

    /** While the menu is part open, content and menu draw from hardware layers. */
    void manageLayers(float percentOpen) {
        if (this.viewAbove.content == null || this.viewBehind.content == null) {
            return;
        }
        int layerType = percentOpen > 0.0f && percentOpen < 1.0f ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (layerType != this.viewAbove.content.getLayerType()) {
            post(new RunnableTask(layerType, 5, this));
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (!this.actionbarOverlay) {
            setPadding(insets.left, insets.top, insets.right, insets.bottom);
        }
        return true;
    }
}
