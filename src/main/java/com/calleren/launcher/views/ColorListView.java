/*
 * Shows a row of color swatches plus an image button for choosing a folder's background color.
 * Inflation gives each ColorView child a palette entry by its child index, and every child gets
 * this view as its click listener. Tapping a swatch saves the color for the folder, repaints the
 * folder and updates the check marks. Tapping the image opens a full color-picker dialog instead.
 * onSizeChanged spreads the children evenly across the width.
 */
package com.calleren.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.util2.MathStringUtils;
import app.prefs.PrefsUtil;

import com.android.colorpicker.ColorPickerPreference;
import com.calleren.launcher.ClingHideListener;
import com.calleren.launcher.ColorPreferenceListener;
import com.calleren.launcher.Folder;
import com.calleren.launcher.FolderIcon;
import com.calleren.launcher.R;

import app.folder.ColorPickTarget;

import prefs.PrefsHelper;

public class ColorListView extends LinearLayout implements View.OnClickListener {
    /**
     * These are the five palette colors. The first comes from a color resource and the other four
     * are fixed ARGB values.
     */
    public final int[] colors;
    public int selectedColor;
    /**
     * This target is cast to Folder in onClick, so it has to be a Folder for a click to work.
     * While it is null, clicks do nothing.
     */
    public ColorPickTarget folder;

    public ColorListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colors = new int[]{
                getResources().getColor(R.color.folder_preview_icon_background_color),
                0xFF9EBCD4,
                0xFF8EC4B4,
                0xFFD4B48D,
                0xFFD9C89C
        };

        // The first palette entry starts out as the selected color, so its swatch is the one
        // checked after inflation.
        selectedColor = colors[0];
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void setAnimatedVisible(boolean prevVisible) {
        if (prevVisible) {
            setAlpha(0.0f);
            setVisibility(View.VISIBLE);
            animate().alpha(1.0f).setDuration(150).setListener(null).start();
        } else {
            // Fading out runs for the same 150 ms as fading in, and the listener is left to act
            // when the fade ends. Fading in resets alpha to 0 before becoming visible so the fade
            // does not jump.
            animate().alpha(0.0f).setDuration(150).setListener(new ClingHideListener(this, 7)).start();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v instanceof ColorView) {
            if (folder != null) {
                int color = ((ColorView) v).color;
                Folder target = (Folder) folder;
                Context context = target.getContext();
                long itemId = target.folderInfo.id;
                // store the picked color per folder
                PrefsHelper.getInstance(context).putInt(color, PrefsHelper.getPrefsName(context),
                        MathStringUtils.proportion9("pref_folder_background_color_", itemId));
                target.updateColorTheme(color);
                FolderIcon folderIcon = target.folderIcon;
                // The folder icon is only redrawn when the One UI style is active.
                if (folderIcon != null && Folder.isOneUiStyle) {
                    folderIcon.invalidate();
                }
                target.invalidate();
                selectedColor = color;
                // The check mark is recomputed for every swatch, so exactly the swatches that
                // match the new color are marked.
                for (int i = 0; i < getChildCount(); ++i) {
                    View child = getChildAt(i);
                    if (child instanceof ColorView) {
                        ((ColorView) child).selected = ((ColorView) child).color == selectedColor;
                        child.invalidate();
                    }
                }
            }
        } else if (v instanceof ImageView) {
            if (folder != null) {
                Folder target = (Folder) folder;
                // The dialog starts from the folder's saved background color, with the alpha
                // slider and hex entry switched off.
                int color = PrefsUtil.getFolderBackgroundColor(target.getContext(), target.folderInfo.id);
                ColorPickerPreference preference = new ColorPickerPreference(target.getContext());
                preference.alphaSliderEnabled = false;
                preference.hexValueEnabled = false;
                preference.setValue(color);
                preference.setOnPreferenceChangeListener(new ColorPreferenceListener(target, 1));
                preference.showDialog();
            }
        }
    }


    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            child.setOnClickListener(this);
            // Children are matched to colors by their position among all children, including
            // non-swatch ones. A swatch at index 5 or higher gets no palette color.
            if (child instanceof ColorView && colors.length > i) {
                ((ColorView) child).color = colors[i];
                child.invalidate();
                ((ColorView) child).selected = colors[i] == selectedColor;
                child.invalidate();
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int totalWidth = 0;
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            totalWidth = totalWidth + child.getMeasuredWidth();
        }
        // spread the children evenly across the available width
        if (totalWidth > 0 && getChildCount() > 1) {
            // The leftover width is split into one gap per child. For example, a 600-pixel row
            // with five 80-pixel children has 200 pixels spare, which gives a 40-pixel margin.
            // Children 1 to 4 each get a 40-pixel left margin and the last one also gets a
            // 40-pixel right margin, which uses up the 200 pixels. The first child keeps its own
            // left margin.
            int margin = (getMeasuredWidth() - totalWidth) / getChildCount();
            for (int i = 1; i < getChildCount(); ++i) {
                View child = getChildAt(i);
                LayoutParams layoutParams = ((LayoutParams) child.getLayoutParams());
                layoutParams.leftMargin = margin;
                if (i == getChildCount() - 1) {
                    layoutParams.rightMargin = margin;
                }
            }
        }

        // requestLayout runs even when no margins changed, so the new margins take effect on the
        // next layout pass.
        requestLayout();
    }
}
