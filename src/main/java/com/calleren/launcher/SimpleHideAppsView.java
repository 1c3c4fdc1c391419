package com.calleren.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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

/**
 * Pages of apps in a grid. A tap launches the app, and press/release plays animations.
 */
class SimpleHideAppsView extends PagedView implements View.OnClickListener, View.OnTouchListener {
    public ArrayList apps = new ArrayList();
    public boolean canAnimate = true;
    public final Context context;
    /**
     * syncPages builds exactly this many pages. Apps beyond pageCount times the cells per page are
     * never shown.
     */
    public int pageCount;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof AppInfo) {
            ComponentName componentName = ((AppInfo) tag).componentName;
            Context context = getContext();
            Intent intent = AppUtils.createLauncherIntent(componentName.getPackageName(), componentName.getClassName());
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                Log.w("SimpleHideAppsView", "Unable to launch " + componentName, e);
            }
        }
    }

    @Override // com.calleren.launcher.PagedView
    public final void syncPageItems(int i, boolean z) {
        SimpleHideGridLayout simpleHideCellLayout = (SimpleHideGridLayout) getPageAt(i);
        simpleHideCellLayout.removeAllViewsInLayout();
        int i2 = simpleHideCellLayout.columns * simpleHideCellLayout.rows;
        int i3 = i2 * i;
        SimpleHideAppsView appsView = simpleHideCellLayout.appsView;
        ArrayList arrayList = appsView.apps;
        // A null list asks the host activity to load hidden apps, then rereads it. The context
        // must be HideAppsShowActivity.
        if (arrayList == null) {
            Objects.toString(arrayList);
            ((HideAppsShowActivity) appsView.context).refreshApps(true);
            arrayList = appsView.apps;
        }
        int min = Math.min(i3 + i2, arrayList.size());
        int i4 = i3;
        while (i4 < min) {
            AppInfo appInfo = (AppInfo) arrayList.get(i4);
            NonCheckableTextView textView = new NonCheckableTextView(simpleHideCellLayout.getContext());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawableWrapper(appInfo.iconBitmap, 0, false), null, null);
            // When this boolean resource is true, icons are shown without labels.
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
            // Row-major placement within the page: index 5 with 4 columns goes to cellX 1, cellY
            // 1.
            int i5 = i4 - i3;
            int i6 = i5 % simpleHideCellLayout.columns;
            int i7 = i5 / simpleHideCellLayout.columns;
            SimpleHideGridLayout.LayoutParams layoutParams = new SimpleHideGridLayout.LayoutParams(-1, -1);
            layoutParams.cellX = i6;
            layoutParams.cellY = i7;
            // Cells outside the grid are dropped. Since the slice holds at most columns×rows
            // items, every item fits.
            if (i6 >= 0 && i6 <= simpleHideCellLayout.columns - 1 && i7 >= 0 && i7 <= simpleHideCellLayout.rows - 1) {
                simpleHideCellLayout.addView(textView, layoutParams);
            }
            i4++;
        }
        simpleHideCellLayout.invalidate();
    }

    @Override // com.calleren.launcher.PagedView
    public final void syncPages() {
        removeAllViews();
        PageLayoutParams pageLayoutParams = new PageLayoutParams(-2, -2);
        Context context = getContext();
        for (int i = 0; i < this.pageCount; i++) {
            SimpleHideGridLayout simpleHideCellLayout = new SimpleHideGridLayout(context);
            simpleHideCellLayout.appsView = this;
            boolean z = false;
            boolean smallScreen = true;
            Resources resources = context.getResources();
            boolean z2 = resources.getBoolean(2131034135);
            if (!z2) {
                simpleHideCellLayout.cellWidth = resources.getDimensionPixelSize(2131165346);
                simpleHideCellLayout.cellHeight = resources.getDimensionPixelSize(2131165344);
            } else {
                simpleHideCellLayout.cellWidth = resources.getDimensionPixelSize(2131165347);
                simpleHideCellLayout.cellHeight = resources.getDimensionPixelSize(2131165345);
            }
            // Orientation 2 is ORIENTATION_LANDSCAPE.
            if (simpleHideCellLayout.getResources().getConfiguration().orientation == 2) {
                z = true;
            }
            Activity activity = (Activity) context;
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            defaultDisplay.getMetrics(displayMetrics);
            int i2 = displayMetrics.densityDpi;
            int width = defaultDisplay.getWidth();
            int height = defaultDisplay.getHeight();
            // Screen diagonal in inches
            if (((float) Math.sqrt((height * height) + (width * width))) / i2 < 4.1f) {
                // Small screens get 4×2 in landscape and 3×3 in portrait. Others get 4 columns
                // with 3 rows in landscape and 4 in portrait.
                if (z) {
                    simpleHideCellLayout.columns = 4;
                    simpleHideCellLayout.rows = 2;
                } else {
                    simpleHideCellLayout.columns = 3;
                    simpleHideCellLayout.rows = 3;
                }
            } else {
                simpleHideCellLayout.columns = 4;
                if (z) {
                    simpleHideCellLayout.rows = 3;
                } else {
                    simpleHideCellLayout.rows = 4;
                }
                smallScreen = false;
            }
            if (!z2) {
                Point point = new Point();
                Display defaultDisplay2 = activity.getWindowManager().getDefaultDisplay();
                try {
                    // If getRealSize throws an Error, getSize is used instead.
                    defaultDisplay2.getRealSize(point);
                } catch (Error e) {
                    defaultDisplay2.getSize(point);
                }
                defaultDisplay2.getMetrics(new DisplayMetrics());
                int i3 = point.x;
                int i4 = point.y;
                // The shorter side is used, so the gaps stay the same across rotation.
                if (i3 > i4) {
                    i3 = i4;
                }
                int dimensionPixelSize = (z && !smallScreen) ? resources.getDimensionPixelSize(2131166076) * 2 : 0;
                // Leftover width is spread over columns+3 slots. Example: 1080 short side with 4
                // columns of 200 gives (1080−800)/7 = 40.
                simpleHideCellLayout.widthGap = (i3 - (simpleHideCellLayout.columns * simpleHideCellLayout.cellWidth)) / (simpleHideCellLayout.columns + 3);
                // Uses the same short-side formula, less twice a dimension in landscape on larger
                // screens.
                simpleHideCellLayout.heightGap = ((i3 - dimensionPixelSize) - (simpleHideCellLayout.columns * simpleHideCellLayout.cellWidth)) / (simpleHideCellLayout.columns + 3);
            } else {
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
    public final void onChildViewAdded(View view, View view2) {
        super.onChildViewAdded(view, view2, false);
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getTag() instanceof AppInfo) {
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
                try {
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().removeCallbacks(hideAppsTask);
                    ((Activity) getContext()).getWindow().getDecorView().getHandler().postDelayed(hideAppsTask, 100L);
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    public SimpleHideAppsView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, 0);
        this.context = context;
        setAlwaysDrawnWithCacheEnabled(false);
    }
}
