/*
 * Builds and shows a floating options popup anchored to a launcher icon or widget, and moves it
 * clear of the on-screen keyboard. populate assembles the view tree: an outer frame, an inner
 * frame, a background, an inflated content container, a title header, up to five shortcut rows and
 * a row of global options. Its sizes come from a shared layout-info object that populate rescales
 * first. populate then creates the position helper and calls show. show measures the popup, places
 * it through updatePosition, may add a pointer arrow, sizes the frames and fades and scales it in.
 * animateClose reverses the animation and then either hides the popup or runs cleanup. tempRect is
 * shared as the helper's anchor rectangle, and keyboardShift links the inset listener to
 * setKeyboardShifted.
 */
package com.gardera.launcher.quickoption;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.CornerPathEffect;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.DragControllerLib;
import com.gardera.launcher.DragOptions;
import com.gardera.launcher.DropTargetLib;
import com.gardera.launcher.InsettableFrameLayout;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.anime.Interpolators;
import com.gardera.launcher.config.FeatureFlags;
import com.gardera.launcher.grahpics.TriangleShape;
import com.calleren.launcher.FolderInfo2;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.popup.ArrowPopup;
import com.gardera.launcher.popup.ArrowPopupAnchorView;
import com.gardera.launcher.popup.LoadPopupDataTask;
import com.gardera.launcher.popup.PopupContainerWithArrow;
import com.gardera.launcher.shortcuts.DeepShortcutView;
import com.gardera.launcher.util.Executors;
import com.gardera.launcher.util.LauncherAnimUtils;
import com.gardera.launcher.util.MainThreadInitializedObject;
import com.calleren.launcher.DragController;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import util.DensityUtil;

public class QuickOptionPopup<T extends LauncherLib> extends PopupContainerWithArrow<T> {

    /**
     * Set to 0 once by the static initializer below.
     */
    public static final int sDefaultIndex;

    static {
        sDefaultIndex = 0;
    }

    /**
     * Assigned in populate. It also decides the popup width, and the same instance supplies the
     * option shown in the title.
     */
    public GlobalOptionView globalOptionView;
    public DeepShortcutContainer deepShortcutContainer;
    /**
     * Created in show only when the position helper reports an aligned-start placement. The
     * keyboard shift toggles its visibility.
     */
    public ArrowView arrowView;
    /**
     * The popup holds outerFrame, outerFrame holds innerFrame, and innerFrame holds the background
     * and contentContainer. show sizes each level separately.
     */
    public FrameLayout outerFrame;
    public FrameLayout innerFrame;
    public ViewGroup contentContainer;
    public QuickOptionTitle title;
    /**
     * Chosen by the blur flag in populate. When the flag is off it is an anonymous object whose
     * methods do nothing.
     */
    public QuickOptionBackground background;
    /**
     * Filled by getTargetBounds and shared with the position helper as its anchorRect. Any write
     * to one is seen through the other, including the collapse to the touch point in
     * updatePosition.
     */
    public final Rect tempRect = new Rect();
    /**
     * Created at the end of populate, just before show. Placement 0 means above the anchor and 1
     * means below; updatePosition also handles 16 and 17 as left and right of the anchor.
     */
    public QuickOptionPopupPosition position;
    /**
     * Fetched from the shared INSTANCE. populate writes rescaled dimensions into it, and the title
     * and rows read them back through INSTANCE.get.
     */
    public final QuickOptionLayoutInfo layoutInfo;
    public ViewOutlineProvider outlineProvider;
    /**
     * Pixels the popup is currently raised for the keyboard, and zero when it is not raised. It
     * must keep the same value between the raising and the restoring call to setKeyboardShifted,
     * or the top margin drifts.
     */
    public int keyboardShift;

