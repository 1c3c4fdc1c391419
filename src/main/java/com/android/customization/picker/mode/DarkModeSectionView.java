package com.android.customization.picker.mode;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.view.inputmethod.CallbackAdapter;

import com.android.wallpaper.picker.SectionView;

import app.ui.clicks.ViewActionListener;

/**
 * Dark mode switch section. A click flips {@link #darkModeEnabled} and hands the new value to
 * {@link #listener} (set by DarkModeSectionController); disabled while power saving is on.
 */
public class DarkModeSectionView extends SectionView {
    public boolean darkModeEnabled;
    public CallbackAdapter listener;

    public DarkModeSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.darkModeEnabled = (context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Every kind outside ViewActionListener's listed ones is the dark mode toggle.
        setOnClickListener(new ViewActionListener(this, 15));
    }
}
