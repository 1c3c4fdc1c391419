package app.icon;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.customization.model.color.OptionFilter;
import com.android.customization.model.decorator.IconDecOption;
import com.android.wallpaper.picker.SectionView;

import java.util.ArrayList;

import app.util3.DispatchConsumer;
import app.wallpaper.picker.ColorViewModel;
import app.wallpaper.picker.SectionController;
import app.wallpaper.picker.WallpaperViewModel;

/**
 * Picker section for icon decorations: a list of the decoration options, two per row. Tapping one
 * makes it the selection and opens the edit sheet, whose sliders (sliderListener) change its size
 * and offsets; every change is written to the provider's preview key. options is filled from the
 * observed list of downloaded artwork entries, each mapped by DispatchConsumer kind 3.
 */
public final class DecorationSection implements SectionController, Observer {
    public final Activity activity;
    public final Context context;
    public final DecorationOptionsWriter writer;
    /** Receives the themed-icon state after each save; null until the host sets it. */
    public WallpaperViewModel enabledState;
    public ColorViewModel viewModel;
    public LifecycleOwner lifecycleOwner;
    public final ArrayList options = new ArrayList();
    /** The applied (or previewed) decorations; selecting one replaces the whole list. */
    public final ArrayList selectedOptions = new ArrayList();
    public IconDecOption selectedOption;
    public final DecorationOptionsListener sliderListener;
    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;

    public DecorationSection(FragmentActivity activity, DecorationOptionsWriter writer, WallpaperViewModel enabledState) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.writer = writer;
        this.enabledState = enabledState;
        this.sliderListener = new DecorationOptionsListener(this, 0);
    }

    /** Writes the current selection to the preview key after a selection or slider change. */
    public static void refresh(DecorationSection section) {
        if (!section.selectedOptions.isEmpty()) {
            section.writer.saveDecorations(section.selectedOptions, new DecorationOptionsListener(section, 1));
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public SectionView createView(Context context) {
        SectionView sectionView = new SectionView(context, null);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new OptionsAdapter(this);
        recyclerView.setAdapter(adapter);
        sectionView.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Saves from this section go to the preview key until the theme is applied.
        writer.previewMode = true;
        loadSelection();
        ((MutableLiveData) viewModel.colorLazy.getValue()).observe(lifecycleOwner, this);
        return sectionView;
    }

    @Override
    public void onChanged(Object result) {
        options.clear();
        ((ArrayList) result).stream().filter(new OptionFilter(5)).forEach(new DispatchConsumer(this, 3));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Reads the saved decorations from the provider and hands them to the slider listener. */
    private void loadSelection() {
        final IconOptionsLoader loader = writer.loader;
        DecorationOptionsWriter.executor.submit(() -> {
            ArrayList saved = null;
            if (loader.optionsProvider.isAvailable()) {
                try (Cursor cursor = loader.context.getContentResolver().query(
                        loader.optionsProvider.getUri("icon_decorator_name"), null, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        saved = IconOptionsLoader.parseIconDecOptions(cursor.getString(0));
                    }
                } catch (RuntimeException ignored) {
                    // A provider that fails is treated as having nothing saved.
                }
            }
            new Handler(Looper.getMainLooper()).post(new OptionsDeliveryTask(sliderListener, saved, 0));
        });
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void release() {
        recyclerView = null;
        adapter = null;
    }
}
