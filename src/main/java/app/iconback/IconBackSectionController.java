/*
 * Builds and drives the icon-back section: createView inflates it, installs the paging adapter and
 * the page indicator dots, and starts observing the color view model's option list. Each emission
 * in onChanged refills the shared options list, queues a repository task on the single-thread
 * executor, rebuilds the dots and refreshes the adapter. The adapter, the slider listener and the
 * mapper all read or write this controller's public fields, so options, columns, context,
 * lifecycleOwner, viewModel and repository must be set before createView runs. pendingOptions is
 * what gets saved, while selectedOption is what the sliders edit.
 */
package app.iconback;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.icon.BackgroundTask;
import app.util.AppUtils;
import app.wallpaper.picker.ColorViewModel;
import app.wallpaper.picker.SectionController;
import app.wallpaper.picker.WallpaperViewModel;

import com.android.customization.model.color.OptionFilter;
import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.picker.iconback.IconBackSectionView;
import com.android.wallpaper.picker.SectionView;
import com.ironsource.sdk.mediation.R;


import java.util.ArrayList;

public final class IconBackSectionController implements SectionController, Observer {

    /**
     * Shared list rendered by the adapter and refilled by IconBackOptionMapper; cleared on each
     * onChanged.
     */
    public ArrayList options;
    public Context context;
    public Activity activity;
    public LifecycleOwner lifecycleOwner;
    public IconBackSectionView sectionView;
    public IconBackAdapter adapter;
    public ViewPager2 viewPager;
    public IconBackOption selectedOption;
    /**
     * The options that persistOptions saves; the first entry also picks the page opened on create.
     */
    public ArrayList pendingOptions;
    /**
     * Options per page; used as a divisor everywhere, so it must be nonzero.
     */
    public int columns;
    public IconBackAdjustListener saveCallback;
    public IconBackRepository repository;
    public WallpaperViewModel stateHolder;
    public ColorViewModel viewModel;

    /**
     * Saves pendingOptions with a type-2 listener; a null list skips the save without any
     * callback.
     */
    public static void persistOptions(IconBackSectionController mSectionController) {
        if (mSectionController.pendingOptions != null) {
            IconBackAdjustListener listener = new IconBackAdjustListener(mSectionController, 2);
            IconBackRepository iconBackRepository = mSectionController.repository;
            iconBackRepository.saveOptions(mSectionController.pendingOptions, listener);
        }
    }

    @Override
    public final boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public final SectionView createView(Context context) {
        sectionView =
                (IconBackSectionView)
                        LayoutInflater.from(context).inflate(2131558703, null);
        TextView titleView = sectionView.findViewById(2131362585);
        // When the integer resource exceeds one, the title becomes a formatted string with that
        // number filled in.
        if (context.getResources().getInteger(2131427400) > 1) {
            titleView.setText(context.getResources().getString(2131952091, context.getResources().getInteger(2131427400)));
        }
        viewPager = sectionView.findViewById(2131362584);
        ((MutableLiveData) viewModel.colorLazy.getValue()).observe(lifecycleOwner, this);
        // If observe above delivers a value at once, onChanged runs while adapter is still null
        // and skips the refresh.
        adapter = new IconBackAdapter(this);
        viewPager.setAdapter(adapter);
        // Same ceiling division as getItemCount, giving one dot per page; 4 options in 3 columns
        // gives 2 dots.
        int pageCount = options.size() / columns + (options.size() % columns > 0 ? 1 : 0);
        LinearLayout indicatorLayout = sectionView.findViewById(2131362616);
        int width = (int) context.getResources().getDimension(2131166924);
        int height = (int) context.getResources().getDimension(2131166923);
        // Cleared first so repeated setup does not stack extra dots.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
            indicatorLayout.addView(imageView, lp);
            imageView.setImageResource(2131231813);
            imageView.setImageTintList(
                    ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        }
        IconBackRepository repository = this.repository;
        // Set before any save from this section, so persistOptions writes to the preview key.
        repository.previewMode = true;
        BackgroundTask backgroundTask = new BackgroundTask(repository, 2);
        // run() is called directly, so this task runs on the calling thread, not on the executor.
        backgroundTask.run();
        viewPager.registerOnPageChangeCallback(new IndicatorPageListener(indicatorLayout));
        // Open the page that holds the first pending option.
        if (AppUtils.isCollectionNotEmpty(pendingOptions)) {
            IconBackOption selectedOption = (IconBackOption) pendingOptions.get(0);
            // Only the first pending option is matched, by backTitle; a match at index 5 with 3
            // columns opens page 1.
            for (int i2 = 0; i2 < options.size(); i2++) {
                if (TextUtils.equals(
                        selectedOption.backTitle, ((IconBackOption) options.get(i2)).backTitle)) {
                    int page = i2 / columns;
                    if (page < pageCount) {
                        viewPager.setCurrentItem(page);
                        return sectionView;
                    }
                }
            }
            // With no matching title the pager stays on its first page.
            return sectionView;
        }
        return sectionView;
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onChanged(Object result) {
        ArrayList list = (ArrayList) result;
        ArrayList options = this.options;
        // Clearing and refilling keeps the same list object that the adapter reads through this
        // controller.
        options.clear();
        list.stream()
                .filter(new OptionFilter(5))
                .forEach(new IconBackOptionMapper(this));
        androidx.core.view.inputmethod.CallbackAdapter callback = new androidx.core.view.inputmethod.CallbackAdapter(this, 15);
        IconBackRepository repository = this.repository;
        androidx.browser.trusted.TaskRunnable task = new androidx.browser.trusted.TaskRunnable(21, repository, callback);
        // Queued on the shared single-thread executor, so it runs off this thread after any
        // earlier queued work.
        IconBackRepository.executor.submit(task);
        // Dots are rebuilt as in createView, since the option count can change between emissions.
        int pageCount = options.size() / columns + (options.size() % columns > 0 ? 1 : 0);
        LinearLayout indicatorLayout = sectionView.findViewById(2131362616);
        int width = (int) context.getResources().getDimension(2131166924);
        int height = (int) context.getResources().getDimension(2131166923);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            ImageView imageView = new ImageView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
            indicatorLayout.addView(imageView, lp);
            imageView.setImageResource(2131231813);
            imageView.setImageTintList(
                    ColorStateList.valueOf(context.getResources().getColor(R.color.colorPrimary)));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public final void release() {
    }
}
