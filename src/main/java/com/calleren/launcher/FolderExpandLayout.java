package com.calleren.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CardContentBinding;
import app.databinding.CardContentBindingImpl;

/**
 * A folder shown open on the home screen (folder_icon_expand): a card holding a grid of the
 * folder's items and, for layout type 2, its title. layoutType is the folder's pageCount: 0 is a
 * 3 x 3 grid, 1 a row of 4, 2 a 4-column grid over the folder's span.
 */
public class FolderExpandLayout extends FrameLayout {
    public final Launcher launcher;
    public final DeviceProfile profile;
    public final IconCache iconCache;
    public FolderIcon folderIcon;
    public FolderInfo2 folderInfo;
    public int layoutType;
    public RecyclerView mRecyclerView;
    public CardContentBinding binding;
    public int labelColor;
    public int cellWidth;
    public int cellHeight;

    public FolderExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = (Launcher) androidx.room.LauncherHelpers.getLauncherContext(context);
        AppContextHolder app = AppContextHolder.getInstance(context);
        profile = (DeviceProfile) app.profileHolder.profile;
        iconCache = app.iconCache;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = findViewById(2131362437);
        binding = new CardContentBindingImpl(null, this, (CardView) findViewById(2131362361),
                (TextView) findViewById(2131362438), (NestedScrollView) findViewById(2131363150));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int columns = layoutType == 0 ? 3 : 4;
        int width = w - getPaddingLeft() - getPaddingRight();
        int height = h - getPaddingTop() - getPaddingBottom();
        cellWidth = width / columns;
        cellHeight = layoutType == 0 ? height / 3 : layoutType == 1 ? height : cellWidth;
        if (mRecyclerView != null && mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
