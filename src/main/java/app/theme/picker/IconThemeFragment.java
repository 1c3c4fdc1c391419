/*
 * Builds and runs the icon-theme picker screen. onCreateView inflates the layout, asks the module
 * injector's section provider for section controllers, keeps those that pass filterSections in
 * pendingActions, binds each one to the view and then posts a scroll-restore task. pendingActions
 * is the list every lifecycle step walks: state is dispatched into it on save and destroy, each
 * entry gets a SectionCallback, and the list is cleared before it is refilled. Applying goes
 * through pickWallpaper, which sets a recommended wallpaper first when one exists and otherwise
 * calls applyIconSettings directly. applyIconSettings turns preview mode off on each store and
 * saves the selected back, decoration, stroke, shape and color options.
 */
package app.theme.picker;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.BuildCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.slice.core.R;

import callback.SaveCallback;
import app.icon.DecorationOptionsWriter;
import app.icon.DecorationSection;
import app.util3.DispatchConsumer;
import app.iconback.IconBackRepository;
import app.iconback.IconBackSectionController;
import app.iconshape.IconShapeSaver;
import app.iconshape.IconShapeSectionController;
import app.iconstroke.IconStrokeTask;
import app.iconmask.MaskRepository;
import app.resources.ThemeResolver;
import app.tasks.ActionHandler;
import util.DensityUtil;
import app.wallpaper.picker.ColorOptionsViewModel;
import app.wallpaper.picker.WallpaperViewModel;
import app.wallpaper.picker.RecommendSectionController;
import app.wallpaper.picker.SectionActivityHost;
import app.wallpaper.picker.SectionNavigator;
import app.wallpaper.picker.ColorViewModel;
import app.wallpaper.picker.WallpaperActivityHost;

