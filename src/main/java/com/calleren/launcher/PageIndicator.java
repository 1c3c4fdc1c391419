/*
 * Shows the workspace's page position in one of three ways picked by mode: 0 adds no drawing of
 * its own and leaves measuring to LinearLayout, 1 draws a row of circles where a moving dot merges
 * into nearby slots, and 2 draws a horizontal scroll bar. addPage and removePage edit the markers
 * list. refreshMarkerStates and updateVisibleMarkers then attach a window of at most visibleCount
 * markers as children, and setPageCount rebuilds the circle row through layoutCircles.
 * updateVisibleMarkers also sets indicatorPosition, which onDraw uses as the x of the moving dot.
 * Touch moves and lifts map x to a page and snap pagedView to it, with the sliding menu's touch
 * turned off from down until up or cancel.
 */
package com.calleren.launcher;

import com.calleren.draggablegridviewpager.PageIndicatorMarker;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.util.AppUtils;

import com.calleren.launcher.allapps.CaretDrawable;
import com.calleren.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;

public class PageIndicator extends LinearLayout implements View.OnTouchListener {

	/**
	 * Used as the duration of every animator started through startAnimation.
	 */
	public static final int scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration();
	public static final int scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
    public static final PageIndicatorProperty paintAlphaProperty = new PageIndicatorProperty("paint_alpha", 0, Integer.class);
    public static final PageIndicatorProperty numPagesProperty = new PageIndicatorProperty("num_pages", 1, Float.class);
    public static final PageIndicatorProperty totalScrollProperty = new PageIndicatorProperty("total_scroll", 2, Integer.class);

    public int unusedCount;
    /**
     * In mode 2 the scroll thumb is the canvas width divided by this value. animateNumPages only
     * starts an animation while it differs from pageCount.
     */
    public float animatedPages;
    /**
     * scrollOffset / scrollRange, clamped to 0..1, places the mode 2 thumb. A range of 0 skips
     * drawing the thumb.
     */
    public int scrollOffset;
    public int scrollRange;
    public int currentPage;
    public int selectedPage;
    public Workspace workspace;
    public PagedView pagedView;
    /**
     * 0 draws nothing extra, 1 draws the circle row and 2 draws the scroll bar. Both onDraw and
     * onMeasure branch on it.
     */
    public int mode = 0;

    /**
     * onDraw caps the connector handle weight at 0.6 of this, so 1.2.
     */
    public final float connectorSize = 2;
    /**
     * Radius and margin start in dp and are multiplied by density in the constructor. At density 3
     * the radius becomes 6 px and the margin 36 px.
     */
    public float circleRadius = 2;
    /**
     * Set to 5 radii before density scaling, so 30 px at density 3. A slot closer than this to the
     * moving dot swells and gets a connector.
     */
    public float circleMergeDistance;
    public float circleMargin = 12;

    /**
     * Index 0 is the moving dot and indices 1 to totalCircleCount - 1 are the fixed slots. Page p
     * sits on slot p + 1.
     */
    public final ArrayList circles;

    /**
     * pageFraction and startDotCenter are both 1 / totalCircleCount, as fractions of totalWidth.
     */
    public float pageFraction;
    public float startDotCenter;

    public float totalWidth;

    /**
     * X of the moving dot's centre. onDraw copies it into circle 0 on every draw.
     */
    public float indicatorPosition;

    public final RectF rect = new RectF();
    public Circle currentCircle;
    /**
     * Maps a touched slot index to a page. setPageCount fills keys 0..count-1 with the same value
     * and never removes keys.
     */
    public final HashMap<Integer, Integer> pageMap = new HashMap<>();
    /**
     * Always the page count plus one after setPageCount, so it includes the moving dot.
     */
    public int totalCircleCount = 6;
    public float connectorStrokeWidth = 1;
    /**
     * While true, the last slot is drawn as a plus. onDraw clears it once the moving dot comes
     * within merge distance of that slot.
     */
    public boolean connected;

    /**
     * Alpha used for all mode 1 drawing. updateVisibleMarkers resets it to maxAlpha while
     * connected is true.
     */
    public int metaballAlpha = 255;
    public final int maxAlpha = 255;

    /**
     * One running animator per slot index. startAnimation cancels the old one in a slot before
     * replacing it.
     */
    public final ValueAnimator[] animators
            = new ValueAnimator[3];

