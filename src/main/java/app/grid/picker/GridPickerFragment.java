/*
 * Runs the grid picker screen: onCreate takes an activity-scoped PickerViewModel, and onCreateView
 * builds the layout, starts the background load of grid options and the wallpaper preview, and
 * creates the PrefsHelper that updatePreview later fills. Choosing an option goes through
 * updatePreview, which records it in the view model state and swaps in a fresh SurfaceView with a
 * PreviewSurface that renders that option. Back clears the selection, and onDestroy releases the
 * preview surface. updatePreview and onBottomActionBarReady need onCreateView to have run first,
 * because they use fields it sets.
 */
package app.grid.picker;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.window.embedding.WallpaperCallbackAdapter;

import app.bottomaction.ActionType;
import callback.SaveCallback;

import app.ui.clicks.ViewActionListener;

import com.android.customization.model.grid.GridOption;
import com.android.customization.picker.WallpaperPreviewer;
import com.android.wallpaper.module.AppInjector;
import com.android.wallpaper.module.AppUtils;
import com.android.wallpaper.module.CityInfoHolder;
import com.android.wallpaper.widget.BottomActionBar;
import com.ironsource.sdk.mediation.R;

import logging.EventLogger;

import data.PickerRepository;
import data.PickerViewModel;

import prefs.PrefsHelper;

import app.iconedit.IconSelectTask;

import java.util.Locale;

import option.CustomizationOption;

import picker.BasePickerFragment;
import picker.InsetsListener;
import app.theme.picker.PreviewUpdater;

import app.drawable2.OptionGridPresenter;

import app.resources.ThemeResolver;

/**
 * Main UI for the grid options picker.
 */
public class GridPickerFragment extends BasePickerFragment {

    /**
     * Set in onCreateView; its id sets the apply button's accessibility order in
     * onBottomActionBarReady, and its item animator is removed when accessibility is on.
     */
    public RecyclerView recyclerView;
    public ConstraintLayout rootLayout;
    public ContentLoadingProgressBar loadingIndicator;
    public View placeholderView;

    public OptionGridPresenter adapter;

    /**
     * Scoped to the activity, so other fragments of the same activity share it; its state holds
     * the "selected_option" and "bottom_action_bar_visible" entries written here.
     */
    public PickerViewModel viewModel;

    /**
     * A data loader to load grid options information
     */
    public PickerRepository repository;

    public EventLogger customizer;

    public final SelectionListener selectionListener = new SelectionListener(this);

    /** Told whether the provider took the applied grid (ViewActionListener kind 14). */
    public final SaveCallback applyCallback = new GridApplyCallback(this);

    /**
     * {@link BottomActionBar} of this fragment
     */
    public BottomActionBar bottomActionBar;

    /**
     * Created at the end of onCreateView with the repository and preview container; updatePreview
     * adds the selected option, SurfaceView and PreviewSurface, and PreviewSurface reads the
     * option and repository back from it.
     */
    public PrefsHelper previewHolder;

    /**
     * Stores the selected option and rebuilds the preview surface for it.
     */
    public static void updatePreview(GridPickerFragment fragment, CustomizationOption gridOption2) {
        GridOption selectedOption = (GridOption) gridOption2;
        // The option is written to state and then read back through getSelectedOption, so
        // previewHolder gets whatever the view model reports; a null selection stops here and
        // leaves the current preview in place.
        fragment.viewModel.state.set("selected_option", selectedOption);
        // getClass forces a NullPointerException when customizer is null, which it is until
        // onCreateView has run.
        fragment.customizer.getClass();
        PrefsHelper previewHolder = fragment.previewHolder;
        previewHolder.selectedOption = fragment.viewModel.getSelectedOption();
        if (previewHolder.selectedOption != null) {
            ViewGroup container = (ViewGroup) previewHolder.container;
            container.removeAllViews();
            PreviewUpdater previewSurface = (PreviewSurface) previewHolder.previewSurface;
            if (previewSurface != null) {
                // The old PreviewSurface is released, its callback is cleared and it is removed
                // from the old SurfaceHolder's callbacks, so it no longer reacts to surface
                // events; on the first selection there is none, and this block is skipped.
                previewSurface.release();
                ((PreviewSurface) previewHolder.previewSurface).callback = null;
                SurfaceView oldSurfaceView = (SurfaceView) previewHolder.surfaceView;
                if (oldSurfaceView != null) {
                    oldSurfaceView.getHolder().removeCallback((PreviewSurface) previewHolder.previewSurface);
                }
            }
            // A new SurfaceView is built on each selection rather than reused, so the new
            // PreviewSurface gets a fresh surface whose surfaceCreated fires once it is attached
            // to the container.
            View view = new SurfaceView(container.getContext());
            previewHolder.surfaceView = view;
            // The surface fills the container in both directions.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((SurfaceView) previewHolder.surfaceView).setZOrderMediaOverlay(true);
            SurfaceView newSurfaceView = (SurfaceView) previewHolder.surfaceView;
            // The PreviewSurface is registered as a holder callback before addView, so it is
            // already listening when the surface is created.
            previewHolder.previewSurface =
                    new PreviewSurface(previewHolder, newSurfaceView, newSurfaceView.getContext());
            ((SurfaceView) previewHolder.surfaceView).getHolder()
                    .addCallback((PreviewSurface) previewHolder.previewSurface);
            container.addView((SurfaceView) previewHolder.surfaceView);
        }
    }

