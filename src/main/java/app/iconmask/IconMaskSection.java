/*
 * Builds the icon-mask picker section. createView fills options with a default entry plus three
 * masks chosen by a boolean resource, then hands them to a ViewPager2 whose MaskPagerAdapter
 * splits them into pages of rows × columns cells. A row of indicator dots, one per page, follows
 * the pager through PageIndicatorListener. The adapters and MaskPickerCallbacks read options,
 * selected and sectionView straight from this object, so those only hold values once createView
 * has run. scheduleUpdate debounces selection changes by keeping at most one delayed
 * DispatchRunnable posted.
 */
package app.iconmask;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.android.customization.model.mask.IconMaskOption;
import com.android.customization.picker.mask.IconMaskSectionView;
import com.android.wallpaper.picker.SectionView;
import com.ironsource.sdk.mediation.R;

import java.util.ArrayList;

import app.iconback.IconBackRepository;
import app.tasks.DispatchRunnable;
import app.wallpaper.picker.SectionController;
import app.wallpaper.picker.WallpaperViewModel;

public final class IconMaskSection implements SectionController {
    public final AppCompatActivity activity;
    public final IconBackRepository listener;
    public final BackgroundLoader callback;
    public final WallpaperViewModel controller;

    public final MaskPickerCallbacks maskCallbacks;
    /**
     * The update last posted by scheduleUpdate, kept so the next call can cancel it.
     */
    public DispatchRunnable pageTimer;
    public ViewPager2 pager;
    public IconMaskSectionView sectionView;

    /**
     * Every mask choice in display order; page p shows indices p × 8 through p × 8 + 7.
     */
    public final ArrayList options = new ArrayList();
    /**
     * rows × columns gives 8 cells per page, the unit for page counts and per-page indexing in
     * both adapters.
     */
    public final int rows = 2;
    public final int columns = 4;
    /** The selected mask tile (ItemClickListener kind 6 moves the selection). */
    public ImageView selectedView;
    /**
     * Options currently chosen; binding marks a tile selected when its option is here, and the
     * opacity slider writes into element 0.
     */
    public final ArrayList selected = new ArrayList();

    public IconMaskSection(FragmentActivity fragmentActivity, IconBackRepository talkBackListener, BackgroundLoader callback, WallpaperViewModel wallpaperViewModel) {
        this.activity = (AppCompatActivity) fragmentActivity;
        this.listener = talkBackListener;
        this.callback = callback;
        this.controller = wallpaperViewModel;
        this.maskCallbacks = new MaskPickerCallbacks(this);
    }

    @Override
    public final boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public final SectionView createView(Context context) {
        // Kept in a field because scheduleUpdate posts to it, and the adapters read its padding to
        // size tiles.
        sectionView = (IconMaskSectionView) LayoutInflater.from(context).inflate(2131558708, (ViewGroup) null);
        Resources resources = context.getResources();
        // Listed first, so it is cell 0 of page 0, whose background the grid clears.
        options.clear();
        options.add(new IconMaskOption("Default Shape", 2131231465, "none"));
        // This boolean resource picks three masks with fixed names or three with localized names;
        // both sets include icon_back_colorful_mask and iconback_bird_mask.
        if (context.getResources().getBoolean(2131034133)) {
            options.add(new IconMaskOption("Big", 2131231701, "icon_back_colorful_mask"));
            options.add(new IconMaskOption("Medium", 2131231702, "icon_back_spirograph_mask"));
            options.add(new IconMaskOption("Small", 2131231703, "iconback_bird_mask"));
        } else {
            options.add(new IconMaskOption(resources.getString(2131952149), 2131231616, "icon_back_colorful_mask"));
            options.add(new IconMaskOption(resources.getString(2131952144), 2131231700, "iconback_bird_mask"));
            options.add(new IconMaskOption(resources.getString(2131952151), 2131231704, "iconback_purecolor_mask"));
        }
        ViewPager2 viewPager2 = (ViewPager2) sectionView.findViewById(2131362592);
        pager = viewPager2;
        MaskPagerAdapter maskPagerAdapter = new MaskPagerAdapter(this, context);
        viewPager2.setAdapter(maskPagerAdapter);
        // Ceiling division. With 4 options and 8 cells per page, 4 / 8 = 0 and the remainder 4
        // adds a page, giving 1. This matches MaskPagerAdapter.getItemCount.
        int size = options.size() / (columns * rows);
        if (options.size() % (columns * rows) > 0) {
            size++;
        }
        // One indicator dot per page.
        LinearLayout linearLayout = (LinearLayout) sectionView.findViewById(2131362616);
        // Dot width and height, truncated to whole pixels from the dimension resources.
        int dimension = (int) context.getResources().getDimension(2131166924);
        int dimension2 = (int) context.getResources().getDimension(2131166923);
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(context);
            linearLayout.addView(imageView, new ViewGroup.LayoutParams(dimension, dimension2));
            imageView.setImageResource(2131231813);
            imageView.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        }
        // Every dot starts with the same tint; the listener sets selection and alpha once a page
        // is selected.
        pager.registerOnPageChangeCallback(new PageIndicatorListener(linearLayout));
        return sectionView;
    }

    // Replaces any pending update with a new one posted after 100 ms.
    public static void scheduleUpdate(IconMaskSection section) {
        DispatchRunnable dispatchRunnable = section.pageTimer;
        if (dispatchRunnable != null) {
            // Cancelling first means rapid slider moves run only the last update, 100 ms after the
            // final move.
            section.sectionView.removeCallbacks(dispatchRunnable);
        }
        // With nothing selected, the pending update is cancelled and no new one is posted.
        if (section.selected.size() > 0) {
            DispatchRunnable dispatchRunnable2 = new DispatchRunnable(section, 3);
            section.pageTimer = dispatchRunnable2;
            section.sectionView.postDelayed(dispatchRunnable2, 100);
        }
    }

    /**
     * Nothing happens on pause, save or release; options and selection are not written to the
     * Bundle.
     */
    @Override
    public final void onPause() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void release() {
    }

}
