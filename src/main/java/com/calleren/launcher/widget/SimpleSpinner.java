/*
 * An ImageView that acts as the trigger for a SpinnerDropdown popup. The view registers itself as
 * its own click listener, and setOnClickListener only stores an outside listener instead of
 * replacing it, so onClick decides on each click whether to toggle the popup or hand the click on.
 * The popup's width, theme, entries and background come from the Spinner styleable attributes read
 * once in the constructor, and a shown popup is dismissed when the view leaves the window.
 */
package com.calleren.launcher.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;

import app.popup.PickCallback;
import app.popup.SpinnerDropdown;

import com.calleren.launcher.AppListAdapter;
import com.calleren.launcher.R;

public class SimpleSpinner extends ImageView implements View.OnClickListener {
    public final SpinnerDropdown popup;
    public FrameLayout container;
    /**
     * -1 means no position is selected.
     */
    public int selectedPosition = -1;
    public final Rect anchorBounds = new Rect();
    public OnClickListener userClickListener = null;
    public final int popupWidth;
    public PickCallback selectionListener = null;
    public AppListAdapter host;
    public final CharSequence[] entries;

    public SimpleSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnClickListener(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Spinner, defStyleAttr, 0);
        // Defaults to WRAP_CONTENT when dropDownWidth is absent.
        this.popupWidth = a.getLayoutDimension(R.styleable.Spinner_android_dropDownWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int resourceId = a.getResourceId(R.styleable.Spinner_popupTheme, 0);
        if (resourceId != 0) {
            // Only the popup is built with the themed context; the view itself was already created
            // with the original one.
            context = new ContextThemeWrapper(context, resourceId);
        }
        this.entries = a.getTextArray(R.styleable.Spinner_android_entries);
        this.popup = new SpinnerDropdown(this, context, attrs, defStyleAttr);
        this.popup.setBackgroundDrawable(a.getDrawable(R.styleable.Spinner_android_popupBackground));
        // Called after all attribute reads, since the array cannot be used once recycled.
        a.recycle();
    }

    @Override
    public final void setOnClickListener(OnClickListener l) {
        this.userClickListener = l;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ListPopupWindow popup = this.popup;
        // Dismissing here keeps a shown popup from outliving the view it is anchored to.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    public final void togglePopup(View view) {
        if (this.popup.isShowing()) {
            this.popup.dismiss();
        } else {
            this.popup.setAnchorView(view);
            this.popup.show();
        }
    }

    @Override
    public final void onClick(View view) {
        // A selected view always toggles the popup; otherwise a stored listener takes the click
        // instead.
        if (view.isSelected() || this.userClickListener == null) {
            togglePopup(view);
        } else {
            this.userClickListener.onClick(view);
        }
    }
}