    @Override
    public final boolean onBackPressed() {
        viewModel.state.set("selected_option", null);
        viewModel.state.set("bottom_action_bar_visible", Boolean.FALSE);
        return false;
    }

    /**
     * Shows the apply action on {@link #bottomActionBar} and places it after the recycler view
     * for accessibility traversal.
     */
    @Override
    public final void onBottomActionBarReady(BottomActionBar bottomActionBar) {
        super.onBottomActionBarReady(bottomActionBar);
        this.bottomActionBar = bottomActionBar;
        bottomActionBar.showAction(ActionType.APPLY_TEXT);
        bottomActionBar.setActionListener(
                ActionType.APPLY_TEXT,
                new ViewActionListener(this, 14));
        // The apply view is looked up in the bar's actionViews map, so recyclerView must already
        // exist from onCreateView when this runs.
        BottomActionBar bottomActionBar2 = this.bottomActionBar;
        RecyclerView recyclerView = this.recyclerView;
        int id = recyclerView.getId();
        ActionType actionType = ActionType.APPLY_TEXT;
        View view = (View) bottomActionBar2.actionViews.get(actionType);
        view.setAccessibilityTraversalAfter(id);
    }

    @Override
    public final CharSequence getTitle() {
        return getString(2131952061);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        // requireActivity throws if the fragment is not attached.
        viewModel = (PickerViewModel) viewModelProvider.get(PickerViewModel.class);
    }

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate =
                layoutInflater.inflate(2131558662, viewGroup, false);
        applyEdgeToEdge(inflate, true);

        rootLayout = (ConstraintLayout) inflate.findViewById(R.id.grid_previewer_layout);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerview);
        if (((AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE))
                .isEnabled()) {
            recyclerView.setItemAnimator(null);
        }
        ThemeResolver themeResolver = ThemeResolver.getInstance();
        FragmentActivity requireActivity = requireActivity();
        Point screenSize =
                themeResolver.getScreenSize(requireActivity.getWindowManager().getDefaultDisplay());

        // The preview card's ratio is set to the screen's width:height, so a 1080 by 2340 screen
        // gives "1080:2340" and the card keeps the display's proportions at any size.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        Locale locale = Locale.US;
        constraintSet.setDimensionRatio(
                R.id.grid_preview_card,
                screenSize.x + ":" + screenSize.y);
        constraintSet.applyTo(rootLayout);

        loadingIndicator = (ContentLoadingProgressBar) inflate.findViewById(R.id.loading_indicator);
        placeholderView = inflate.findViewById(R.id.preview_placeholder);
        inflate.setOnApplyWindowInsetsListener(new InsetsListener(4));
        com.bumptech.glide.Glide.get(getContext()).clearMemory();
        repository = PickerRepository.create(getContext());
        customizer =
                ((AppInjector) AppUtils.getInstance()).getEventLogger();
        // The layout is shown with the placeholder hidden and the progress bar running while the
        // load submitted next runs on PickerRepository.executor with a new SelectionListener.
        rootLayout.setVisibility(View.VISIBLE);
        placeholderView.setVisibility(View.GONE);
        loadingIndicator.show();
        PickerRepository pickerRepository = repository;
        SelectionListener listener = new SelectionListener(this);
        repository.getClass();
        PickerRepository.executor
                .submit(new IconSelectTask(pickerRepository, true, listener));

        SurfaceView surfaceView = (SurfaceView) inflate.findViewById(2131363780);
        Lifecycle lifecycle = getLifecycle();
        FragmentActivity requireActivity2 = getActivity();
        ImageView imageView = (ImageView) inflate.findViewById(2131363776);
        // The previewer is tied to this fragment's lifecycle and is handed, along with this
        // fragment, to the callback of the wallpaper load.
        WallpaperPreviewer previewer =
                new WallpaperPreviewer(lifecycle, requireActivity2, imageView, surfaceView);
        CityInfoHolder cityInfoHolder = AppUtils.getInstance();
        Context applicationContext = getContext().getApplicationContext();
        ((AppInjector) cityInfoHolder)
                .getWallpaperInfoLoader(applicationContext)
                .loadWallpaper(
                        new WallpaperCallbackAdapter(
                                11,
                                GridPickerFragment.this,
                                previewer),
                        false);
        PickerRepository pickerRepository2 = repository;
        ViewGroup surfaceContainer = (ViewGroup) inflate.findViewById(2131362498);
        // previewHolder is assigned last, so until onCreateView returns, updatePreview and
        // onDestroy see its earlier value or null.
        PrefsHelper previewHolder2 = new PrefsHelper();
        previewHolder2.repository = pickerRepository2;
        previewHolder2.container = surfaceContainer;
        previewHolder = previewHolder2;
        return inflate;
    }

    /**
     * Releases the preview surface and clears the preview container.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        PrefsHelper previewHolder2 = previewHolder;
        if (previewHolder2 != null) {
            // surfaceView is only non-null after updatePreview, which sets previewSurface right
            // after it, so there is a surface to release here; the container is emptied either
            // way.
            if (((SurfaceView) previewHolder2.surfaceView) != null) {
                ((PreviewSurface) previewHolder2.previewSurface).release();
                previewHolder2.surfaceView = null;
            }
            ((ViewGroup) previewHolder2.container).removeAllViews();
        }
    }
}