    public final Paint paint = new Paint();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Half-open range [start, end) of marker indices currently attached as children.
     */
    public final int[] visibleRange = new int[2];
    /**
     * Every page marker in page order, attached or not. Only the window in visibleRange are
     * children.
     */
    public final ArrayList markers = new ArrayList<>();
    /**
     * Read from styled attribute index 0, with 15 when the attribute is absent.
     */
    public final int visibleCount;
    public final boolean visible = true;
    public int pageCount;
    public final LayoutInflater inflater;
    /**
     * Mirrors the last value given to setAlpha, so getAlpha reports it. It starts at 1.
     */
    public float alpha = 1.0F;

    public final ActivityCallback updateTask = new ActivityCallback(this, 21);

    public final CaretDrawable caret;
    public final int caretSize;
    /**
     * Starts white with alpha 0, so the mode 2 thumb is invisible until its alpha is raised.
     */
    public final Paint scrollPaint;
    public final int scrollBarHeight;

    /**
     * Rebuilds the circle row from the current radius, margin and totalCircleCount. Each slot i
     * sits at x = i * (2r + gap), and all circles share y = 2.3r. With r 6, gap 36 and six
     * circles, the slots are at 48, 96, … and totalWidth is 288. startDotCenter is 1/6, so the
     * first slot's x, 48, equals startDotCenter * totalWidth.
     */
    public final void layoutCircles() {
        float radius = circleRadius;
        float gap = circleMargin;
        Circle circle = new Circle();
        // The dot's x here is replaced by indicatorPosition on every draw. Its scale of 0.8r makes
        // it smaller than the slots.
        circle.coordinates = new float[]{radius + gap, 2.3f * radius};
        circle.scale = (radius / 5.0f) * 4.0f;
        ArrayList<Circle> arrayListCircles = circles;
        // Cleared first because every setPageCount call rebuilds the whole list.
        arrayListCircles.clear();
        arrayListCircles.add(circle);
        for (int i = 1; i < totalCircleCount; i++) {
            float currentPos = (radius * 2.0f) + gap;
            Circle anotherCircle = new Circle();
            anotherCircle.coordinates = new float[]{(float) i * currentPos, 2.3f * radius};
            anotherCircle.scale = radius;
            arrayListCircles.add(anotherCircle);
        }
        totalWidth = (radius * 2.0f + gap) * (float) totalCircleCount;//circalSize * number
        startDotCenter = 1.0f / (float) totalCircleCount;
        pageFraction = startDotCenter;
    }

    /**
     * Turns an angle in radians and a length into an x, y offset from the origin. onDraw adds a
     * circle centre to get canvas points.
     */
    public static float[] polarToXY(float angle, float radius) {
        return new float[]{(float) ((double) radius * Math.cos(angle)), (float) ((double) radius * Math.sin(angle))};
    }

    /**
     * Inserts a new marker at the page position and then refreshes the window and counts. The
     * index is clamped to [0, size]: with 4 markers, page 10 appends at 4 and page -3 inserts at
     * 0. The marker is inflated unattached, and only refreshMarkerStates adds it as a child when
     * it falls inside the window.
     */
    public void addPage(int page, PageInfo pageInfo, boolean animate, boolean forceUpdate) {
        ArrayList arraylist = markers;
        int index = Math.max(0, Math.min(page, arraylist.size()));
        PageIndicatorMarker indicatorDot = (PageIndicatorMarker) inflater.inflate(R.layout.workspace_indicator_marker, this, false);
        int resId;
        // With forceUpdate and either launcher flag set, a fixed drawable replaces the page's own
        // resId.
        if (forceUpdate && (Utilities2.IS_S10_LAUNCHER || Utilities2.IS_S22_LAUNCHER))
            resId = 0x7f080338;
        else
            resId = pageInfo.resId;
        indicatorDot.setMarkerDrawable(resId);
        arraylist.add(index, indicatorDot);
        refreshMarkerStates(currentPage, animate);
        setPageCount(arraylist.size());
        animateNumPages();
    }

