/*
 * Shows a search bar row during item drags: onDragStart animates it in and onDragEnd reverses that
 * animation. A resource flag chooses between sliding by the bar height and fading. onFinishInflate
 * must run first, since it finds the row and its three ButtonDropTargets, links each target back
 * to this bar and builds both animators. The drop-target animator is a clone of the search bar
 * one, and the background it drives is the same row, so both move together. Once
 * animateDropTargets sets dropTargetsShown, drags no longer run the clone.
 */
package com.calleren.launcher;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import app.prefs.PrefsUtil;
import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;

public class SearchDropTargetBar extends FrameLayout implements DragControllerLib.DragListenerLib {
    /**
     * Static, so every bar shares one interpolator instance.
     */
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public Context context;
    public boolean dropTargetsShown;
    public ObjectAnimator dropTargetsAnimator;
    public ObjectAnimator searchBarAnimator;
    /**
     * 0 means not captured yet; after the first drag it holds half the original top margin.
     */
    public int savedTopMargin = 0;
    /**
     * When true, the next onDragEnd only clears the flag and leaves the bar where it is.
     */
    public boolean ignoreNextDragEnd = false;
    public int barHeight;
    public View backgroundView;
    public ButtonDropTarget leftDropTarget;
    public ButtonDropTarget middleDropTarget;
    public ButtonDropTarget rightDropTarget;
    public View searchBarView;
    public boolean useTranslation;

