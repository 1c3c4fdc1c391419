/*
 * Builds a bottom sheet that lists widgets to add, either the provider widgets of one app's
 * package and user or the launcher's own CustomAppWidget ids. Both paths clear the sheet and head
 * it through startList, add one row per widget, then call show, which attaches the sheet to the
 * launcher's drag layer at the bottom and slides it up. Tapping a provider row closes the sheet
 * and places a pending widget on the current workspace page; tapping a custom row closes it and
 * hands the id to the launcher. mIsOpen is set by show and cleared by handleClose, so a second
 * close does nothing.
 */
package com.gardera.launcher.widget;

import android.animation.ObjectAnimator;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.gardera.launcher.AbstractFloatingView;
import com.gardera.launcher.LauncherAppWidgetProviderInfo;
import com.gardera.launcher.LauncherLib;
import com.gardera.launcher.R;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.util.PackageUserKey;

import java.util.List;

/**
 * A sheet that slides up from the bottom of the launcher and lists the widgets of one app (icon
 * or preview, label and size in cells). A touch outside it closes it.
 */
public class WidgetsBottomSheet extends AbstractFloatingView {

    /**
     * Used for both the slide-in and the slide-out, in milliseconds.
     */
    private static final long OPEN_DURATION = 267L;

    /** The item whose app's widgets are shown. */
    public ItemInfo originalItemInfo;
    public LauncherLib launcher;