    /**
     * Picks the window of markers to attach around selectedPage, sets each marker's state and
     * moves the dot to the selected page's slot. With visibleCount 15, 20 markers and page 18,
     * from = 11 and end = min(20, 26) = 20. The start is then taken back from the end as 20 - 15 =
     * 5, which keeps the window full near the last page.
     */
    public final void updateVisibleMarkers(int selectedPage, int currentPage, boolean difPages) {

        // A negative page only prints a stack trace. The method still runs, and from clamps to 0.
        if(selectedPage<0)new Throwable().printStackTrace();
        ArrayList arraylist = this.markers;
        int totalMarkerCount = arraylist.size();
        int min = Math.min(totalMarkerCount, this.visibleCount);
        int newFrom = Math.max(0, selectedPage - (min / 2));
        int newTo = Math.min(arraylist.size(), newFrom + this.visibleCount);
        int newRangeStart = newTo - Math.min(arraylist.size(), min);
        boolean newRangeIsDifferent = (this.visibleRange[0] != newRangeStart || this.visibleRange[1] != newTo);
        // When difPages is false, the four transition types are off during the swap so children
        // move at once. They are turned back on below. This needs a LayoutTransition on the view,
        // as the constructor also assumes.
        if (!difPages) {
            LayoutTransition layoutTransition = getLayoutTransition();
            layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }

        // Walks children backwards so removing one does not shift the indices still to be visited.
        for(int i = this.getChildCount() - 1; i >= 0; --i) {
            PageIndicatorMarker indicatorDot = (PageIndicatorMarker)this.getChildAt(i);
            int index = this.markers.indexOf(indicatorDot);
            if (index < newRangeStart || index >= newTo) {
                this.removeView(indicatorDot);
            }
        }

        int i;
        for(i = 0; i < arraylist.size(); ++i) {
            PageIndicatorMarker indicatorDot = (PageIndicatorMarker)arraylist.get(i);
            if (indicatorDot != null) {
                if (i >= newRangeStart && i < newTo) {
                    if (this.indexOfChild(indicatorDot) < 0) {
                        // Ascending order means inserting at i - start keeps the children in the
                        // same order as markers.
                        this.addView(indicatorDot, i - newRangeStart);
                    }

                    // The selected page is activated. The current page, or any page while
                    // customPagesChanged is set, gets the first inactive form. Pages past the
                    // first one or two (two when allowSwipeLeft) that are not the workspace
                    // default page get (true, false). The rest get (true, true).
                    if (i == selectedPage) {
                        indicatorDot.activate(newRangeIsDifferent);
                    } else if (i == currentPage || Launcher.customPagesChanged) {
                        indicatorDot.setInactiveState(newRangeIsDifferent, true);
                    } else if (i > (Launcher.allowSwipeLeft ? 1 : 0) && (this.workspace == null || i != this.workspace.getWorkspaceMDefaultPage(true))) {
                        indicatorDot.setInactiveState(true, false);
                    } else {
                        indicatorDot.setInactiveState(true, true);
                    }
                } else {
                    indicatorDot.setInactiveState(true, true);
                }
            }
        }

        if (!difPages) {
            LayoutTransition layoutTransition = this.getLayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.APPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            layoutTransition.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }

        this.visibleRange[0] = newRangeStart;
        this.visibleRange[1] = newTo;
        // Reset after one pass so the flag only affects the next refresh.
        Launcher.customPagesChanged = false;
        if (this.connected && this.maxAlpha != this.metaballAlpha) {
            this.metaballAlpha = this.maxAlpha;
            this.invalidate();
        }

        // fraction2 is always 0 here, so for 0 <= page < pageCount - 1 the position is (page *
        // pageFraction + startDotCenter) * totalWidth. With 4 pages there are 5 circles,
        // totalWidth is 240 and pageFraction is 0.2. Page 1 gives 0.4 * 240 = 96, which is slot
        // 2's x.
        float updatedIndicatorPosition = this.indicatorPosition;
        float fraction = 0F;
        float fraction2 = (0F * this.pageFraction);
        float dot = this.startDotCenter;
        float fraction1 = (float)selectedPage * this.pageFraction + dot;
        if (selectedPage < this.pageCount - 1 && selectedPage >= 0) {
            float d2 = Math.max(0F, Math.min(fraction2, this.pageFraction)) + fraction1;
            dot = this.totalWidth;
            updatedIndicatorPosition = d2 * dot;
        } else {
            // For the last page or a negative page, a sum at least 1 - startDotCenter puts the dot
            // at that fraction of totalWidth. A sum at most startDotCenter puts it on the first
            // slot. Anything between keeps the previous position.
            fraction2 += fraction1;
            dot = 1.0F - this.startDotCenter;
            if (fraction2 >= dot) {
                fraction = 0.0F;
            } else if (fraction2 <= this.startDotCenter) {
                fraction = 1.0F;
            } else {
                fraction = 0.5F;
            }

            if (fraction >= 1.0F) {
                updatedIndicatorPosition = this.startDotCenter * this.totalWidth;
            } else if (fraction <= 0.0F) {
                updatedIndicatorPosition = dot * this.totalWidth;
            }
        }

        this.indicatorPosition = updatedIndicatorPosition;
        this.invalidate();
        this.animateNumPages();
    }