    public SearchDropTargetBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        this.context = context;
    }

    public static void enableHardwareLayer(View view) {
        // The view is drawn through a hardware layer while it animates.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Returns the row's screen bounds, or null before onFinishInflate has set it. For example, a
     * 300x48 row at (10, 60) gives (10, 60, 310, 108).
     */
    public final Rect getBackgroundRectOnScreen() {
        if (this.backgroundView == null) {
            return null;
        }
        int[] iArr = new int[2];
        this.backgroundView.getLocationOnScreen(iArr);
        Rect rect = new Rect();
        rect.left = iArr[0];
        rect.top = iArr[1];
        rect.right = rect.left + this.backgroundView.getWidth();
        rect.bottom = iArr[1] + this.backgroundView.getHeight();
        return rect;
    }

    public final void updateBackgroundDrawable(boolean keepBackground, boolean restoreBackground) {
        if (this.backgroundView == null) {
            return;
        }
        Drawable background = this.backgroundView.getBackground();
        // With neither flag set the background is removed. With either flag set and a background
        // present, the same drawable is set again. With no background nothing happens.
        if (background != null && !keepBackground && !restoreBackground) {
            this.backgroundView.setBackgroundResource(0);
        } else if (background == null || (!keepBackground && !restoreBackground)) {
        } else {
            this.backgroundView.setBackground(background);
        }
    }

    @Override // android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        ObjectAnimator objectAnimator;
        // These ids must exist in the inflated layout, or the lines that follow throw
        // NullPointerException.
        this.searchBarView = findViewById(2131362317);
        this.leftDropTarget = (ButtonDropTarget) this.searchBarView.findViewById(2131362623);
        this.middleDropTarget = (ButtonDropTarget) this.searchBarView.findViewById(2131362339);
        this.rightDropTarget = (ButtonDropTarget) this.searchBarView.findViewById(2131362249);
        ButtonDropTarget leftTarget = this.leftDropTarget;
        leftTarget.searchBar = this;
        leftTarget.setIconResource(2131231711);
        ButtonDropTarget middleTarget = this.middleDropTarget;
        middleTarget.searchBar = this;
        middleTarget.setIconResource(2131231162);
        ButtonDropTarget rightTarget = this.rightDropTarget;
        rightTarget.searchBar = this;
        rightTarget.setIconResource(2131232052);
        this.useTranslation = getResources().getBoolean(2131034120);
        if (this.useTranslation) {
            this.barHeight = ((DeviceProfile) AppContextHolder.getInstance(getContext()).profileHolder.profile).searchBarHeight;
            // Slide mode starts the row hidden above by its own height, for example at -48 px for
            // a 48 px bar, and animates it to 0.
            this.searchBarView.setTranslationY(-this.barHeight);
            objectAnimator = com.gardera.launcher.util.LauncherAnimUtils.ofFloat(this.searchBarView, "translationY", -this.barHeight, 0.0f);
        } else {
            this.searchBarView.setAlpha(0.0f);
            objectAnimator = com.gardera.launcher.util.LauncherAnimUtils.ofFloat(this.searchBarView, "alpha", 0.0f, 1.0f);
        }
        this.searchBarAnimator = objectAnimator;
        ObjectAnimator searchAnimator = this.searchBarAnimator;
        View view = this.searchBarView;
        searchAnimator.setInterpolator(accelerateInterpolator);
        // The duration is 200 ms scaled by the launcher's animation speed and truncated; a speed
        // of 0.5 gives 100 ms.
        searchAnimator.setDuration((int) (Launcher.animationSpeed * 200.0f));
        searchAnimator.addListener(new ViewAnimationListener(view, 0));
        // The drop targets' background is the row that holds them, and moves in the same way.
        this.backgroundView = view;
        // The clone keeps the target, property, values, duration and interpolator, so it runs on
        // its own yet moves the same row.
        this.dropTargetsAnimator = searchAnimator.clone();
    }

    @Override // com.gardera.launcher.DragControllerLib.DragListenerLib
    public final void onDragEnd() {
        // Reversing plays the show animation backwards, which returns the row to its hidden start.
        if (!this.ignoreNextDragEnd) {
            enableHardwareLayer(this.searchBarView);
            this.searchBarAnimator.reverse();
            if (!this.dropTargetsShown) {
                enableHardwareLayer(this.backgroundView);
                this.dropTargetsAnimator.reverse();
                return;
            }
            return;
        }
        this.ignoreNextDragEnd = false;
    }

    @Override // com.gardera.launcher.DragControllerLib.DragListenerLib
    public final void onDragStart(DropTargetLib.DragObjectLib dragObjectLib, DragOptions dragOptions) {
        if (!PrefsUtil.isPersistentSearchBar(this.context)) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            // The margin is halved only on the first drag. A 40 px margin becomes 20, and later
            // drags reuse 20 instead of halving the already changed value again.
            if (this.savedTopMargin == 0) {
                this.savedTopMargin = layoutParams.topMargin / 2;
            }
            layoutParams.topMargin = this.savedTopMargin;
            setLayoutParams(layoutParams);
        }
        enableHardwareLayer(this.searchBarView);
        this.searchBarAnimator.start();
        if (!this.dropTargetsShown) {
            enableHardwareLayer(this.backgroundView);
            this.dropTargetsAnimator.start();
        }
    }

    public SearchDropTargetBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.context = context;
    }

    /**
     * Acts only if targets are not shown yet, or if animate is false while the animation runs.
     * animate true starts the animation. animate false cancels it and snaps the background to its
     * hidden start.
     */
    public final void animateDropTargets(boolean animate) {
        boolean cancelRunning;
        if (this.dropTargetsAnimator.isRunning() && !animate) {
            cancelRunning = true;
        } else {
            cancelRunning = false;
        }
        if (!this.dropTargetsShown || cancelRunning) {
            if (animate) {
                enableHardwareLayer(this.backgroundView);
                this.dropTargetsAnimator.start();
            } else {
                this.dropTargetsAnimator.cancel();
                if (this.useTranslation) {
                    this.backgroundView.setTranslationY(-this.barHeight);
                } else {
                    this.backgroundView.setAlpha(0.0f);
                }
            }
            // From here on, drags no longer run the drop-target animator.
            this.dropTargetsShown = true;
        }
    }

    /**
     * The system's searchables changed. The search bar stays only while there is a search app to
     * start. This bar has no voice button, so voiceVisible is not used.
     */
    public final void onSearchPackagesChanged(boolean searchVisible, boolean voiceVisible) {
        View bar = this.searchBarView;
        if (bar != null) {
            // INVISIBLE keeps the bar's space in the layout, unlike GONE.
            bar.setVisibility(searchVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
