/*
 * Shows a list of apps as pages of icon grids and launches the app that is tapped. syncPages must
 * run first: it replaces all children with pageCount empty SimpleHideGridLayout pages, each sized
 * for the screen. syncPageItems then fills one page with its slice of apps. A tap launches the app
 * by package and class. Touches play press and release animations, and a release also posts a
 * HideAppsTask to run 100 ms later.
 */
package com.calleren.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.util.AppUtils;
import icons.BitmapDrawableWrapper;
import fonts.FontLoader;

import java.util.ArrayList;
import java.util.Objects;

class SimpleHideAppsView extends PagedView implements View.OnClickListener, View.OnTouchListener {
    /**
     * AppInfo entries in display order; a page index times the cells per page gives that page's
     * first entry.
     */
    public ArrayList apps = new ArrayList();
    /**
     * Cleared on the first press, so later presses skip the press animation.
     */
    public boolean canAnimate = true;
    public final Context context;
    /**
     * Number of pages that syncPages builds; it must be set before that call.
     */
    public int pageCount;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof AppInfo) {
            ComponentName componentName = ((AppInfo) tag).componentName;
            Context context = getContext();
            // Launch failures are logged rather than thrown, so a missing activity leaves the view
            // unchanged.
            Intent intent = AppUtils.createLauncherIntent(componentName.getPackageName(), componentName.getClassName());
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Log.w("SimpleHideAppsView", "Unable to launch " + componentName, e);
            }
        }
    }

    @Override // com.calleren.launcher.PagedView
    public final void syncPageItems(int page, boolean immediate) {
        SimpleHideGridLayout simpleHideCellLayout = (SimpleHideGridLayout) getPageAt(page);
        simpleHideCellLayout.removeAllViewsInLayout();
        // Example: a 4 by 4 grid holds 16 apps, so page 2 starts at index 32 and, with 40 apps,
        // ends at 40, placing 8 icons.
        int cellsPerPage = simpleHideCellLayout.columns * simpleHideCellLayout.rows;
        int firstIndex = cellsPerPage * page;
        SimpleHideAppsView appsView = simpleHideCellLayout.appsView;
        ArrayList appList = appsView.apps;
        // A null list asks the hosting HideAppsShowActivity to reload and then reads apps again;
        // any other context type throws ClassCastException.
        if (appList == null) {
            Objects.toString(appList);
            ((HideAppsShowActivity) appsView.context).refreshApps(true);
            appList = appsView.apps;
        }
        int endIndex = Math.min(firstIndex + cellsPerPage, appList.size());
        int index = firstIndex;
        while (index < endIndex) {
            AppInfo appInfo = (AppInfo) appList.get(index);
            NonCheckableTextView textView = new NonCheckableTextView(simpleHideCellLayout.getContext());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawableWrapper(appInfo.iconBitmap, 0, false), null, null);
            // The same resource flag as in syncPages selects icons-only mode, in which no title is
            // set.
            if (!simpleHideCellLayout.getResources().getBoolean(2131034135)) {
                textView.setText(appInfo.title);
                if (appInfo.title != null) {
                    textView.setTextColor(simpleHideCellLayout.getResources().getColor(android.R.color.white));
                    Typeface typeface = FontLoader.getTypeface(simpleHideCellLayout.getContext());
                    if (typeface != null) {
                        textView.setTypeface(typeface, FontLoader.getTypefaceStyle(simpleHideCellLayout.getContext()));
                    }
                }
            }
            textView.setOnClickListener(appsView);
            textView.setOnTouchListener(appsView);
            textView.setTag(appInfo);
            int cellIndex = index - firstIndex;
            // Placement is row-major: cell index 5 with 4 columns lands at column 1, row 1.
            int cellX = cellIndex % simpleHideCellLayout.columns;
            int cellY = cellIndex / simpleHideCellLayout.columns;
            SimpleHideGridLayout.LayoutParams layoutParams = new SimpleHideGridLayout.LayoutParams(-1, -1);
            layoutParams.cellX = cellX;
            layoutParams.cellY = cellY;
            // A cell outside the grid is skipped rather than added.
            if (cellX >= 0 && cellX <= simpleHideCellLayout.columns - 1 && cellY >= 0 && cellY <= simpleHideCellLayout.rows - 1) {
                simpleHideCellLayout.addView(textView, layoutParams);
            }
            index++;
        }
        simpleHideCellLayout.invalidate();
    }

    @Override // com.calleren.launcher.PagedView
    public final void syncPages() {
        // Pages are rebuilt from scratch on each call, and all of them share one layout params
        // object.
        removeAllViews();
        PageLayoutParams pageLayoutParams = new PageLayoutParams(-2, -2);
        Context context = getContext();
        for (int i = 0; i < this.pageCount; i++) {
            SimpleHideGridLayout simpleHideCellLayout = new SimpleHideGridLayout(context);
            simpleHideCellLayout.appsView = this;
            boolean landscape = false;
            boolean smallScreen = true;
            Resources resources = context.getResources();
            boolean iconsOnly = resources.getBoolean(2131034135);
            if (!iconsOnly) {
                simpleHideCellLayout.cellWidth = resources.getDimensionPixelSize(2131165346);
                simpleHideCellLayout.cellHeight = resources.getDimensionPixelSize(2131165344);
            } else {
                simpleHideCellLayout.cellWidth = resources.getDimensionPixelSize(2131165347);
                simpleHideCellLayout.cellHeight = resources.getDimensionPixelSize(2131165345);
            }
            if (simpleHideCellLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscape = true;
            }
            Activity activity = (Activity) context;
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            int densityDpi = displayMetrics.densityDpi;
            int width = defaultDisplay.getWidth();
            int height = defaultDisplay.getHeight();
            // Screen diagonal in inches
            if (((float) Math.sqrt((height * height) + (width * width))) / densityDpi < 4.1f) {
                if (landscape) {
                    simpleHideCellLayout.columns = 4;
                    simpleHideCellLayout.rows = 2;
                } else {
                    simpleHideCellLayout.columns = 3;
                    simpleHideCellLayout.rows = 3;
                }
            } else {
                simpleHideCellLayout.columns = 4;
                if (landscape) {
                    simpleHideCellLayout.rows = 3;
                } else {
                    simpleHideCellLayout.rows = 4;
                }
                smallScreen = false;
            }
            if (!iconsOnly) {
                Point point = new Point();
                Display realDisplay = activity.getWindowManager().getDefaultDisplay();
                try {
                    // If getRealSize throws an Error, getSize is used instead.
                    realDisplay.getRealSize(point);
                } catch (Error e) {
                    realDisplay.getSize(point);
                }
                realDisplay.getMetrics(new DisplayMetrics());
                int shortSide = point.x;
                int realHeight = point.y;
                // The shorter screen side is used for both gaps.
                if (shortSide > realHeight) {
                    shortSide = realHeight;
                }
                int landscapeInset = (landscape && !smallScreen) ? resources.getDimensionPixelSize(2131166076) * 2 : 0;
                // The space left after the cells is split by columns + 3: 720 px with 4 columns of
                // 150 px gives (720 - 600) / 7 = 17 px. The height gap uses the same formula, less
                // twice an inset on large landscape screens.
                simpleHideCellLayout.widthGap = (shortSide - (simpleHideCellLayout.columns * simpleHideCellLayout.cellWidth)) / (simpleHideCellLayout.columns + 3);
                simpleHideCellLayout.heightGap = ((shortSide - landscapeInset) - (simpleHideCellLayout.columns * simpleHideCellLayout.cellWidth)) / (simpleHideCellLayout.columns + 3);
            } else {
                // Icons-only mode uses a fixed gap from resources, with the width gap set to twice
                // the height gap.
                simpleHideCellLayout.heightGap = resources.getDimensionPixelSize(2131166078);
                simpleHideCellLayout.widthGap = simpleHideCellLayout.heightGap * 2;
            }
            addView(simpleHideCellLayout, pageLayoutParams);
        }
    }

    public SimpleHideAppsView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override // com.calleren.launcher.PagedView
    public final void onChildViewAdded(View parent, View child) {
        super.onChildViewAdded(parent, child, false);
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getTag() instanceof AppInfo) {
            // Only views tagged with an AppInfo animate, and fillAfter keeps each animation's
            // final state.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.canAnimate) {
                Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_004a);
                loadAnimation.setFillAfter(true);
                view.startAnimation(loadAnimation);
                this.canAnimate = false;
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                Animation loadAnimation2 = AnimationUtils.loadAnimation(getContext(), R.anim.anim_004b);
                loadAnimation2.setFillAfter(true);
                HideAppsTask hideAppsTask = new HideAppsTask(this, 1);
                view.startAnimation(loadAnimation2);
                // Any pending task is removed before posting. An exception here, such as the decor
                // view having no handler, is ignored.
                try {
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().removeCallbacks(hideAppsTask);
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().postDelayed(hideAppsTask, 100L);
                } catch (Exception e) {
                }
            }
        }
        // Returning false lets the click listener still receive the tap.
        return false;
    }

    public SimpleHideAppsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0);
        this.context = context;
        setAlwaysDrawnWithCacheEnabled(false);
    }
}