    /**
     * Same window arithmetic as updateVisibleMarkers, but only the marker at page is activated and
     * all others are inactivated. It leaves indicatorPosition and the layout flags alone.
     */
    public final void refreshMarkerStates(int page, boolean animate) {

        if(page<0)new Throwable().printStackTrace();
        ArrayList arraylist = markers;
        int totalCount = arraylist.size();
        int shownCount = Math.min(totalCount, visibleCount);
        int rangeFrom = Math.max(0, page - shownCount / 2);
        int rangeEnd = Math.min(arraylist.size(), rangeFrom + visibleCount);
        int rangeStart = rangeEnd - Math.min(arraylist.size(), shownCount);
        arraylist.size();
        boolean rangeChanged = visibleRange[0] != rangeStart || visibleRange[1] != rangeEnd;
        if(!animate) {
            LayoutTransition layouttransition = getLayoutTransition();
            layouttransition.disableTransitionType(LayoutTransition.APPEARING);
            layouttransition.disableTransitionType(LayoutTransition.DISAPPEARING);
            layouttransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
            layouttransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        int index;
        for(index = getChildCount() - 1; index >= 0; index--)
        {
            PageIndicatorMarker indicatorMarker = (PageIndicatorMarker) getChildAt(index);
            int markerIndex = markers.indexOf(indicatorMarker);
            if(markerIndex < rangeStart || markerIndex >= rangeEnd)
                removeView(indicatorMarker);
        }

        for(index = 0; index < arraylist.size(); index++) {
            PageIndicatorMarker indicatorMarker = (PageIndicatorMarker) arraylist.get(index);
            if(index >= rangeStart && index < rangeEnd) {
                if(indexOfChild(indicatorMarker) < 0)
                    addView(indicatorMarker, index - rangeStart);
                if(index == page)
                    indicatorMarker.activate(rangeChanged);
                else
                    indicatorMarker.inactivate(rangeChanged);
            } else {
                // Markers outside the window are inactivated even though they are detached, so
                // they are in that state if reattached.
                indicatorMarker.inactivate(true);
            }
        }

        if(!animate) {
            LayoutTransition layouttransition1 = getLayoutTransition();
            layouttransition1.enableTransitionType(LayoutTransition.APPEARING);
            layouttransition1.enableTransitionType(LayoutTransition.DISAPPEARING);
            layouttransition1.enableTransitionType(LayoutTransition.CHANGE_APPEARING);
            layouttransition1.enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        }
        visibleRange[0] = rangeStart;
        visibleRange[1] = rangeEnd;
    }

    /**
     * Animates numPagesProperty from its current value to pageCount in animator slot 1, only when
     * animatedPages differs.
     */
    public final void animateNumPages() {
        if(Float.compare(pageCount, animatedPages) != 0) {
            float values[] = new float[1];
            values[0] = pageCount;
            startAnimation(
                    ObjectAnimator.ofFloat(this, numPagesProperty, values), 1);
        }
    }

    /**
     * Negative pages are ignored. A page past the end removes the last marker. Counts and circles
     * are rebuilt even when no marker existed.
     */
    public final void removePage(int page, boolean forceUpdate) {
        if(page < 0)
            return;
        BitmapDrawable defaultIcon = Launcher.defaultIconDrawable;
        ArrayList arraylist = markers;
        if(arraylist.size() > 0) {
            arraylist.remove(Math.max(0, Math.min(arraylist.size() - 1, page)));
            updateVisibleMarkers(currentPage, selectedPage, forceUpdate);
        }
        setPageCount(arraylist.size());
        animateNumPages();
    }

    /**
     * Ends with pageCount equal to count, or 0 for count <= 0, and pageMap mapping each k below
     * count to k. totalCircleCount becomes count + 1, one moving dot plus one slot per page. So 4
     * pages give 5 circles and slots 1..4.
     */
    public final void setPageCount(int count) {
        pageCount = 0;
        int key = 0;
        int page = 0;
        do {
            if(page >= count)
                break;
            pageMap.put(key, page);
            pageCount = pageCount + 1;
            page++;
            key++;
        } while(true);
        totalCircleCount = count + 1;
        layoutCircles();
        invalidate();
        requestLayout();
    }

    /**
     * Cancelling first keeps at most one animator running per slot. The listener is given the slot
     * index.
     */
    public final void startAnimation(ObjectAnimator animator, int index) {
        if(animators[index] != null)
            animators[index].cancel();
        animators[index] = animator;
        animators[index].addListener(new PageAnimatorListener(this, index));
        animators[index].setDuration(scrollBarFadeDuration);
        animators[index].start();
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Mode 0 adds nothing over what LinearLayout draws.
        if (mode == 0) {
            return;
        } else if (mode == 2) {
            if (scrollRange != 0 && animatedPages != 0) {
                // With width 1080 and animatedPages 4 the thumb is 270 wide. Progress 0.5 puts its
                // left edge at 0.5 * 810 = 405, on a strip scrollBarHeight tall at the bottom.
                float progress = scrollOffset / (float) scrollRange;
                boolean atLeastApi34 = Utilities2.ATLEAST_API34;
                progress = Math.max(0, Math.min(progress, 1));
                int w = (int)(canvas.getWidth() / animatedPages);
                int scrollerOffset = (int)(progress * (canvas.getWidth() - w));
                canvas.drawRect((float) scrollerOffset, (float) (canvas.getHeight() - scrollBarHeight), (float) (scrollerOffset + w), (float) canvas.getHeight(), scrollPaint);
            }
        } else if (mode == 1) {
            Circle firstDot = (Circle)circles.get(0);
            currentCircle = firstDot;

            // With content mode 2, the infinite scrolling preference on and a wrap from the last
            // page to page 0 in progress, the dot jumps straight to the first slot.
            if (workspace != null && workspace.mLauncher.contentMode == 2) {
                boolean enableFinateScroll = PreferenceManager.getDefaultSharedPreferences(getContext())
                        .getBoolean("pref_destop_enable_infinite_scrolling", false);
                if (enableFinateScroll
                        && workspace.getCurrentPage() == workspace.getPageCount() - 1
                        && workspace.getNextPage() == 0)
                    indicatorPosition = startDotCenter * totalWidth;
            }


            currentCircle.coordinates[0]= indicatorPosition;
            // Saved so the shared paint's alpha can be put back after drawing with metaballAlpha.
            int paintAlpha = paint.getAlpha();
            paint.setAlpha(metaballAlpha);
            rect.left = currentCircle.coordinates[0] - currentCircle.scale;
            rect.top = currentCircle.coordinates[1] - currentCircle.scale;
            rect.right = rect.left + currentCircle.scale * 2;
            rect.bottom = rect.top + currentCircle.scale * 2;
            canvas.drawCircle(rect.centerX(), rect.centerY(), currentCircle.scale, paint);
            final ArrayList arrayListCircles = circles;
            int totalCircles = arrayListCircles.size();
            // Each slot is compared with the moving dot. Beyond circleMergeDistance the slot is
            // drawn plainly, or as a plus when it is last and connected. Within that distance it
            // swells and a connector joins it to the dot.
            for (int circalId = 1; circalId < totalCircles; circalId++) {
                float circleDistance = circleMergeDistance;

                Circle firstCircle = (Circle)arrayListCircles.get(0);
                Circle secondCircle = (Circle)arrayListCircles.get(circalId);
                RectF rectFirst = new RectF();
                rectFirst.left = firstCircle.coordinates[0] - firstCircle.scale;
                rectFirst.top = firstCircle.coordinates[1] - firstCircle.scale;
                rectFirst.right = rectFirst.left + firstCircle.scale * 2;
                rectFirst.bottom = rectFirst.top + firstCircle.scale * 2;
                RectF rectSecond = new RectF();
                rectSecond.left = secondCircle.coordinates[0] - secondCircle.scale;
                rectSecond.top = secondCircle.coordinates[1] - secondCircle.scale;
                rectSecond.right = rectSecond.left + secondCircle.scale * 2;
                rectSecond.bottom = rectSecond.top + secondCircle.scale * 2;
                float rectCenterFirst[] = new float[] {rectFirst.centerX(), rectFirst.centerY()};
                float rectCenterSecond[] = new float[] {rectSecond.centerX(), rectSecond.centerY()};
                float deltaX = rectCenterFirst[0] - rectCenterSecond[0];
                float deltaY = rectCenterFirst[1] - rectCenterSecond[1];
                float distanceBetweenTwoCircles = (float)Math.sqrt(deltaY * deltaY + deltaX * deltaX);

                float circleRadiusFirst = rectFirst.width() / 2.0f;
                float circleRadiusSecond = rectSecond.width() / 2.0f;

                float angle1 = 0.0f;
                float angle2 = 0.0f;
                if (distanceBetweenTwoCircles > circleDistance) {
                    if(circalId == totalCircles - 1 && connected) {
                        // the last slot is drawn as a plus sign
                        paint.setStrokeWidth(connectorStrokeWidth);
                        paint.setStyle(Paint.Style.STROKE);
                        canvas.drawLine(rectSecond.centerX(), rectSecond.top,
                                rectSecond.centerX(), rectSecond.bottom, paint);
                        canvas.drawLine(rectSecond.left, rectSecond.centerY(),
                                rectSecond.right, rectSecond.centerY(), paint);
                        paint.setStyle(Paint.Style.FILL);
                    } else {
                        canvas.drawCircle(rectSecond.centerX(), rectSecond.centerY(),
                                secondCircle.scale, paint);
                    }
                } else {
                    // Swell factor is 1 + 1.3 * (1 - d / merge). At d 0 a slot of radius 6 grows
                    // to 13.8, and at half the merge distance to 9.9.
                    circleRadiusSecond *= (1.0f - distanceBetweenTwoCircles / circleDistance) * 1.3f + 1.0f;
                    canvas.drawCircle(rectSecond.centerX(), rectSecond.centerY(),
                            circleRadiusSecond, paint);

                    // Once the dot reaches the last slot the plus is no longer drawn on later
                    // frames.
                    if (circalId == totalCircles - 1 && connected) {
                        connected = false;
                    }
                }

                // The connector is drawn only for nonzero radii within merge distance where
                // neither circle lies inside the other. This keeps the acos arguments below within
                // -1..1.
                if (circleRadiusFirst != 0 && circleRadiusSecond != 0 && !(distanceBetweenTwoCircles > circleDistance) &&
                        !(distanceBetweenTwoCircles <= Math.abs(circleRadiusFirst - circleRadiusSecond))
                ) {
                    // When the circles overlap, the law of cosines gives each circle's angle to
                    // the intersection points. Otherwise both angles stay 0.
                    if (distanceBetweenTwoCircles < circleRadiusFirst + circleRadiusSecond) {
                        double _angle1 = Math.acos((
                                circleRadiusFirst * circleRadiusFirst +
                                distanceBetweenTwoCircles * distanceBetweenTwoCircles -
                                        circleRadiusSecond * circleRadiusSecond) / (
                                        2.0f * circleRadiusFirst * distanceBetweenTwoCircles));
                        double _angle2 = Math.acos((
                                circleRadiusSecond * circleRadiusSecond +
                                        distanceBetweenTwoCircles * distanceBetweenTwoCircles -
                                        circleRadiusFirst * circleRadiusFirst) / (
                                        2.0f * circleRadiusSecond * distanceBetweenTwoCircles));
                        angle1 = (float) _angle1;
                        angle2 = (float) _angle2;
                    }

                    float vectorAxisBetweenTwoCircles[] = new float[] {rectCenterSecond[0] - rectCenterFirst[0], rectCenterSecond[1] - rectCenterFirst[1]};
                    // Direction from the dot to the slot. outerTangetsAngle is the angle of the
                    // outer common tangent points from each centre.
                    float anchorVectorAngle = (float) Math.atan2(vectorAxisBetweenTwoCircles[1], vectorAxisBetweenTwoCircles[0]);
                    float outerTangetsAngle = (float) Math.acos((circleRadiusFirst - circleRadiusSecond) / distanceBetweenTwoCircles);

                    // The connector's end points sit 0.6 of the way from the intersection angle to
                    // the tangent angle. p5 and p6 lie on the dot either side of the axis, and p7
                    // and p8 lie on the slot facing back.
                    float delta6 = 0.6F * (outerTangetsAngle - angle1);
                    float _angle3 = anchorVectorAngle + angle1 + delta6;
                    float _angle4 = anchorVectorAngle - angle1 - delta6;
                    double delta7 = (Math.PI - (double) angle2 - outerTangetsAngle) * 0.6F;
                    float _angle5 = (float) ((double) anchorVectorAngle + Math.PI - angle2 - delta7);
                    float _angle6 = (float) ((double) anchorVectorAngle - Math.PI + angle2 + delta7);
                    float _angle7 = circleRadiusFirst;
                    float p1[] = polarToXY(_angle3, _angle7);
                    float p2[] = polarToXY(_angle4, _angle7);
                    float p3[] = polarToXY(_angle5, circleRadiusSecond);
                    float p4[] = polarToXY(_angle6, circleRadiusSecond);
                    float p5[] = {
                            p1[0] + rectCenterFirst[0],
                            p1[1] + rectCenterFirst[1]
                    };
                    float p6[] = {
                            p2[0] + rectCenterFirst[0],
                            p2[1] + rectCenterFirst[1]
                    };
                    float p7[] = {
                            p3[0] + rectCenterSecond[0],
                            p3[1] + rectCenterSecond[1]
                    };
                    float p8[] = {
                            p4[0] + rectCenterSecond[0],
                            p4[1] + rectCenterSecond[1]
                    };
                    float _p5[] = {
                            p5[0] - p7[0],
                            p5[1] - p7[1]
                    };
                    // Handle weight is the smaller of 1.2 and the gap between p5 and p7 over the
                    // summed radii, scaled down further as centres close in. Handles therefore
                    // shrink as the circles merge.
                    float defaultWeight = connectorSize * 0.6F;
                    float connectorLineLength = (float) Math.sqrt(_p5[1] * _p5[1] + _p5[0] * _p5[0]);
                    float weight = Math.min(defaultWeight, connectorLineLength / (circleRadiusFirst + circleRadiusSecond));
                    float multiplier = Math.min(1.0F, distanceBetweenTwoCircles * 2.0F / (circleRadiusFirst + circleRadiusSecond)) * weight;
                    float bendOffsetFromCenterP5P7 = circleRadiusFirst * multiplier;
                    float bendOffsetFromCenterP6P8 = circleRadiusSecond * multiplier;

                    // Each control point is offset at right angles to its end point's angle, so
                    // the curves leave the circles tangentially and pinch into a neck. The path
                    // runs p5 to p7, line to p8, curve to p6, then back to p5 and is filled.
                    float _angle8 = (float) Math.PI / 2.0F;
                    float bend0[] = polarToXY(_angle3 - _angle8, bendOffsetFromCenterP5P7);
                    float bend1[] = polarToXY(_angle5 + _angle8, bendOffsetFromCenterP6P8);
                    float bend2[] = polarToXY(_angle6 - _angle8, bendOffsetFromCenterP6P8);
                    float bend3[] = polarToXY(_angle4 + _angle8, bendOffsetFromCenterP5P7);
                    Path path = new Path();
                    path.moveTo(p5[0], p5[1]);
                    float _x0 = p5[0];
                    float bx0 = bend0[0];
                    float _y0 = p5[1];
                    float by0 = bend0[1];
                    float _x1 = p7[0];
                    float bx1 = bend1[0];
                    float _y1 = p7[1];
                    float by1 = bend1[1];
                    path.cubicTo(
                            _x0 + bx0,
                            _y0 + by0,
                            _x1 + bx1,
                            _y1 + by1,

                                p7[0], p7[1]);
                    path.lineTo(p8[0], p8[1]);

                    float _x2 = p6[0];
                    float bx2 = bend3[0];
                    float _y2 = p6[1];
                    float by2 = bend3[1];
                    path.cubicTo(
                            p8[0] + bend2[0],
                            p8[1] + bend2[1],
                            _x2 + bx2,
                            _y2 + by2,
                            p6[0],
                            p6[1]
                    );

                    path.lineTo(p5[0], p5[1]);
                    path.close();
                    canvas.drawPath(path, paint);
                }
            }
            paint.setAlpha(paintAlpha);
        }
    }

    /**
     * Always returns false, so the event is never consumed here. Touches outside the view's height
     * skip the down and page-selection handling.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean pass = false;
        int action = event.getAction();
        float yPos = event.getY();
        // Events above or below the view are ignored, but for the end of the gesture.
        if (yPos < 0 || yPos > getHeight()) {
            pass = true;
        }

        if (!pass) {
            // A down inside the view stops the sliding menu reacting until the matching up or
            // cancel below.
            if (action == MotionEvent.ACTION_DOWN) {
                if (workspace != null && workspace.mLauncher != null) {
                    SlidingMenu slidingMenu = (SlidingMenu)workspace.mLauncher.slidingMenuHolder.store;
                    slidingMenu.viewAbove.touchEnabled = false;
                }
            }

            if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                if (pagedView == null) {
                    return false;
                }

                // Maps x to a slot offset by half a slot and clamps it to a valid page. With
                // content width 240 and 5 circles, each item is 48. x = 100 gives (100 - 24) / 48
                // = 1.58, which truncates to page 1, the page whose slot is centred at 96. With no
                // pages the clamp still yields 0.
                float itemWidth = ((getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * 1.0f) / totalCircleCount;
                int itemIndex = (int)((event.getX() - (itemWidth / 2.0f)) / itemWidth);
                final int clampedIndex = Math.max(0, Math.min(pageCount - 1, itemIndex));
                if (pageMap.containsKey(clampedIndex)) {
                    itemIndex = pageMap.get(clampedIndex);
                } else {
                    itemIndex = clampedIndex;
                }

                // Snapping and vibration happen only on a page change and while no drag has
                // started. A lift uses the plain snap.
                if (itemIndex != pagedView.getCurrentPage()) {
                    if (workspace == null || !workspace.mLauncher.dragController2.dragStarted) {
                        if (action == MotionEvent.ACTION_UP) {
                            pagedView.snapToPage(itemIndex);
                        } else {
                            getContext();
                            pagedView.snapToPage(itemIndex, 0, true);
                        }

                        Context context = getContext();
                        long currentTime = System.currentTimeMillis();
                        // vibrate at most once every 50 ms
                        if (currentTime - AppUtils.timestamp >= 50) {
                            AppUtils.timestamp = currentTime;

                            try {
                                // Vibration failures, including a missing vibrator service, are
                                // caught and only printed. On API 26 and up a 20 ms one-shot
                                // effect is used.
                                Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(android.os.VibrationEffect.createOneShot(20L, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
                                } else {
                                    vibrator.vibrate(20L);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // An up or cancel gives the menu its touch back even above or below the view.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Restores the touch that the down disabled, even for lifts outside the view.
            if (workspace != null && workspace.mLauncher != null) {
                SlidingMenu slidingMenu = (SlidingMenu)workspace.mLauncher.slidingMenuHolder.store;
                slidingMenu.viewAbove.touchEnabled = true;
            }
        }
        return false;
    }

    private int getMetaballAlpha() {
        return metaballAlpha;
    }


    /**
     * Returns the value last passed to setAlpha, not read back from the view.
     */
    @Override
    public final float getAlpha() {
        return alpha;
    }


    /**
     * Receives invalidations from the caret, whose callback is this view. With the flag on, only
     * the drawable's bounds are redrawn.
     */
    @Override
    public final void invalidateDrawable(Drawable drawable) {
        if (Utilities2.FEATURE_FLAG_L)
            invalidate(drawable.getBounds());
        else {
            invalidate();
        }
    }

    /**
     * Mode 2 takes the full offered width and a fixed 28 dp height. Mode 1 asks for totalWidth
     * plus padding, and a height of eight radii plus padding (48 px plus padding at radius 6).
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mode == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width;
            int height;
            if(mode == 2) {
                width = View.MeasureSpec.getSize(widthMeasureSpec);
                height = Utilities2.dpToPx(28F, getResources().getDisplayMetrics());
            } else {
                int desiredWidth = (int) ((float) (getPaddingLeft() + getPaddingRight()) + totalWidth);
                int desiredHeight = (int) (circleRadius * 2.0F * 4F + getPaddingBottom() + getPaddingTop());
                width = resolveSizeAndState(desiredWidth, widthMeasureSpec, 1);
                height = resolveSizeAndState(desiredHeight, heightMeasureSpec, 0);
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Delegates with a default style of 0.
     */
    public PageIndicator(Context context, AttributeSet attributeset)
    {
        this(context, attributeset, 0);
    }

    @Override
    public void setAlpha(float newAlpha) {
        alpha = newAlpha;
        super.setAlpha(newAlpha);
    }

    /**
     * Sizes are scaled by density before layoutCircles runs, so circle positions are in pixels.
     * The merge distance is set from the unscaled radius and then scaled with it.
     * indicatorPosition starts on the first slot. setWillNotDraw(false) is needed for a
     * LinearLayout to call onDraw at all.
     */
    public PageIndicator(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        circles = new ArrayList();
        circleMergeDistance = circleRadius * 5.0F;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator, defStyle, 0);
        visibleCount = a.getInteger(0, 15);

        visibleRange[0] = 0;
        visibleRange[1] = 0;
        inflater = LayoutInflater.from(context);
        a.recycle();
        // Fails unless the layout gives this view a LayoutTransition. The marker updates rely on
        // the same one.
        getLayoutTransition().setDuration(175L);
        setWillNotDraw(false);
        Context context1 = getContext();
        float density = context1.getResources().getDisplayMetrics().density;
        circleRadius *= density;
        circleMargin *= density;
        circleMergeDistance *= density;
        connectorStrokeWidth *= density;
        // -1 is opaque white, used for all circles and connectors.
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        layoutCircles();
        indicatorPosition = startDotCenter * totalWidth;
        caret = new CaretDrawable(context1);
        caretSize = context1.getResources().getDimensionPixelSize(R.dimen.allapps_caret_width);
        context1.getResources().getDimensionPixelSize(R.dimen.allapps_caret_height);
        caret.setBounds(0, 0, caretSize, caretSize);
        caret.setCallback(this);
        Resources res = context1.getResources();
        scrollPaint = new Paint();
        scrollPaint.setColor(0xffffffff);
        scrollPaint.setAlpha(0);
        scrollBarHeight = res.getDimensionPixelSize(R.dimen.scroll_bar_height);

        invalidate();
        requestLayout();
    }

}