    public WidgetsBottomSheet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetsBottomSheet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        launcher = LauncherLib.fromContext(context);
    }

    /**
     * Lists the widgets of the item's app and slides the sheet in at the bottom of the drag layer.
     */
    public void populateAndShow(ItemInfo itemInfo) {
        // Stored before the early return, so the item is kept even when nothing is shown.
        originalItemInfo = itemInfo;
        // Without a launcher or a target component there is no drag layer or package to list, so
        // the sheet is neither filled nor shown.
        if (launcher == null || itemInfo.getTargetComponent() == null) {
            return;
        }
        String packageName = itemInfo.getTargetComponent().getPackageName();
        // A null user on the item becomes a null user in the key rather than an error here.
        List<AppWidgetProviderInfo> widgets = launcher.getWidgetsProvider().getWidgetsForPackageUser(
                new PackageUserKey(packageName, itemInfo.user != null ? itemInfo.user.user : null));

        Context context = getContext();
        String label = itemInfo.title != null ? itemInfo.title.toString() : packageName;
        // The title ends with the item's title, or with the package name when the item has no
        // title.
        startList(context.getString(R.string.widgets_bottom_sheet_title) + " - " + label);

        // The density is passed to every row so previews and icons load at the screen's own
        // resolution.
        int density = context.getResources().getDisplayMetrics().densityDpi;
        for (AppWidgetProviderInfo info : widgets) {
            addView(createRow(context, info, density));
        }
        show();
    }

    /** Empties the sheet, gives it its padding and background, and heads it with the title. */
    private void startList(String text) {
        // Clears the rows of an earlier populate, since the same sheet can be filled again.
        removeAllViews();
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        setClickable(true);
        setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.quick_option_background_color, null));
        TextView title = new TextView(getContext());
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Lists the launcher's own widgets (CustomAppWidget) and slides the sheet in. */
    public void populateAndShowCustomWidgets() {
        Context context = getContext();
        startList(context.getString(R.string.widgets_bottom_sheet_title));
        // The rows scroll under the title when they don't all fit on the screen.
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(VERTICAL);
        ScrollView scroller = new ScrollView(context);
        scroller.addView(list);
        addView(scroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int id : CustomAppWidget.WIDGET_IDS) {
            CustomAppWidget widget = CustomAppWidget.forId(context, id);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(8), 0, dp(8));
            ImageView preview = new ImageView(context);
            preview.setImageResource(widget.getPreviewImage());
            row.addView(preview, new LinearLayout.LayoutParams(dp(64), dp(64)));
            TextView text = new TextView(context);
            text.setText(widget.getLabel() + "\n" + widget.getSpanX() + " \u00d7 " + widget.getSpanY());
            text.setPadding(dp(12), 0, 0, 0);
            row.addView(text);
            row.setTag(widget);
            // The click closes the sheet without animation before adding, so the sheet is removed
            // at once; id and widget are captured per loop pass.
            row.setOnClickListener(v -> {
                close(false);
                ((com.calleren.launcher.Launcher) launcher).addCustomWidget(id, widget);
            });
            list.addView(row);
        }
        show();
    }

    private void show() {
        ViewGroup dragLayer = launcher.getDragLayer();
        // The sheet is added only once; if it is still attached from an earlier show, it is only
        // animated again.
        if (getParent() == null) {
            FrameLayout.LayoutParams lp = getLayoutParams() instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) getLayoutParams()
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            dragLayer.addView(this, lp);
        }
        // Set before the animation, so a close that comes during the slide-in still runs.
        mIsOpen = true;
        // Slide in from below the screen once the sheet is measured.
        post(() -> {
            // The post waits until layout, when getHeight is real; setting the translation first
            // keeps the sheet below the screen until the animator's first frame.
            setTranslationY(getHeight());
            ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getHeight(), 0f).setDuration(OPEN_DURATION).start();
        });
    }

    private View createRow(Context context, AppWidgetProviderInfo info, int density) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(8), 0, dp(8));

        ImageView preview = new ImageView(context);
        // A provider with no preview image falls back to its icon at the same density.
        Drawable image = info.loadPreviewImage(context, density);
        if (image == null) {
            image = info.loadIcon(context, density);
        }
        preview.setImageDrawable(image);
        preview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = dp(64);
        row.addView(preview, new LinearLayout.LayoutParams(size, size));

        TextView text = new TextView(context);
        CharSequence name = info.loadLabel(context.getPackageManager());
        text.setText(name + "\n" + info.targetCellWidth + " \u00d7 " + info.targetCellHeight);
        // The zero width with weight 1 lets the label fill the space left of the 64 dp preview.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        textParams.setMarginStart(dp(12));
        row.addView(text, textParams);
        row.setTag(info);
        row.setOnClickListener(v -> addToWorkspace(info));
        return row;
    }

    /**
     * A tapped widget goes to the first free cells of the current page as a pending item, which
     * AddItemRunnable binds (or asks the user to allow) and configures.
     */
    private void addToWorkspace(AppWidgetProviderInfo info) {
        close(false);
        com.calleren.launcher.Workspace workspace = ((com.calleren.launcher.Launcher) launcher).workspace;
        com.calleren.launcher.CellLayout layout = workspace.getCurrentDropLayout();
        PendingAddWidgetInfo item = new PendingAddWidgetInfo(LauncherAppWidgetProviderInfo.fromProviderInfo(info));
        // A provider that reports 0 target cells still gets a 1-cell span, for example 0 × 2
        // becomes 1 × 2.
        item.spanX = Math.max(1, info.targetCellWidth);
        item.spanY = Math.max(1, info.targetCellHeight);
        // findCellForSpan fills workspace.mTargetCell with the free position; when no span fits,
        // the out-of-space message is shown and nothing is added.
        if (!layout.findCellForSpan(workspace.mTargetCell, item.spanX, item.spanY)) {
            ((com.calleren.launcher.Launcher) launcher).showOutOfSpaceMessage(false);
            return;
        }
        // The container is -100, the desktop, on the screen id of the current drop layout.
        new com.calleren.launcher.AddItemRunnable(workspace, item, workspace.getIdForScreen(layout), -100L, item).run();
    }

    private int dp(int value) {
        // The cast truncates, so 16 dp at a density of 2.75 gives 44 px, not 44.0 rounded up.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    public void handleClose(boolean animate) {
        // Guards against a second close, for example an outside touch during the slide-out.
        if (!mIsOpen) {
            return;
        }
        mIsOpen = false;
        if (!animate) {
            // Without animation the sheet leaves its parent at once and keeps its current
            // translation.
            removeFromParent();
            return;
        }
        // Starts from the current translation, so a close during the slide-in continues from where
        // the sheet is, down to its full height.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), getHeight());
        animator.setDuration(OPEN_DURATION);
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Removal waits for the end of the slide so the sheet stays visible while it moves
                // out.
                removeFromParent();
            }
        });
        animator.start();
    }

    private void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    @Override
    public boolean isOfType(int type) {
        // A bit test, so a query that combines several floating-view type flags matches when it
        // includes this sheet's flag.
        return (type & TYPE_WIDGETS_BOTTOM_SHEET) != 0;
    }

    /**
     * A touch that goes down outside the sheet closes it.
     */
    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        // Only the down event is checked; moves and ups of a gesture that started inside never
        // close the sheet.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && launcher != null) {
            ViewGroup dragLayer = launcher.getDragLayer();
            if (dragLayer != null && !util.DensityUtil.isEventOverView(this, dragLayer, ev)) {
                close(true);
                // Returning true takes the touch, so the down that closes the sheet does not also
                // reach the views under it.
                return true;
            }
        }
        // Touches inside the sheet, and any touch when there is no launcher or drag layer, are
        // left to normal dispatch.
        return false;
    }
}