    /**
     * Turns off the static blur flag for every later populate call in the process. The
     * three-argument constructor leaves the flag as it is.
     */
    public QuickOptionPopup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        FeatureFlags.QUICK_OPTION_BLUR = false;
    }

    public QuickOptionPopup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast relies on INSTANCE producing a QuickOptionLayoutInfo for this context.
        layoutInfo = (QuickOptionLayoutInfo) QuickOptionLayoutInfo.INSTANCE.get(context);

        if (DensityUtil.SUPPORTS_ELEVATION) {
            // The keyboard listener is attached only when elevation is supported. When IME insets
            // are not supported it returns the insets untouched.
            setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    if (!DensityUtil.SUPPORTS_IME_INSETS) {
                        return insets;
                    }

                    if (insets.isVisible(WindowInsets.Type.ime())) {
                        QuickOptionPopup<T> popup = QuickOptionPopup.this;
                        Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
                        // When the keyboard's bottom inset equals the launcher's own bottom inset,
                        // the keyboard adds no new overlap, so nothing moves.
                        if (imeInsets.bottom == popup.launcher.getInsets().bottom) {
                            return insets;
                        }

                        int offset = imeInsets.bottom;
                        // The top margin is recomputed before the free space is measured, so the
                        // measurement starts from the helper's placement.
                        popup.position.updateTopMargin();

                        int y = popup.launcher.getDragLayer().getHeight();
                        int yOffset = ((FrameLayout.LayoutParams) popup.getLayoutParams()).topMargin;
                        // translation is the room left below the popup. For example, with a drag
                        // layer 2000 high, a popup 600 high and a top margin of 1000, the room is
                        // 400. A keyboard 700 high then overlaps the popup by 300.
                        int translation = y - (popup.getHeight() + yOffset);

                        // Move the popup up when the keyboard would cover it
                        if (offset > translation) {
                            // The shift is a dimension plus the overlap, minus the arrow height,
                            // minus 3. For example, an overlap of 300, an arrow 30 high and a
                            // dimension of 24 give 24 + 270 − 3 = 291. setKeyboardShifted(true)
                            // then subtracts this from the top margin.
                            int widgetReportedOffset = offset - translation;
                            int offsetSubtractHeight = widgetReportedOffset
                                    - popup.arrowView.getHeight();
                            int additionalOffset = 3;
                            popup.keyboardShift = popup.getResources().getDimensionPixelSize(2131166991)
                                    + offsetSubtractHeight - additionalOffset;
                            popup.setKeyboardShifted(true);
                        } else {
                            // The keyboard is visible but the popup already fits, so no shift is
                            // recorded and the layout is left alone.
                            popup.keyboardShift = 0;
                        }
                    } else if (QuickOptionPopup.this.keyboardShift != 0) {
                        QuickOptionPopup<T> popup = QuickOptionPopup.this;
                        popup.setKeyboardShifted(false);
                        popup.keyboardShift = 0;
                    }

                    return insets;
                }
            });
        }
    }

    /**
     * The bounds are derived from the layout params rather than from the current frame. A negative
     * height in the params, such as MATCH_PARENT or WRAP_CONTENT, falls back to the measured
     * height. The second argument tells the background whether the popup sits above its anchor.
     */
    public final void updateBackgroundBounds() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // For example, with leftMargin 16, topMargin 500, width 600, measured height 400, a height
        // param of −2 and an arrow below the anchor with arrowInfo.width 30, the bounds become
        // (16, 530, 616, 930).
        background.applyBounds(new Rect(
                layoutParams.leftMargin,
                adjustForArrow(layoutParams.topMargin),
                layoutParams.leftMargin + layoutParams.width,
                adjustForArrow(layoutParams.topMargin) + Math.max(
                        getMeasuredHeight(),
                        layoutParams.height < 0 ? getMeasuredHeight() : layoutParams.height)
        ), position.position == 0);
    }

    /**
     * Shifts a top coordinate by the arrow's vertical size, but only for aligned-start placements.
     * For example, with 500 and an arrow size of 30, the result is 470 above the anchor and 530
     * below it. arrowInfo.width is used as the arrow's vertical extent here and throughout show.
     */
    public final int adjustForArrow(int layoutParams) {
        if (!position.isAlignedStart()) {
            return layoutParams;
        }
        final boolean isAbove = position.position == 0;
        final int arrowWidth = layoutInfo.arrowInfo.width;
        return isAbove ? layoutParams - arrowWidth : layoutParams + arrowWidth;
    }

    /**
     * Raising subtracts keyboardShift from the top margin and hides the arrow. Restoring adds the
     * same amount back and shows the arrow again. The background bounds are then recomputed from
     * the new margin.
     */
    public final void setKeyboardShifted(boolean isShift) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.topMargin += isShift ? -keyboardShift : keyboardShift;
        setLayoutParams(layoutParams);
        arrowView.setVisibility(isShift ? INVISIBLE : VISIBLE);

        updateBackgroundBounds();
    }

    /**
     * The order matters. The popup stays invisible while it is attached, measured and placed.
     * updatePosition needs the measured height, and the frame sizes below need the placement.
     * position must already exist, and populate sets it just before calling show.
     */
    public final void show() {
        setVisibility(INVISIBLE);
        // The popup is marked open before the open animation runs, so animateClose can cancel it
        // partway.
        mIsOpen = true;

        LauncherLib launcher = this.launcher;
        // When the popup has no parent, getRootView returns the popup itself, so the popup is what
        // gets added to the drag layer.
        launcher.getDragLayer().addView(getRootView());
        // Both measure specs are 0, which is UNSPECIFIED with size 0, so the popup reports its
        // natural height.
        measure(0, 0);
        updatePosition();
        updateBackgroundBounds();

        if (position.isAlignedStart()) {
            QuickOptionLayoutInfo.ArrowInfo arrowInfo = layoutInfo.arrowInfo;
            // The arrow's on-screen width comes from arrowInfo.height and its height from
            // arrowInfo.width, matching adjustForArrow's use of width as the vertical size.
            final int arrowWidth = arrowInfo.height;
            final int arrowHeight = arrowInfo.width;
            // x is the anchor centre measured from the popup's left edge. For example, an anchor
            // centre of 300 with a left margin of 16 gives x = 284.
            final int x = position.anchorRect.centerX()
                    - ((FrameLayout.LayoutParams) position.popupView.getLayoutParams()).leftMargin;

            final int popupHeight = getMeasuredHeight();
            final boolean isAbove = position.position == 0;

            final Context context = getContext();
            arrowView = new ArrowView(context);
            arrowView.setLayoutParams(new LinearLayout.LayoutParams(arrowWidth, arrowHeight));
            Context arrowContext = arrowView.getContext();

            // Triangle pointing up when below the anchor, down when above it
            float shapeWidth = arrowWidth;
            float shapeHeight = arrowHeight;
            Path path = new Path();
            // Below the anchor, the base runs along the bottom edge and the tip sits at the top
            // centre. Above it, the base runs along the top and the tip points down.
            if (!isAbove) {
                path.moveTo(0.0F, shapeHeight);
                path.lineTo(shapeWidth, shapeHeight);
                path.lineTo(shapeWidth / 2.0F, 0.0F);
            } else {
                path.moveTo(0.0F, 0.0F);
                path.lineTo(shapeWidth / 2.0F, shapeHeight);
                path.lineTo(shapeWidth, 0.0F);
            }
            path.close();
            TriangleShape shape = new TriangleShape(path, shapeWidth, shapeHeight);
            shape.path = path;
            ShapeDrawable drawable = new ShapeDrawable(shape);
            Paint paint = drawable.getPaint();
            // Above the anchor, the arrow touches the content container and uses its base colour.
            // Below it, the arrow touches the title, which paints the alternate colour over the
            // base. The arrow therefore takes the composite of the two colours.
            paint.setColor(isAbove
                    ? QuickOptionColorUtils.getBackgroundColor(arrowContext)
                    : ColorUtils.compositeColors(
                            QuickOptionColorUtils.getBackgroundColorAlt(arrowContext),
                            QuickOptionColorUtils.getBackgroundColor(arrowContext)));
            final float cornerRadius = arrowView.getResources().getDimensionPixelSize(2131166883);
            paint.setPathEffect(new CornerPathEffect(cornerRadius));
            arrowView.setBackgroundDrawable(drawable);
            // The 2 px clipped off the base side matches the 2 px margin set below. The rows that
            // overlap the popup edge are trimmed, so no seam is doubled.
            if (DensityUtil.SUPPORTS_CLIP_BOUNDS) {
                arrowView.setClipBounds(isAbove
                        ? new Rect(0, 2, arrowWidth, arrowHeight)
                        : new Rect(0, 0, arrowWidth, arrowHeight - 2));
            }
            boolean isRtl = com.calleren.launcher.Utilities2.isRtl(arrowView.getResources());

            ((LinearLayout.LayoutParams) arrowView.getLayoutParams()).topMargin =
                    isAbove ? popupHeight - 2 : 2;
            // Align the arrow's center with the target.
            int left = x;
            int width = getLayoutParams().width;
            if (isRtl) {
                left = width - x;
            }

            if (DensityUtil.SUPPORTS_MARGIN_START) {
                ((LinearLayout.LayoutParams) arrowView.getLayoutParams())
                        .setMarginStart(left - arrowWidth / 2);
            } else {
                ((LinearLayout.LayoutParams) arrowView.getLayoutParams())
                        .leftMargin = left - arrowWidth / 2;
            }

            if (DensityUtil.SUPPORTS_ELEVATION) {
                arrowView.setElevation(arrowView.getContext().getResources().getDimensionPixelSize(
                        2131167005));
            }

            // The minimum height includes the arrow, so the popup does not clip it.
            setMinimumHeight(getMeasuredHeight() + arrowHeight);
            FrameLayout.LayoutParams layoutParams0 = (InsettableFrameLayout.LayoutParams) getLayoutParams();
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            // Above the anchor, the whole popup moves up by the arrow height so the arrow sits
            // below the content. Below it, the content container moves down to make room for the
            // arrow at the top.
            if (isAbove) {
                layoutParams0.topMargin -= arrowHeight;
            } else {
                layoutParams1.topMargin += arrowHeight;
            }

            outerFrame.addView(arrowView);

            // Below the anchor, the inner frame moves down by the same arrow size that the
            // container was pushed down just above. The container's net top margin returns to its
            // earlier value, and the inner frame carries the offset. Above the anchor, the inner
            // frame's bottom margin becomes negative by the arrow size.
            int quickShareMargin = layoutInfo.arrowInfo.width;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) innerFrame.getLayoutParams();
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
            if (position.position == 0) {
                params.bottomMargin -= quickShareMargin;
            } else {
                params.topMargin += quickShareMargin;
                params1.topMargin -= quickShareMargin;
            }
        }

        if (DensityUtil.SUPPORTS_ELEVATION) {
            // Clips to a rounded rectangle the size of the view, with the radius read from a
            // dimension resource. The provider is created only when elevation is supported.
            outlineProvider = new ViewOutlineProvider() {
                @Override
                public final void getOutline(View view, Outline outline) {
                    float radius = getContext().getResources().getDimensionPixelSize(2131167010);
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            };
        }
        if (DensityUtil.SUPPORTS_ELEVATION) {
            contentContainer.setClipToOutline(true);
            innerFrame.setClipToOutline(true);
            contentContainer.setOutlineProvider(outlineProvider);
        }
        background.setOutlineProvider(outlineProvider);
        // The popup gets 3 px padding on every side, so its width and height grow by 6. The frame
        // sizes below subtract 6 again, which keeps the content at its original size. The height
        // also gains the arrow size when an arrow was added.
        getLayoutParams().width += 6;
        getLayoutParams().height = !position.isAlignedStart() ?
                getMeasuredHeight() + 6 : getMeasuredHeight() + 6 + layoutInfo.arrowInfo.width;
        setPadding(3, 3, 3, 3);

        if (DensityUtil.SUPPORTS_ELEVATION) {
            innerFrame.setElevation(getContext().getResources().getDimensionPixelSize(2131167005));

            // The popup's elevation is one pixel above a dimension read from launcher resources.
            float elevation = launcher.getResources().getDimension(2131165954);
            setElevation(elevation + 1.0F);
        }
        outerFrame.getLayoutParams().width = getLayoutParams().width - 6;
        outerFrame.getLayoutParams().height = !position.isAlignedStart() ? getMeasuredHeight() : getMeasuredHeight() + layoutInfo.arrowInfo.width;
        contentContainer.getLayoutParams().width = getLayoutParams().width - 6;
        // The inner frame keeps the measured content height and excludes the arrow, which lives in
        // the outer frame.
        innerFrame.getLayoutParams().height = getMeasuredHeight();

        setVisibility(VISIBLE);
        ArrowPopupAnchorView itemView = this.anchorView;

        // The popup opens with a 200 ms linear fade-in and a 350 ms scale from 0.8 to 1.0. The
        // scale uses the pivots set by updatePosition. When the anchor supplies a text-alpha
        // animator, a 100 ms text fade joins the same set.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0F, 1.0F);
        alphaAnimator.setDuration(200L);
        alphaAnimator.setInterpolator(Interpolators.LINEAR);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(this, LauncherAnimUtils.SCALE_PROPERTY, 0.8F, 1.0F);
        scaleAnimator.setDuration(350L);
        scaleAnimator.setInterpolator(QuickOptionAnimationCreator.OPEN_INTERPOLATOR);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(alphaAnimator, scaleAnimator);
        ObjectAnimator mTextAlphaAnimator = itemView.createTextAlphaAnimator(false);
        if (mTextAlphaAnimator != null) {
            mTextAlphaAnimator.setDuration(100L);
            mTextAlphaAnimator.setInterpolator(Interpolators.LINEAR);
            animatorSet1.play(mTextAlphaAnimator);
        }
        // The set is stored so animateClose can cancel it. The end listener is added after start,
        // which still fires, because an Animator notifies its listeners when it ends.
        openCloseAnimator = animatorSet1;
        animatorSet1.start();

        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                setAlpha(1.0F);
                announceAccessibilityChanges();
                openCloseAnimator = null;
            }
        });
    }

    /**
     * A second call while the popup is already closed does nothing.
     */
    @Override
    public final void animateClose() {
        if (!mIsOpen) {
            return;
        }
        // The open animation is cancelled before the close set is stored. Its end listener clears
        // openCloseAnimator, and doing this first means it clears the old reference rather than
        // the new one.
        AnimatorSet runningAnimator = this.openCloseAnimator;
        if (runningAnimator != null) {
            runningAnimator.cancel();
        }
        mIsOpen = false;

        // Gives the anchor back the dot that populate forced hidden.
        anchorView.setForceHideDot(false);
        ArrowPopupAnchorView itemView = this.anchorView;

        // Each animator names only an end value, so it starts from the current alpha and scale
        // when the set starts. It fades over 200 ms to 0 and scales over 200 ms to 0.8.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.0F);
        alphaAnimator.setDuration(200L);
        alphaAnimator.setInterpolator(Interpolators.LINEAR);
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(this, LauncherAnimUtils.SCALE_PROPERTY, 0.8F);
        scaleAnimator.setDuration(200L);
        scaleAnimator.setInterpolator(Interpolators.CLOSE_INTERPOLATOR);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(alphaAnimator, scaleAnimator);
        ObjectAnimator mTextAlphaAnimator = itemView.createTextAlphaAnimator(true);
        if (mTextAlphaAnimator != null) {
            mTextAlphaAnimator.setDuration(100L);
            mTextAlphaAnimator.setInterpolator(Interpolators.LINEAR);
            animatorSet1.play(mTextAlphaAnimator);
        }
        // When keepHidden is set, the popup is only made invisible and stays attached. Otherwise
        // cleanup detaches it.
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                openCloseAnimator = null;
                if (keepHidden) {
                    setVisibility(INVISIBLE);
                } else {
                    cleanup();
                }
            }
        });
        openCloseAnimator = animatorSet1;
        animatorSet1.start();
    }

    @Override
    public final void cleanup() {
        // Stops the anchor bounce and marks the popup closed. It removes this popup from the drag
        // controller's listeners, casting the controller to DragController, before the superclass
        // cleanup.
        anchorView.stopBounce();
        mIsOpen = false;
        DragControllerLib dragController = launcher.getDragController();
        if (dragController != null) {
            ((DragController) dragController).removeDragListener(this);
        }
        super.cleanup();
    }

    /**
     * A touch-down outside the popup closes it with animation. The event is consumed only when
     * getOpenView(launcher, 8) then finds no view. Otherwise it is passed on. All other touch
     * actions pass through.
     */
    @Override
    public final boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LauncherLib launcher = this.launcher;
            if (!DensityUtil.isEventOverView(this, launcher.getDragLayer(), ev)) {
                close(true);
                if (AbstractFloatingView.getOpenView(launcher, 8) == null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the anchor's bounds in drag-layer coordinates. The top moves down by the anchor's top
     * padding. The bottom is set from the icon height, or from the view height scaled by
     * getScaleToResize when there is no icon. For example, a top of 400, padding of 20 and an icon
     * 120 high give 420 to 540.
     */
    @Override
    public final void getTargetBounds(Rect outPos) {
        View view = anchorView.getView();
        LauncherLib launcher = this.launcher;
        DensityUtil.getBoundsInAncestor(launcher.getDragLayer(), view, outPos);
        outPos.top += anchorView.getView().getPaddingTop();

        if (anchorView.getIcon() != null) {
            outPos.bottom = outPos.top + anchorView.getIcon().getBounds().height();
            launcher.getDeviceProfile();
        } else {
            outPos.bottom = outPos.top +
                    (int) (anchorView.getScaleToResize() * anchorView.getView().getHeight());
        }
    }

    @Override
    public final void updatePosition() {
        // tempRect is the helper's anchorRect, so this call refreshes the rectangle the helper
        // works from.
        getTargetBounds(tempRect);
        QuickOptionPopupPosition popupPosition = position;
        boolean isWidget = anchorView.getView() instanceof AppWidgetHostView;
        View popupView = popupPosition.popupView;
        // The width comes from the layout params and the height from the last measure, so show's
        // measure must run first.
        popupPosition.popupWidth = popupView.getLayoutParams().width;
        popupPosition.popupHeight = popupView.getMeasuredHeight();
        QuickOptionLayoutInfo info = popupPosition.layoutInfo;
        popupPosition.anchorGap = isWidget ? info.widgetAnchorGap : info.anchorGap;
        LauncherLib positionLauncher = popupPosition.launcher;
        View dragLayer = positionLauncher.getDragLayer();
        positionLauncher.getInsets();
        Rect anchorRect = popupPosition.anchorRect;
        int gap = popupPosition.anchorGap;

        // Place below the anchor when there is no room above it; fall back to the last touch point
        int placement = 0;
        if (anchorRect.top - popupPosition.popupHeight - gap < info.topLimit) {
            if (anchorRect.bottom + gap + popupPosition.popupHeight + info.arrowInfo.width
                    > dragLayer.getHeight() - info.bottomMargin) {
                Point touchPoint = ((DragController) positionLauncher.getDragController()).lastPoint;
                // The anchor rectangle collapses to a single point at the last drag-controller
                // touch. This also changes tempRect, which show later uses to centre the arrow.
                anchorRect.left = anchorRect.right = touchPoint.x;
                int y = touchPoint.y;
                anchorRect.bottom = y;
                anchorRect.top = y;
                if (y - popupPosition.popupHeight - gap < info.topLimit) {
                    placement = 1;
                }
            } else {
                placement = 1;
            }
        }
        popupPosition.position = placement;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) popupView.getLayoutParams();
        int side = popupPosition.position;
        int left;
        // Side placements put the popup left or right of the anchor, separated by the gap. All
        // others centre it over the anchor.
        if (side == 16) {
            left = anchorRect.left - popupPosition.anchorGap - popupPosition.popupWidth;
        } else if (side == 17) {
            left = anchorRect.right + popupPosition.anchorGap;
        } else {
            left = (anchorRect.right + anchorRect.left - popupPosition.popupWidth) / 2;
        }
        int dragLayerWidth = positionLauncher.getDragLayer().getWidth();
        int spaceRight = dragLayerWidth - (popupPosition.popupWidth + left);
        Rect insets = positionLauncher.getInsets();
        int edgeMargin = info.edgeMargin;
        int minLeft = insets.left + edgeMargin;
        // The popup is clamped between the insets plus edgeMargin on each side. For example, an
        // anchor from 200 to 320 with a popup 600 wide centres at −40, which clamps to 16 with
        // edgeMargin 16. In a layer 1080 wide, a left of 600 leaves −120 on the right, so the
        // margin becomes 1080 − 600 − 16 = 464.
        if (left < minLeft) {
            layoutParams.leftMargin = minLeft;
        } else {
            int right = insets.right;
            layoutParams.leftMargin = spaceRight < edgeMargin + right
                    ? dragLayerWidth - popupPosition.popupWidth - edgeMargin - right : left;
        }
        // The right margin takes whatever width is left after the chosen left margin and the popup
        // width.
        layoutParams.rightMargin = dragLayerWidth - (layoutParams.leftMargin + popupPosition.popupWidth);
        // The vertical offset comes from the helper's own top-margin calculation, after placement
        // is fixed.
        popupPosition.updateTopMargin();

        ViewGroup.LayoutParams pivotParams = popupView.getLayoutParams();
        int horizontalSide = popupPosition.position;
        float pivotY = 0.0F;
        float pivotX;
        // For above or below placements, the scale pivot sits at the anchor centre horizontally.
        // Vertically it sits at the popup bottom when above and at its top when below, so the
        // popup grows out from the anchor. Side placements pivot on the edge nearest the anchor
        // and at the anchor's vertical centre.
        if ((horizontalSide & 0x10) == 0) {
            pivotX = anchorRect.centerX() - ((FrameLayout.LayoutParams) pivotParams).leftMargin;
        } else if (horizontalSide != 16) {
            pivotX = 0.0F;
        } else {
            pivotX = popupPosition.popupWidth;
        }
        int verticalSide = popupPosition.position;
        if ((verticalSide & 0x10) != 0) {
            pivotY = anchorRect.centerY() - ((FrameLayout.LayoutParams) pivotParams).topMargin;
        } else if (verticalSide == 0) {
            pivotY = popupPosition.popupHeight;
        }
        popupView.setPivotX(pivotX);
        popupView.setPivotY(pivotY);
    }

    @Override
    public final DragOptions.PreDragCondition createPreDragCondition() {
        return new QuickOptionPreDragCondition(launcher, anchorView);
    }

    @Override
    public final View.OnClickListener createClickListener() {
        // Built from deepShortcutContainer, so it is only meaningful after populate has created
        // the container.
        return new DeepShortcutClickListener(deepShortcutContainer);
    }

    /**
     * Called once per opening with the anchor and the shortcut count. It rescales the layout info,
     * chooses the width, builds the view tree, creates the position helper and shows the popup. It
     * may then queue the background data load.
     */
    @Override
    public final void populate(
            ArrowPopupAnchorView itemView,
            int count,
            List systemShortcuts,
            List deepShortcuts) {
        // Nothing is added to this list here, so the background load condition later depends only
        // on count.
        ArrayList notificationKeys = new ArrayList<>();
        anchorView = itemView;
        // The anchor's tag must be an ItemInfo, or this cast fails.
        final ItemInfo itemInfo = (ItemInfo) itemView.getView().getTag();
        LauncherLib launcher = this.launcher;
        Context context = (Context) launcher;
        Resources resources = context.getResources();

        // Scale the layout dimensions to the current screen
        if (androidx.room.LauncherHelpers.getLauncher(context).getDeviceProfile() != null) {
            int screenWidth = (int) Math.ceil(resources.getConfiguration().smallestScreenWidthDp
                    * resources.getDisplayMetrics().density);
            int baseWidth = resources.getDimensionPixelSize(2131167006);
            layoutInfo.maxWidth = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167011);
            layoutInfo.width = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166992);
            layoutInfo.anchorGap = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166978);
            layoutInfo.widgetAnchorGap = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166979);
            layoutInfo.edgeMargin = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166990);
            layoutInfo.topLimit = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167023);
            // The launcher's bottom inset is added, so the bottom limit used by updatePosition
            // clears the navigation area.
            layoutInfo.bottomMargin = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166967)
                    + androidx.room.LauncherHelpers.getLauncher(context).getInsets().bottom;
            QuickOptionLayoutInfo.TitleInfo titleInfo = layoutInfo.titleInfo;
            titleInfo.height = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167014);
            titleInfo.paddingTop = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167019);
            titleInfo.paddingBottom = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167016);
            titleInfo.paddingStart = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167017);
            titleInfo.paddingEnd = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167018);
            titleInfo.iconGap = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167020);
            titleInfo.iconWidth = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167013);
            titleInfo.iconHeight = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167012);
            titleInfo.textSize = QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167021);
            QuickOptionLayoutInfo.DeepShortcutInfo shortcutInfo = layoutInfo.deepShortcutInfo;
            shortcutInfo.iconSize = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166970);
            shortcutInfo.paddingStart = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166972);
            shortcutInfo.paddingBottom = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166968);
            shortcutInfo.iconTextGap = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166974);
            shortcutInfo.textSize = QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166976);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166995);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167000);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166994);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166997);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166998);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166996);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166999);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167004);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167002);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167003);
            QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131167001);
            QuickOptionLayoutInfo.GlobalOptionInfo globalOptionInfo = layoutInfo.globalOptionInfo;
            globalOptionInfo.itemPadding = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166980);
            globalOptionInfo.textSize = QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166987);
            globalOptionInfo.iconSize = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166982);
            QuickOptionLayoutInfo.ArrowInfo arrowInfo = layoutInfo.arrowInfo;
            arrowInfo.height = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166890);
            arrowInfo.width = (int) QuickOptionLayoutInfo.scaledDimension(resources, screenWidth, baseWidth, 2131166885);
        }
        Objects.toString(itemInfo);
        deepShortcuts.size();
        notificationKeys.size();

        globalOptionView = new GlobalOptionView<>(launcher, this, anchorView);

        // Add global menu item options first so that we can determine the width of the popup
        int optionSize = globalOptionView.options.size();
        ViewGroup.LayoutParams popupParams = getLayoutParams();
        GlobalOptionView optionView = globalOptionView;
        View anchorChild = anchorView.getView();
        GlobalOption.Factory appInfoFactory = GlobalOptionAppInfo.FACTORY;
        // The width is chosen before any child is sized, because the title, its text and the
        // frames all derive from it. The narrower layoutInfo.width is used when the app-info
        // option is available or there are at least three options. Otherwise maxWidth is used.
        popupParams.width = appInfoFactory.isAvailable(optionView.launcher, anchorChild)
                || optionSize >= 3
                ? layoutInfo.width : layoutInfo.maxWidth;

        // Add container for top level options
        outerFrame = new FrameLayout(getContext());
        innerFrame = new FrameLayout(getContext());
        addView(outerFrame);
        outerFrame.addView(innerFrame);

        // Set to false by the two-argument constructor, so popups built with it use the no-op
        // background.
        if (FeatureFlags.QUICK_OPTION_BLUR) {
            background = new QuickOptionBlurBackground(launcher);
        } else {
            background = new QuickOptionBackground() {
                @Override
                public final void attach(ViewGroup view) {
                }
                @Override
                public final void applyBounds(Rect bounds, boolean isAbovePlacement) {
                }
                @Override
                public final void setOutlineProvider(ViewOutlineProvider outlineProvider) {
                }
            };
        }
        // The background is attached to the inner frame before the content container is inflated
        // into it.
        background.attach(innerFrame);

        contentContainer = (ViewGroup) inflateAndAdd(2131558922, innerFrame);

        // Adds 20 px of top padding. The base background colour painted here shows through the
        // title and the shortcut rows.
        contentContainer.setPadding(0, 20, 0, 0);
        contentContainer.setBackgroundColor(
                QuickOptionColorUtils.getBackgroundColor(getContext()));

        // Add menu items title
        int resId = ((ItemInfo) anchorView.getView().getTag() instanceof FolderInfo2)
                ? 2131558923 : 2131558924;
        QuickOptionTitle titleHeader = (QuickOptionTitle) inflateAndAdd(resId, contentContainer);
        title = titleHeader;
        ArrowPopupAnchorView titleAnchor = anchorView;
        int titleWidth = getLayoutParams().width;
        titleHeader.anchorView = titleAnchor;
        titleHeader.itemInfo = (ItemInfo) titleAnchor.getView().getTag();
        MainThreadInitializedObject layoutInfoObject = QuickOptionLayoutInfo.INSTANCE;
        QuickOptionLayoutInfo titleLayoutInfo = (QuickOptionLayoutInfo) layoutInfoObject.get(titleHeader.getContext());
        titleHeader.getLayoutParams().width = titleWidth;
        ViewGroup.LayoutParams titleParams = titleHeader.getLayoutParams();
        QuickOptionLayoutInfo.TitleInfo headerInfo = titleLayoutInfo.titleInfo;
        titleParams.height = headerInfo.height;
        titleHeader.setPaddingRelative(headerInfo.paddingStart, headerInfo.paddingTop,
                headerInfo.paddingEnd, headerInfo.paddingBottom);
        titleHeader.setBackgroundColor(QuickOptionColorUtils.getBackgroundColorAlt(titleHeader.getContext()));
        TextView titleText = (TextView) titleHeader.findViewById(2131363066);
        QuickOptionLayoutInfo textLayoutInfo = (QuickOptionLayoutInfo) layoutInfoObject.get(titleHeader.getContext());
        ViewGroup.LayoutParams textParams = titleText.getLayoutParams();
        int headerWidth = titleHeader.getLayoutParams().width;
        QuickOptionLayoutInfo.TitleInfo textInfo = textLayoutInfo.titleInfo;
        // The text width is the header width minus the paddings, the icon gap and the icon width.
        // For example, 600 − 24 − 24 − 8 − 48 = 496.
        textParams.width = headerWidth - textInfo.paddingStart - textInfo.paddingEnd
                - textInfo.iconGap - textInfo.iconWidth;
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textInfo.textSize);
        String label = titleHeader.anchorView.getTitle();
        // An empty title gets a fallback string and text colour only when the item type is 2.
        // Otherwise the empty label is set as it is.
        if (TextUtils.isEmpty(label)) {
            ItemInfo titleItemInfo = titleHeader.itemInfo;
            if (titleItemInfo != null && titleItemInfo.itemType == 2) {
                label = titleHeader.getContext().getResources().getString(2131952016);
                titleText.setTextColor(ResourcesCompat.getColor(
                        titleHeader.getContext().getResources(), 2131100632, null));
            }
        }
        titleText.setText(label);

        // Show the app info option in the title when it applies
        GlobalOptionView titleOptionView = globalOptionView;
        View titleView = title;
        View titleAnchorChild = anchorView.getView();
        LauncherLib optionLauncher = titleOptionView.launcher;
        // When the app-info option applies, its icon is shown in the title. The icon is sized from
        // the title info, given the option's label as its content description and made clickable
        // through the option.
        if (appInfoFactory.isAvailable(optionLauncher, titleAnchorChild)) {
            ImageView optionIcon = (ImageView) titleView.findViewById(2131363064);
            optionIcon.setVisibility(VISIBLE);
            QuickOptionLayoutInfo iconLayoutInfo = (QuickOptionLayoutInfo) layoutInfoObject.get((Context) optionLauncher);
            ViewGroup.LayoutParams iconParams = optionIcon.getLayoutParams();
            QuickOptionLayoutInfo.TitleInfo iconInfo = iconLayoutInfo.titleInfo;
            iconParams.width = iconInfo.iconWidth;
            iconParams.height = iconInfo.iconHeight;
            GlobalOption option = appInfoFactory.create(optionLauncher, titleAnchorChild);
            option.setIcon(optionIcon, null);
            optionIcon.setContentDescription(titleView.getResources().getString(option.labelRes));
            optionIcon.setOnClickListener(option);
        }

        int itemType = itemInfo.itemType;
        // Item types 5 and 4 hide the title entirely.
        if (itemType == 5 || itemType == 4) {
            title.setVisibility(GONE);
        }

        // Add shortcuts
        DeepShortcutContainer container = new DeepShortcutContainer<>(launcher, this, popupItemDragHandler);
        deepShortcutContainer = container;
        // At most five rows are built. A count of zero or less skips the shortcuts layout entirely
        // and leaves shortcutViews empty. The block height is the rows times the row height; for
        // example, an icon of 40 plus padding of 8 over 3 rows gives 144.
        int rowCount = Math.min(count, 5);
        if (rowCount > 0) {
            ArrowPopup containerPopup = container.popup;
            container.shortcutsLayout = (ViewGroup) containerPopup.inflateAndAdd(2131558590,
                    (ViewGroup) containerPopup.findViewById(2131363062));
            Context containerContext = (Context) container.launcher;
            QuickOptionLayoutInfo containerInfo = (QuickOptionLayoutInfo) layoutInfoObject.get(containerContext);
            ViewGroup.LayoutParams shortcutsParams = container.shortcutsLayout.getLayoutParams();
            QuickOptionLayoutInfo.DeepShortcutInfo containerShortcutInfo = containerInfo.deepShortcutInfo;
            shortcutsParams.height = (containerShortcutInfo.iconSize + containerShortcutInfo.paddingBottom) * rowCount;
            container.shortcutsLayout.setBackgroundColor(QuickOptionColorUtils.getBackgroundColorAlt(containerContext));
            ArrayList shortcutViews = container.shortcutViews;
            for (int row = 0; row < rowCount; row++) {
                DeepShortcutView shortcutView = (DeepShortcutView) containerPopup.inflateAndAdd(2131558589,
                        container.shortcutsLayout);
                QuickOptionLayoutInfo rowLayoutInfo = (QuickOptionLayoutInfo) layoutInfoObject.get(containerContext);
                ViewGroup.LayoutParams rowParams = shortcutView.getLayoutParams();
                QuickOptionLayoutInfo.DeepShortcutInfo rowInfo = rowLayoutInfo.deepShortcutInfo;
                int iconSize = rowInfo.iconSize;
                int paddingBottom = rowInfo.paddingBottom;
                rowParams.height = iconSize + paddingBottom;
                shortcutView.setPaddingRelative(rowInfo.paddingStart, 0, 0, paddingBottom);
                int iconTextGap = rowInfo.iconTextGap;
                View iconView = shortcutView.iconView;
                if (iconView != null) {
                    ViewGroup.MarginLayoutParams iconParams = (ViewGroup.MarginLayoutParams) iconView.getLayoutParams();
                    iconParams.width = iconSize;
                    iconParams.height = iconSize;
                    // The text starts after the icon's start margin, the icon and the gap, so the
                    // label does not overlap the icon.
                    shortcutView.bubbleText.setPaddingRelative(iconParams.getMarginStart() + iconSize + iconTextGap, 0, 0, 0);
                }
                shortcutView.bubbleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rowInfo.textSize);
                // Each row gets the container's click listener and the drag handler for long-press
                // and touch. Rows start transparent and are collected for the background data
                // load.
                shortcutView.setOnClickListener(new DeepShortcutClickListener(container));
                PopupContainerWithArrow.PopupItemDragHandler dragHandler = container.dragHandler;
                shortcutView.setOnLongClickListener(dragHandler);
                shortcutView.setOnTouchListener(dragHandler);
                shortcutView.setAlpha(0.0F);
                shortcutViews.add(shortcutView);
            }
            // A second pass makes the rows visible and fully opaque, including their icons and
            // text. Any row at index 5 or beyond is set GONE.
            for (int row = 0; row < shortcutViews.size(); row++) {
                DeepShortcutView shortcutView = (DeepShortcutView) shortcutViews.get(row);
                if (row >= 5) {
                    shortcutView.setVisibility(GONE);
                } else {
                    shortcutView.setAlpha(1.0F);
                    shortcutView.setVisibility(VISIBLE);
                    shortcutView.iconView.setScaleX(1.0F);
                    shortcutView.iconView.setScaleY(1.0F);
                    shortcutView.iconView.setAlpha(1.0F);
                    shortcutView.bubbleText.setAlpha(1.0F);
                }
            }
        }
        notificationKeys.size();

        // Add global options
        final GlobalOptionView optionsView = globalOptionView;
        ArrowPopup optionsPopup = optionsView.popup;
        // The global options are inflated into the same container as the shortcut rows, after
        // them. Each option is bound with the anchor's item info.
        optionsView.optionContainer = (ViewGroup) optionsPopup.inflateAndAdd(2131558678,
                (ViewGroup) optionsPopup.findViewById(2131363062));
        List options = optionsView.options;
        if (DensityUtil.SUPPORTS_ITERABLE_FOR_EACH) {
            options.forEach(option -> optionsView.bindOptionView(optionsView.optionContainer, (GlobalOption) option, itemInfo));
        } else {
            for (GlobalOption option : (List<GlobalOption>) options) {
                optionsView.bindOptionView(optionsView.optionContainer, option, itemInfo);
            }
        }
        // The first option, when there is one, takes focus.
        if (optionsView.optionContainer.getChildAt(0) != null) {
            optionsView.optionContainer.getChildAt(0).requestFocus();
        }
        optionsView.optionContainer.getLayoutParams().height =
                ((QuickOptionLayoutInfo) layoutInfoObject.get((Context) optionsView.launcher)).globalOptionInfo.itemPadding;
        anchorView.getView();

        // Position the popup
        QuickOptionPopupPosition quickOptionPopupPosition = new QuickOptionPopupPosition();
        quickOptionPopupPosition.position = 0;
        quickOptionPopupPosition.launcher = launcher;
        quickOptionPopupPosition.popupView = this;
        quickOptionPopupPosition.anchorRect = tempRect;
        quickOptionPopupPosition.layoutInfo = layoutInfo;
        position = quickOptionPopupPosition;
        show();
        anchorView.setForceHideDot(true);
        // The layout transition is set only after show, so the children added above are not
        // animated by it. It animates later child changes, such as rows updated by the data load.
        setLayoutTransition(new LayoutTransition());

        // Load the popup data in the background
        if (DensityUtil.LOAD_POPUP_DATA && (!notificationKeys.isEmpty() || count > 0)) {
            Handler workerHandler = Executors.MODEL_EXECUTOR.handler;
            Handler uiHandler = new Handler(Looper.getMainLooper());
            ArrayList shortcutViews = deepShortcutContainer.shortcutViews;
            ComponentName component = itemInfo.getTargetComponent();
            workerHandler.postAtFrontOfQueue(new LoadPopupDataTask(
                    notificationKeys,
                    this.launcher,
                    itemInfo,
                    uiHandler,
                    this,
                    component,
                    shortcutViews));
        }
    }

    @Override
    public final void onDragStart(DropTargetLib.DragObjectLib dragObject, DragOptions options) {
        super.onDragStart(dragObject, options);
    }

    @Override
    public final void handleClose(boolean animate) {
        super.handleClose(animate);
    }

    /**
     * Any exception thrown during the superclass layout is caught and its stack trace printed, so
     * the layout pass returns normally instead of propagating the exception.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        try {
            super.onLayout(changed, left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * An inner handler that passes null for both constructor arguments. Its onLiveUpdate accepts
     * the update map and does nothing with it.
     */
    public class PopupDataUpdateHandler extends LiveUpdateHandler {

        protected PopupDataUpdateHandler() {
            super(null, null);
        }

        @Override
        public final void onLiveUpdate(HashMap updates) {
        }
    }
}