import com.android.customization.model.color.ColorTaskRunnable;
import com.android.customization.model.color.ColorConfigTask;
import com.android.customization.model.color.TimedWaiter;
import com.android.customization.model.color.ColorSectionController;
import com.android.customization.model.decorator.IconMarkBean;
import com.android.customization.model.stroke.IconStrokeOption;
import com.android.wallpaper.model.WallpaperSectionController;
import com.android.wallpaper.module.AppUtils;
import com.android.wallpaper.module.BaseModuleInjector;
import com.android.wallpaper.module.CityInfoHolder;
import com.android.wallpaper.module.WallpaperSetter;
import com.android.wallpaper.picker.WallpaperRecommendSimpleSectionView;
import com.android.wallpaper.picker.WallpaperRecommendSectionView;
import com.android.wallpaper.picker.WallpaperSectionView;
import com.android.wallpaper.util.WallpaperColorWrap;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.request.Request;
import com.gardera.launcher.notification.IndexedPredicate;
import picker.BasePickerFragment;
import picker.InsetsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class IconThemeFragment extends BasePickerFragment implements SectionNavigator {
    public NestedScrollView scrollView;
    public WallpaperRecommendSectionView sectionView;
    public WallpaperRecommendSimpleSectionView simpleSectionView;
    public WallpaperSectionController sectionController;
    /**
     * Holds the section controllers bound to the current view. It is cleared before onCreateView
     * refills it and again in onDestroyView, so entries never stay bound to a view hierarchy that
     * is gone.
     */
    public final ArrayList pendingActions = new ArrayList();
    public ColorSectionController colorManager;
    public RecommendSectionController wallpaperViewModel;
    public DecorationSection iconStrokeHelper;
    public IconShapeSectionController launcherHelper;
    public IconBackSectionController settingsHelper;
    /**
     * Bundle written by onDestroyView. The next onCreateView prefers it over the system-supplied
     * state and nulls it, so it is used only once.
     */
    public Bundle savedState;
    /**
     * When false, onDestroyView copies the section controller's wallpaper colors into the static
     * WallpaperColorWrap.lastColors.
     */
    public boolean keepColor;
    public WallpaperSectionView wallpaperSectionView = null;

    /**
     * Creates and shows an IconEditBottomSheet under the tag "IconEditBottomSheet", then gives it
     * the edit type and the listener that SliderChangeListener reads from the sheet.
     */
    public static void showIconEditSheet(FragmentManager fragmentManager, int type, OnSliderValueListener listener) {
        IconEditBottomSheet dialog = new IconEditBottomSheet();
        dialog.editType = 0;
        dialog.show(fragmentManager, "IconEditBottomSheet");
        dialog.editType = type;
        dialog.listener = listener;
    }

    /**
     * Sections receive SectionCallback(1) only when the activity was opened with the
     * ":settings:fragment_args_key" extra. The method returns false on every path, so back is
     * never reported as consumed here.
     */
    @Override
    public final boolean onBackPressed() {
        Intent launchIntent = this.getActivity().getIntent();
        if (launchIntent != null && launchIntent.hasExtra(":settings:fragment_args_key")) {
            this.pendingActions.forEach(new SectionCallback(1));
        }
        return false;
    }

    @Override
    public CharSequence getTitle() {
        return this.getString(2131951872);
    }

    @Override
    public final int getBackgroundColorRes() {
        return 17170445;
    }

    @Override
    public final int getActionBarId() {
        return R.id.action_bar;
    }

    /**
     * A resource boolean decides whether icon-back and decoration options are saved. Stroke, shape
     * and color options are saved on every call. Each store has preview mode switched off before
     * it saves, so the values are written as applied rather than as preview.
     */
    public final void applyIconSettings() {
        if (this.getResources().getBoolean(2131034130)) {
            IconBackRepository iconBackRepository = IconBackRepository.getInstance(this.getContext());
            iconBackRepository.previewMode = false;
            // The empty SaveCallback means completion is ignored and nothing waits for the save.
            iconBackRepository.saveOptions(this.settingsHelper.pendingOptions, (SaveCallback) () -> { });
            DecorationOptionsWriter decorationWriter = DecorationOptionsWriter.getInstance(getContext());
            decorationWriter.previewMode = false;
            decorationWriter.saveDecorations(this.iconStrokeHelper.selectedOptions, (SaveCallback) () -> { });
        }
        IconStrokeTask strokeTask = IconStrokeTask.get(getContext());
        strokeTask.preview = false;
        IconStrokeOption strokeOption = this.launcherHelper.strokeOption;
        String strokeJson = new Gson().toJson(strokeOption);
        // preview was set to false two lines earlier, so previewMode is always false here and the
        // key below resolves to "icon_stroke_name".
        boolean previewMode = strokeTask.preview;
        MaskRepository store = strokeTask.repository;
        // Store the stroke option as JSON under the preview or the applied key
        ContentValues values = new ContentValues();
        values.put("name", strokeJson);
        ContentResolver contentResolver = store.context.getContentResolver();
        String key = previewMode ? "icon_stroke_name_preview" : "icon_stroke_name";
        contentResolver.update(store.maskStore.getUri(key), values, null, null);
        IconShapeSaver shapeSaver = IconShapeSaver.getInstance(getContext());
        shapeSaver.isPreview = false;
        shapeSaver.saveShapes(this.launcherHelper.selectedShapes,
                (SaveCallback) () -> { });
        Context context = this.getActivity();
        // Create the shared color config on first use
        if (ColorConfigTask.instance == null) {
            Context applicationContext = context.getApplicationContext();
            ColorConfigTask.instance = new ColorConfigTask(applicationContext,
                    new TimedWaiter(applicationContext, applicationContext.getPackageName()),
                    applicationContext.getContentResolver());
        }
        ColorConfigTask configTask = ColorConfigTask.instance;
        configTask.previewMode = false;
        // The color presets are applied on ColorConfigTask's shared executor rather than on the
        // calling thread. The ActionHandler built from this fragment travels with the task.
        ArrayList selections = colorManager.getPresetOptions();
        ActionHandler handler = new ActionHandler(this, 9);
        ColorTaskRunnable applyTask = new ColorTaskRunnable(configTask, selections, 0, handler);
        ColorConfigTask.executor.submit(applyTask);
    }

    /**
     * Called once the recommended wallpaper picked in pickWallpaper has been set: the icon and
     * color choices are applied next.
     */
    public final void refreshState() {
        applyIconSettings();
    }

    /**
     * Does nothing while colorManager is null. If the recommendation controller has a
     * wallpaperInfo, it sets that wallpaper and returns, passing a ThemeResolver that carries this
     * fragment and the setter. Otherwise it applies the icon settings at once.
     */
    public final void pickWallpaper() {
        if (colorManager != null) {
            RecommendSectionController wallpaperManager;
            if ((wallpaperManager = wallpaperViewModel) != null && wallpaperManager.wallpaperInfo != null) {
                CityInfoHolder injector = AppUtils.getInstance();
                FragmentActivity activity = getActivity();
                BaseModuleInjector defaultInjector = (BaseModuleInjector) injector;
                WallpaperSetter wallpaperSetter = new WallpaperSetter(defaultInjector.getPreferences(activity),
                        defaultInjector.getRefresher(getActivity()), null, false);
                wallpaperSetter.setWallpaper(requireActivity(), getParentFragmentManager(),
                        new ThemeResolver(1, this, wallpaperSetter), false);
                return;
            }
            applyIconSettings();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131558565, container, false);
        ViewGroup contentContainer = rootView.findViewById(R.id.container);
        // Emptying the container first keeps a re-created view from stacking a second copy of the
        // inflated content.
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
        LayoutInflater.from(rootView.getContext()).inflate(2131558658, contentContainer);
        Intent launchIntent = this.getActivity().getIntent();
        // The Settings launch path covers either the LAUNCH_SOURCE extra "app_launched_settings"
        // or the Settings fragment-args extra. The up button is shown unless the global setting,
        // read only on T and later, parses as true. For example, "true" hides it, while an empty
        // or absent value leaves it shown.
        if (launchIntent != null && TextUtils.equals("app_launched_settings", launchIntent.getStringExtra("com.android.wallpaper.LAUNCH_SOURCE"))
                || launchIntent != null && launchIntent.hasExtra(":settings:fragment_args_key")) {

            Context context = this.getActivity();
            boolean isNavigationBarHidden = false;

            if (BuildCompat.isAtLeastT()) {
                String settingValue = Settings.Global.getString(context.getContentResolver(),
                        "settings_hide_second_layer_page_navigate_up_button_in_two_pane");
                if (!TextUtils.isEmpty(settingValue)) {
                    isNavigationBarHidden = Boolean.parseBoolean(settingValue);
                }
            }
            this.setupNavigation(rootView, !isNavigationBarHidden);
        } else {
            // Outside Settings the fragment uses its own menu: the settings item maps to action 0
            // and apply maps to action 1.
            this.setupNavigation(rootView, false);
            this.inflateMenu(2131689480);
            this.setMenuAction(R.id.menu_settings, new MenuItemAction(this,0));
            this.setMenuAction(R.id.menu_apply, new MenuItemAction(this,1));

        }

        ViewGroup twoPanelLayout = rootView.findViewById(R.id.two_panel_layout);
        twoPanelLayout.setOnApplyWindowInsetsListener(new InsetsListener(1));
        this.scrollView = rootView.findViewById(R.id.scroll_view);
        // This resource boolean gates both the divider drawable and the fixed card background
        // color. The container is looked up again because the earlier reference may be null.
        if (this.getActivity().getResources().getBoolean(2131034145)) {
            ((LinearLayout) twoPanelLayout).setDividerDrawable(ResourcesCompat.getDrawable(this.getResources(), 2131232104, null));
            contentContainer = rootView.findViewById(R.id.container);
            if (contentContainer instanceof CardView) {
                final int color = -789506;
                ((CardView) contentContainer).setCardBackgroundColor(color);
            }
        }
        // State kept from onDestroyView wins over the system bundle, so returning from the back
        // stack restores where the user left off.
        Bundle effectiveSavedState = savedInstanceState;
        if (this.savedState != null) {
            effectiveSavedState = this.savedState;
            this.savedState = null;
        }

        // Entries left from an earlier view get SectionCallback(0), the same step onDestroyView
        // runs. The list is then emptied so no controller is bound twice.
        this.pendingActions.forEach(new SectionCallback(0));
        this.pendingActions.clear();

        ColorOptionsViewModel colorOptionsViewModel = new ViewModelProvider(getActivity())
                .get(ColorOptionsViewModel.class);
        WallpaperViewModel commonViewModel = new ViewModelProvider(getActivity())
                .get(WallpaperViewModel.class);
        ColorViewModel wallpaperActionViewModel = new ViewModelProvider(getActivity())
                .get(ColorViewModel.class);
        // The view models are scoped to the activity, so other fragments of the same activity get
        // these instances too. The casts require the activity to implement both
        // SectionActivityHost and WallpaperActivityHost, otherwise a ClassCastException is thrown.
        List allSections = ((BaseModuleInjector) AppUtils.getInstance())
                .getSectionProvider().getSectionControllers(getActivity(), getViewLifecycleOwner()
                        , colorOptionsViewModel, commonViewModel, wallpaperActionViewModel
                        , (SectionActivityHost) getActivity(), (WallpaperActivityHost) getActivity()
                        , this, effectiveSavedState);
        this.pendingActions.addAll(this.filterSections(allSections));
        // Requests the "themed_icon" data parsed as IconMarkBean. The result goes to
        // IconMarkCallback, which holds the same ColorViewModel that the sections were given.
        Request.Companion.requestRetrofitData(this.getContext(), "https://assets.example/launcher/"
                , "themed_icon", "themed_icon", new IconMarkCallback(wallpaperActionViewModel)
                , TypeToken.get(IconMarkBean.class).getType());
        this.pendingActions.forEach(new SectionViewBinder(this,rootView,0,twoPanelLayout));

        // Posting defers the task until after this method returns and the sections have been added
        // to the view.
        this.scrollView.post(new ScrollRestoreTask(this, effectiveSavedState,0));

        // Collapsing toolbar height follows half the usable screen width scaled by the aspect ratio
        Display display =requireActivity().getWindowManager().getDefaultDisplay();
        Point point =  ThemeResolver.getInstance().getScreenSize(display);
        float screenWidth = point.x;
        float ratio = ThemeResolver.getInstance().getAspectRatio(getContext());
        float marginHorizontal = getResources().getDimension(2131167258);
        int margin = (int) (screenWidth - marginHorizontal);
        int sectionHeight = WallpaperSectionView.defaultHeight;
        float itemWidth = margin * 0.5F;
        // The height is the image height of one half-width item plus 64 dp. For example, a width
        // of 1080 px minus an 80 px margin gives 1000, so itemWidth is 500. With a ratio of 2.0
        // and 64 dp at 2.625 density (168 px), the height comes to 1168.
        int finalHeight = (int) (itemWidth * ratio + DensityUtil.dpToPx(64.0F, getResources().getDisplayMetrics()));
        CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(R.id.collapsing_toolbar);
        ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
        layoutParams.height = finalHeight;
        // The scrim appears once the visible toolbar height drops to one item width, 500 px in the
        // example above.
        collapsingToolbarLayout.setScrimVisibleHeightTrigger((int) itemWidth);
        boolean hideActionBar = this.getContext().getResources().getBoolean(2131034146);
        // Without the action bar, the same 64 dp is taken back off the height, so the example
        // returns to 1000 px. The back and apply buttons inside the layout take over, and apply
        // reuses action 1 just as the menu does.
        if (hideActionBar) {
            layoutParams.height -= DensityUtil.dpToPx(64.0F,getResources().getDisplayMetrics());
            View actionBar = rootView.findViewById(R.id.action_bar);
            if (actionBar != null) {
                actionBar.setVisibility(View.GONE);
            }

            collapsingToolbarLayout.setOnApplyWindowInsetsListener(new ToolbarInsetsListener());
            View rootContent = rootView.findViewById(R.id.root_content);
            if (rootContent != null) {
                rootContent.setOnApplyWindowInsetsListener(new ContentInsetsListener(this));
            }

            View btnBack = rootView.findViewById(R.id.action_bar_back);
            if (btnBack != null) {
                btnBack.setVisibility(View.VISIBLE);
                btnBack.setOnClickListener(new MenuItemAction(this,2));
            }

            View btnNext = rootView.findViewById(R.id.action_bar_menu_item_apply);
            if (btnNext != null) {
                btnNext.setVisibility(View.VISIBLE);
                btnNext.setOnClickListener(new MenuItemAction(this,1));
            }
        }

        AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        // sectionController receives every offset change of the app bar as the toolbar collapses
        // and expands.
        appBarLayout.addOnOffsetChangedListener(this.sectionController);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        // The fresh bundle replaces any earlier one and is what the next onCreateView reads.
        Bundle savedState = new Bundle();
        this.savedState = savedState;
        if (this.scrollView != null) {
            savedState.putInt("SCROLL_POSITION_Y", this.scrollView.getScrollY());
        }

        // State is dispatched into the bundle before the sections get their callback and the list
        // is cleared. In the other order nothing would be left to save.
        this.pendingActions.forEach(new DispatchConsumer(savedState,4));
        this.pendingActions.forEach(new SectionCallback(0));
        this.pendingActions.clear();
        // The last wallpaper colors are kept in a static field unless keepColor is set or there is
        // no section controller.
        if (!this.keepColor && this.sectionController != null) {
            WallpaperColorWrap wallpaperColorWrap = this.sectionController.wallpaperColors;
            if (wallpaperColorWrap != null) {
                WallpaperColorWrap.lastColors = wallpaperColorWrap;
            }
        }

        super.onDestroyView();
    }

    /**
     * Writes the same scroll key and section state as onDestroyView, but into the system bundle.
     * The sections are left in place because the view may still be alive.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (this.scrollView != null) {
            outState.putInt("SCROLL_POSITION_Y", this.scrollView.getScrollY());
        }

        this.pendingActions.forEach(new DispatchConsumer(outState,4));

        super.onSaveInstanceState(outState);
    }

    /**
     * IndexedPredicate decides which sections stay. The result is a new list and the input is left
     * unchanged.
     */
    public List filterSections(List wrappers) {
        return (List) wrappers.stream().filter(new IndexedPredicate(this, 6)).collect(Collectors.toList());
    }

    /**
     * executePendingTransactions runs the replace at once, so the new fragment is attached and on
     * the back stack when this returns.
     */
    public final void replaceFragment(BasePickerFragment contextHolder) {
        FragmentManager transaction = getActivity().getSupportFragmentManager();
        transaction.beginTransaction().replace(2131362465, contextHolder).addToBackStack(null).commit();
        transaction.executePendingTransactions();
    }
}
