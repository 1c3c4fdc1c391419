/*
 * Hosts the app drawer: a TabHost whose tabs all share one AppsCustomizePagedView as content,
 * surrounded by a toolbar, a sort/menu spinner, a ruler, a tinted icon backdrop and an optional
 * guide view. onFinishInflate wires the views and builds the fixed tabs plus the drawer-group tabs
 * read from preferences. Tab changes then move the shared paged view to the page of the chosen
 * group. The LauncherTransitionable hooks set the transitioning and animated flags that steer
 * touch handling, and toggle sibling visibility around the drawer. Spinner picks arrive in
 * onPicked, keyed by the numeric ids given in onFinishInflate; edit mode entered there is left
 * through the close button and showAppsView.
 */
package com.calleren.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.calleren.launcher.locker.UnlockPatternActivity;
import com.calleren.launcher.setting.pref.DrawerSortingPrefActivity;
import com.calleren.launcher.setting.pref.SettingsActivity;
import com.calleren.launcher.widget.RulerView;
import com.calleren.launcher.widget.SimpleSpinner;
import app.billing.RateClickListener;
import app.dialog2.ConfirmDialog;
import app.util3.LauncherFiles;
import app.popup.LabelPair;
import app.popup.PickCallback;
import prefs.PrefsHelper;
import app.prefs.PrefsUtil;
import app.teaching.RunnableTask;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class AppsCustomizeTabHost extends TabHost
    implements LauncherTransitionable, TabHost.OnTabChangeListener, InsetsListener, PickCallback, View.OnClickListener {
    /**
     * Static, so shared by every instance: when false, the next onLauncherTransitionStart skips
     * its ad and cling handling once and sets it back to true.
     */
    public static boolean sSkipNextTransition = true;
    public ViewGroup menuLayout;
    public LinearLayout contentLayout;
    public FrameLayout frameLayout;
    public boolean animated;
    public RulerView ruler;
    public ImageView icon;
    public TextView label;
    /**
     * The one paged view used as content by every tab.
     */
    public AppsCustomizePagedView pagedView;
    /**
     * Set elsewhere; onLauncherTransitionPrepare applies the paged view's pending update and then
     * clears this flag.
     */
    public boolean pendingUpdate;
    public int themeColor;
    public View hintView;
    public View guideView;
    /**
     * Created once in the constructor and rerun by onMeasure whenever the tab widget width is
     * rewritten.
     */
    public final VisibilityTask layoutRunnable;
    /**
     * Last insets passed to setInsets, copied into this Rect.
     */
    public final Rect insets = new Rect();
    public HorizontalScrollView tabScroller;
    /**
     * Alpha taken from pref_iconbg_transparent (default 127) for the icon backdrop;
     * updateIconBackgroundColor scales new colours by it.
     */
    public int iconBgAlpha = 255;
    /**
     * Selects how onTabChanged reacts: 102 posts a delayed task, 103 scrolls the tab strip, and
     * any other value moves the paged view. It is reset to 101 after every tab change, so a
     * special mode lasts for one change only.
     */
    public int tabChangeMode = 101;

    public View backgroundView;
    /**
     * Null until initIconBackground creates it, and while null updateIconBackgroundColor does
     * nothing.
     */
    public ColorDrawable iconBackground;

    public View sortBar;
    public View topBar;
    public View closeButton;
    public SimpleSpinner sortSpinner;
    public TabWidget tabWidget;
    /**
     * True between onLauncherTransitionPrepare and onLauncherTransitionEnd; together with animated
     * it decides touch interception.
     */
    public boolean transitioning;
    public final Context context;
    public final LayoutInflater inflater;

    @Override
    public final void onPicked(LabelPair pair) {
        switch (pair.id) {
          case 308:
            // Edit mode is refused in the vertical style with a toast, and nothing else changes.
            if (this.pagedView.isVerticalStyle) {
                com.bumptech.glide.LauncherUtils2Kt.makeToastFromString(this.context, "Edit sort only work on Horizontal style", 0).show();
                return;
            }
            // Sort order 3 is stored first, before reloadApps and refreshLayout run below.
            PrefsUtil.setAppsSortOrder(3, this.context);
            // 18dp in pixels: the sort bar slides that far left while fading out over 100 ms, and
            // the close button slides in from that far right over 175 ms, the reverse of
            // showAppsView.
            int topMargin = Utilities2.dpToPx(18.0F, this.context.getResources().getDisplayMetrics());
            int iconLabelColor = PrefsUtil.getDrawerIconLabelColor(this.context);
            this.label.setTextColor(iconLabelColor);
            this.icon.setColorFilter(iconLabelColor);
            ViewPropertyAnimator viewPropertyAnimator1 = this.sortBar.animate().alpha(0.0F).translationX((-topMargin));
            viewPropertyAnimator1.setDuration(100L);
            viewPropertyAnimator1.withLayer();
            viewPropertyAnimator1.withEndAction(new VisibilityTask(this, 0));
            this.closeButton.setVisibility(View.VISIBLE);
            this.closeButton.setAlpha(0.0F);
            this.closeButton.setTranslationX(topMargin);
            ViewPropertyAnimator viewPropertyAnimator2 = this.closeButton.animate().alpha(1.0F).translationX(0.0F);
            viewPropertyAnimator2.setDuration(175L);
            viewPropertyAnimator2.start();
            Launcher launcher = (Launcher)this.context;
            ViewGroup viewGroup = launcher.appsPagedView;
            int childCount = viewGroup.getChildCount();
            // Each CellLayout page gets a fully opaque background and shrinks to 90 percent over
            // 200 ms; children of other types are left alone.
            for (int i = 0; i < childCount; i++) {
                if (viewGroup.getChildAt(i) instanceof CellLayout) {
                    CellLayout cellLayout = (CellLayout)viewGroup.getChildAt(i);
                    cellLayout.setBackgroundAlpha(1.0F);
                    cellLayout.animate().scaleX(0.9F).scaleY(0.9F).setDuration(200L).withLayer().start();
                }
            }
            // The quick A-Z bar preference is switched off in the default preferences file before
            // the reload.
            PrefsHelper.getInstance(this.context).putBoolean(PrefsHelper.getDefaultName(this.context), "pref_drawer_enable_quick_A_Z_bar", false);
            launcher.appsPagedView.reloadApps();
            launcher.appsPagedView.refreshLayout();
            return;
          case 307:
            topMargin = DrawerSortingPrefActivity.DEFAULT_VALUE;
            this.context.startActivity(new Intent(this.context, DrawerSortingPrefActivity.class));
            return;
          case 306:
            Context context = this.context;
            if (context instanceof Launcher) {
                // When shouldShowAds is true the groups screen opens; otherwise control breaks out
                // to showPrimeDialog. A non-Launcher context does nothing.
                if (!AppUtils.shouldShowAds(context))
                    break;
                topMargin = AppsDrawerGroupsActivity.DEFAULT_MODE;
                Intent intent = new Intent(this.context, AppsDrawerGroupsActivity.class);
                try {
                    // If the first start throws, it is retried once with FLAG_ACTIVITY_NEW_TASK; a
                    // second failure propagates.
                    this.context.startActivity(intent);
                } catch (Exception exception) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                }
            }
            return;
          case 305:
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.context, R.style.BottomSheetDialog);
            boolean flag = AppUtils.shouldShowAds(this.context);
            String[] array2 = getResources().getStringArray(R.array.settings_apps_alphabetically_prefs_entries);
            String[] array1 = getResources().getStringArray(R.array.settings_apps_alphabetically_prefs_entryValues);
            topMargin = PrefsUtil.getAppsSortOrder(this.context);
            // The choice dialog is given the entry labels, the matching stored values and the
            // current sort order, and DialogPositiveListener mode 0 receives the choice.
            builder.setAdapter(new ChoiceDialogAdapter(builder, flag, array2, topMargin, array1), new DialogPositiveListener(this, 0));
            Drawable drawable = builder.getBackground();
            // Only a MaterialShapeDrawable background gets the bottom-sheet corner radius; any
            // other background is left as is.
            if (drawable instanceof MaterialShapeDrawable) {
                MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable)drawable;
                materialShapeDrawable.setCornerSize(getResources().getDimension(R.dimen.mtrl_btm_sheet_shape_corner_radius));
            }
            builder.show();
            return;
          case 304:
            SettingsActivity.startSettingsFragment(this.context, "Draw");
            return;
          case 303:
            if (this.context instanceof Launcher) {
                // With the lock preference on and a non-empty pattern saved, the unlock screen
                // starts with request code 1101 and the hidden apps are not opened here; otherwise
                // they open directly.
                if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_common_lock_hidden_app", false)) {
                    String str = PrefsUtil.getUnlockPattern(this.context);
                    if (str != null && !str.isEmpty()) {
                        UnlockPatternActivity.start(this.context, null, null, 1101);
                        return;
                    }
                }
                openHideApps();
            }
            return;
          case 302:
            if (this.context instanceof Launcher) {
                // Same gate as case 306: a false shouldShowAds breaks out to showPrimeDialog.
                if (!AppUtils.shouldShowAds(this.context))
                    break;
                String str = PrefsUtil.getDrawerSlideOrientation(this.context);
                String[] arrayOfString = this.context.getResources().getStringArray(R.array.drawer_slide_orientation_entryValues);
                // When the stored slide orientation equals the fourth entry of
                // drawer_slide_orientation_entryValues, hiding is refused with a toast. Otherwise
                // the picker opens with an empty preselection and request code 34.
                if (TextUtils.equals(str, arrayOfString[3])) {
                    Toast.makeText(this.context, R.string.hide_apps_not_support_force, Toast.LENGTH_SHORT).show();
                } else {
                    topMargin = SettingsActivity.defaultCode;
                    ChoseAppsActivity.startPicker((Launcher)this.context, new ArrayList<>(), this.context.getString(R.string.select_apps_to_hide), 34);
                }
            }
            return;
          case 301:
            try {
                // Any failure to start the system app settings screen, such as no activity
                // handling the action, is swallowed.
                this.context.startActivity(new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS"));
            } catch (Exception e) {}
            return;
          case 300:
            // Starts an activity matching MAIN plus the APP_MARKET category; a failure is
            // swallowed as in case 301.
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.APP_MARKET");
            try {
                this.context.startActivity(intent);
            } catch (Exception e) {}
            return;
          default:
            return;
        }
        // Reached when a feature is locked
        ((Launcher)this.context).showPrimeDialog();
    }

    /**
     * Leaves edit mode: fades the close button out over 175 ms while the sort bar slides back in
     * over 100 ms. It then has the paged view exit edit mode, and refreshes the layout only when
     * the paged view has set needsRefresh.
     */
    public final void showAppsView() {
        int slideDistance = Utilities2.dpToPx(18.0F, this.context.getResources().getDisplayMetrics());
        ViewPropertyAnimator closeAnimator = this.closeButton.animate().alpha(0.0F).translationX(slideDistance);
        closeAnimator.setDuration(175L);
        closeAnimator.withLayer();
        closeAnimator.withEndAction(new VisibilityTask(this, 1));
        this.sortBar.setVisibility(View.VISIBLE);
        this.sortBar.setTranslationX((-slideDistance));
        ViewPropertyAnimator sortBarAnimator = this.sortBar.animate().alpha(1.0F).translationX(0.0F);
        sortBarAnimator.setDuration(100L);
        sortBarAnimator.withLayer();
        Launcher launcher = (Launcher)this.context;
        launcher.appsPagedView.exitEditMode(true);
        if (launcher.appsPagedView.needsRefresh)
            launcher.appsPagedView.refreshLayout();
    }

    /**
     * Adds three fixed tabs, with APPS visible and WIDGETS and NEWWIDGETS hidden, then one tab per
     * drawer group. All tabs use the same PagedTabContentFactory, so they differ only in tag and
     * indicator.
     */
    public final void setupTabs(ViewGroup tabsGroup, AppsCustomizePagedView appsPagedView) {
        TabHost.TabContentFactory tabContentFactory = new PagedTabContentFactory(appsPagedView,0);
        String tabLabel = getContext().getString(R.string.all_apps_button_label);
        TextView textView = (TextView)this.inflater.inflate(R.layout.tab_widget_indicator, tabsGroup, false);
        textView.setText(tabLabel);
        textView.setContentDescription(tabLabel);
        addTab(newTabSpec("APPS").setIndicator(textView).setContent(tabContentFactory));
        String widgetsLabel = getContext().getString(R.string.widgets_tab_label);
        textView = (TextView)this.inflater.inflate(R.layout.tab_widget_indicator, tabsGroup, false);
        textView.setText(widgetsLabel);
        textView.setContentDescription(widgetsLabel);
        textView.setVisibility(View.GONE);
        addTab(newTabSpec("WIDGETS").setIndicator(textView).setContent(tabContentFactory));
        String newWidgetsLabel = getContext().getString(R.string.all_apps_button_label);
        textView = (TextView)this.inflater.inflate(R.layout.tab_widget_indicator, tabsGroup, false);
        textView.setText(newWidgetsLabel);
        textView.setContentDescription(newWidgetsLabel);
        textView.setVisibility(View.GONE);
        addTab(newTabSpec("NEWWIDGETS").setIndicator(textView).setContent(tabContentFactory));
        // Each drawer group takes four ';'-separated fields: tag, label, visibility flag, ...
        String[] groupFields = PrefsUtil.getDrawerGroupsString(this.context).split(";");
        int fieldCount = groupFields.length;
        // Groups are read only when the field count is a multiple of four; otherwise no group tab
        // is added and the first tab loses its background. Example: g1;Work;1;x;g2;Games;0;y has 8
        // fields and gives a visible Work tab and a GONE Games tab.
        if(fieldCount % 4 == 0) {
            boolean configurable = false;
            for (int i=0; i<fieldCount; i+=4){
                tabLabel = groupFields[i+1];
                TextView groupTab = (TextView)this.inflater.inflate(R.layout.tab_widget_indicator, tabsGroup, false);
                groupTab.setText(tabLabel);
                groupTab.setContentDescription(tabLabel);
                // A visibility field of exactly 0 hides the tab; any other value shows it and
                // records that at least one group is visible.
                if (TextUtils.equals(groupFields[i+2], "0")) {
                    groupTab.setVisibility(View.GONE);
                } else {
                    configurable = true;
                }
                addTab(newTabSpec(groupFields[i]).setIndicator(groupTab).setContent(tabContentFactory));
            }
            // With a visible group, the first tab gets the tab background and the selection ends
            // on APPS. When every group is hidden, control falls through to clear that background
            // instead.
            if (configurable) {
                tabsGroup.getChildAt(0).setBackgroundResource(R.drawable.apps_customize_tab_bg);
                setCurrentTabByTag("WIDGETS");
                setCurrentTabByTag("APPS");
                return;
            }
        }
        tabsGroup.getChildAt(0).setBackgroundResource(0);
    }


    /**
     * Builds the icon backdrop once: the view is looked up in the parent on first use, and the
     * drawable is created only while none exists, so later calls change nothing. The stored colour
     * keeps its RGB, but its alpha is replaced by pref_iconbg_transparent.
     */
    public final void initIconBackground() {
        if (this.backgroundView == null)
            this.backgroundView = ((ViewGroup)getParent()).findViewById(R.id.background_mask_view);
        if (this.backgroundView != null && this.iconBackground == null) {
            Context context = this.context;
            int i = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_drawer_iconbg_color", -16777216);
            this.iconBgAlpha = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_iconbg_transparent", 127);
            i = Color.argb(this.iconBgAlpha, Color.red(i), Color.green(i), Color.blue(i));
            this.iconBackground = new ColorDrawable(i);
            this.backgroundView.setBackgroundDrawable(this.iconBackground);
        }
    }

    /**
     * Returns the drawer to the APPS tab unless the paged view already shows content type 1, then
     * reloads the content.
     */
    public final void resetToAppsTab() {
        initIconBackground();
        if (this.pagedView.contentType == 1)
            return;
        // The listener is detached so that setCurrentTabByTag below does not run onTabChanged, and
        // it is reattached afterwards.
        setOnTabChangedListener(null);
        AppsCustomizePagedView appsCustomizePagedView = this.pagedView;
        int i = appsCustomizePagedView.getCurrentPage();
        byte b = 0;
        // The early return ensures contentType is not 1 here, so the page passed to
        // invalidatePageData is always 0.
        if (appsCustomizePagedView.contentType != 1)
            i = b;
        appsCustomizePagedView.contentType = 1;
        appsCustomizePagedView.invalidatePageData(i, true);
        setCurrentTabByTag("APPS");
        setOnTabChangedListener(this);
        this.pagedView.refreshContent();
    }

    /**
     * Tints the backdrop with a colour whose alpha is scaled by iconBgAlpha. With iconBgAlpha 127,
     * an opaque colour gets alpha (int)(127/255.0*255) = 127, and a colour alpha of 128 gives 63.
     * A backdrop view with alpha 0 is made opaque again.
     */
    public final void updateIconBackgroundColor(int color) {
        if (this.iconBackground != null) {
            View view = this.backgroundView;
            if (view != null && view.getAlpha() == 0.0F)
                this.backgroundView.setAlpha(1.0F);
            if (this.iconBackground.getColor() != color) {
                int i = (int)(this.iconBgAlpha / 255.0D * Color.alpha(color));
                color = Color.argb(i, Color.red(color), Color.green(color), Color.blue(color));
                this.iconBackground.setColor(color);
            }
        }
    }

    /**
     * Positions the ruler. For the circle transition it gets a bottom margin of 9dp plus the
     * scroll indicator height; otherwise it gets paddings of 24dp top, 5dp right and 54dp bottom
     * and zero margins. Does nothing before onFinishInflate has found the ruler.
     */
    public final void updateRulerLayout() {
        if (this.ruler == null)
            return;
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        if (Launcher.useCircleTransition) {
            this.ruler.setPadding(0, 0, LauncherDelegate.dpToPx(15.0F, displayMetrics), 0);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)this.ruler.getLayoutParams();
            int i = LauncherDelegate.dpToPx(6.0F, displayMetrics);
            int j = LauncherDelegate.dpToPx(7.0F, displayMetrics);
            int k = resources.getDimensionPixelOffset(R.dimen.scroll_indicator_height);
            marginLayoutParams.setMargins(0, i, j, LauncherDelegate.dpToPx(9.0F, displayMetrics) + k);
        } else {
            this.ruler.setPadding(0, LauncherDelegate.dpToPx(24.0F, displayMetrics), LauncherDelegate.dpToPx(5.0F, displayMetrics), LauncherDelegate.dpToPx(54.0F, displayMetrics));
            ((ViewGroup.MarginLayoutParams)this.ruler.getLayoutParams()).setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Sets the visibility of sibling views in the parent. It is called with View.INVISIBLE (4)
     * when the drawer finishes opening and with View.VISIBLE when a transition to the workspace
     * begins.
     */
    public final void setSiblingsVisibility(int visibility) {
        ViewGroup viewGroup = (ViewGroup)getParent();
        if(viewGroup == null) {
            return;
        }
        Launcher launcher = (Launcher)getContext();
        View bottomBar = launcher.bottomBarView;
        int count = viewGroup.getChildCount();
        // Child index matches drawing order only when there is no custom drawing order, so the
        // method throws rather than change the wrong views.
        if(isChildrenDrawingOrderEnabled()) {
            throw new RuntimeException("Failed; can't get z-order of views");
        }
        // Only views drawn below this one are changed
        for(int i=0;i<count;++i) {
            View child = viewGroup.getChildAt(i);
            if(child == this) {
                break;
            }
            // GONE siblings, the launcher's bottom bar and the icon backdrop keep their
            // visibility.
            if(child.getVisibility() == View.GONE) continue;
            if (child == bottomBar) continue;
            if (child == this.backgroundView) continue;
            child.setVisibility(visibility);
        }
    }

    /**
     * Acts only when the argument is 1: it shows the menu unless pref_drawer_hide_menu is set. Any
     * other value leaves the menu untouched.
     */
    public final void updateMenuVisibility(int visibility) {
        if (visibility == 1) {
            if(!PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_drawer_hide_menu",false)) {
                this.menuLayout.setVisibility(View.VISIBLE);
            } else {
                this.menuLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The drawer content is hidden before HideAppsShowActivity opens with request code 1001.
     */
    public final void openHideApps() {
        this.contentLayout.setVisibility(View.INVISIBLE);
        Launcher launcher = (Launcher)this.context;
        HideAppsShowActivity.open(launcher, 1001);
    }

    /**
     * The context is kept as given; onPicked, showAppsView and the transition hooks cast it to
     * Launcher, so this view expects to live in a Launcher.
     */
    public AppsCustomizeTabHost(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        this.layoutRunnable = new VisibilityTask(this, 2);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getDescendantFocusability() {
        return (getVisibility() != View.VISIBLE) ? ViewGroup.FOCUS_BLOCK_DESCENDANTS : super.getDescendantFocusability();
    }

    @Override
    public final void onClick(View view) {
        if (view == this.closeButton)
            showAppsView();
    }

    @Override
    public final void onFinishInflate() {
        setup();
        View hintTips = findViewById(R.id.hint_tips);
        this.hintView = hintTips;
        if (hintTips != null) {
            hintTips.setOnClickListener(new TabHostClickListener(this, 1));
        }
        this.closeButton = findViewById(R.id.widget_title_close);
        this.closeButton.setOnClickListener(this);
        this.icon = (ImageView)findViewById(R.id.widget_title_icon);
        this.label = (TextView)findViewById(R.id.widget_title_label);
        Resources resources = getResources();
        SimpleSpinner simpleSpinner = (SimpleSpinner)findViewById(R.id.sort_spinner);
        ArrayList<LabelPair> arrayList = new ArrayList<>();
        arrayList.add(new LabelPair(303, resources.getString(R.string.apps_customize_hide)));
        arrayList.add(new LabelPair(307, resources.getString(R.string.apps_customize_sort)));
        arrayList.add(new LabelPair(305, resources.getString(R.string.apps_customize_alphabetical)));
        arrayList.add(new LabelPair(302, resources.getString(R.string.apps_customize_hidden_apps)));
        arrayList.add(new LabelPair(306, resources.getString(R.string.apps_customize_drawer_groups)));
        arrayList.add(new LabelPair(308, resources.getString(R.string.apps_customize_edit)));
        arrayList.add(new LabelPair(304, resources.getString(R.string.apps_customize_more)));
        // Keep only the menu items listed in the spinner's entries
        if(simpleSpinner.entries != null) {
            // The entries are joined into one string and each id is matched by substring, e.g.
            // entries listing 303 and 305 keep only the hide and alphabetical items.
            String menuEntries = Arrays.toString((Object[])simpleSpinner.entries);
            // Walks backwards so that removals do not shift items that are still to be checked.
            for(int i=arrayList.size()-1; i >=0; i--) {
                LabelPair labelPair = arrayList.get(i);
                if(!menuEntries.contains(labelPair.id+"")) {
                    arrayList.remove(labelPair);
                }
            }
        }
        AppListAdapter appListAdapter = new AppListAdapter(this.context, arrayList);
        simpleSpinner.host = appListAdapter;
        ((ListPopupWindow)simpleSpinner.popup).setAdapter(appListAdapter);
        simpleSpinner.selectionListener = this;
        this.sortSpinner = simpleSpinner;
        simpleSpinner.userClickListener = new TabHostClickListener(this, 3);
        this.sortBar = findViewById(R.id.toolbar);
        this.sortBar.findViewById(R.id.widget_title_layout).setOnClickListener(new TabHostClickListener(this, 2));
        ViewGroup viewGroup = (ViewGroup)findViewById(R.id.filter);
        TabWidget tabs = getTabWidget();
        AppsCustomizePagedView appsCustomizePagedView = (AppsCustomizePagedView)findViewById(R.id.apps_customize_pane_content);
        this.tabWidget = tabs;
        this.tabScroller = (HorizontalScrollView)findViewById(R.id.scroller);
        this.menuLayout = viewGroup;
        this.pagedView = appsCustomizePagedView;
        this.frameLayout = (FrameLayout)findViewById(R.id.drawer_frame);
        this.contentLayout = (LinearLayout)findViewById(R.id.content);
        // The guide view is shown only when pref_show_drawer_guide_view is set; otherwise
        // guideView stays null and setInsets skips it.
        if (PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean("pref_show_drawer_guide_view", false)) {
            this.guideView = findViewById(R.id.drawer_guide);
            this.guideView.setVisibility(View.VISIBLE);
            this.guideView.setOnClickListener(new TabHostClickListener(this, 0));
        }
        // Without both the tab widget and the paged view, a NotFoundException is thrown.
        if (tabs != null && appsCustomizePagedView != null) {
            this.ruler = (RulerView)findViewById(R.id.rulerView);
            this.ruler.pagedView = appsCustomizePagedView;
            updateRulerLayout();
            this.topBar = findViewById(R.id.title);
            if (!Utilities2.IS_S9_LAUNCHER && !Utilities2.IS_S10_LAUNCHER && !Utilities2.IS_S22_LAUNCHER && !Utilities2.IS_SUPER13_LAUNCHER && !Utilities2.IS_SUPER_P_LAUNCHER) {
                setupTabs(tabs, appsCustomizePagedView);
                this.setOnTabChangedListener((TabHost.OnTabChangeListener)this);
                DpadFocusKeyListener dpadFocusKeyListener = new DpadFocusKeyListener(0);
                TabWidget tabWidget = this.tabWidget;
                // The same key listener is attached to the last tab and to the forward button.
                tabWidget.getChildTabViewAt(tabWidget.getTabCount() - 1).setOnKeyListener(dpadFocusKeyListener);
                findViewById(R.id.forward_button).setOnKeyListener(dpadFocusKeyListener);
            }
            this.menuLayout.setAlpha(0.0F);
            // themeColor holds the stored apps sort order, not a colour.
            this.themeColor = PrefsUtil.getAppsSortOrder(getContext());
            return;
        }
        throw new Resources.NotFoundException();
    }

    @Override
    public final void onLauncherTransitionEnd(Launcher launcher, boolean animate, boolean toWorkspace) {
        int hour = 1;
        this.pagedView.onLauncherTransitionEnd(launcher, animate, toWorkspace);
        this.transitioning = false;
        if (animate) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }

        if (!toWorkspace) {
            AppsCustomizePagedView appsCustomizePagedView = this.pagedView;
            if (!appsCustomizePagedView.dataLoaded)
                if (appsCustomizePagedView.isDataReady()) {
                    this.pagedView.dataLoaded = true;
                }
            appsCustomizePagedView = this.pagedView;
            appsCustomizePagedView.loadAssociatedPages(appsCustomizePagedView.getCurrentPage());
            setSiblingsVisibility(4);
        } else {
            Activity activity = (Activity)this.context;
            // Runs only when shouldShowAds is false and show_prime_rate_flag is still true.
            if (!AppUtils.shouldShowAds(activity) && activity != null && PrefsHelper.getInstance(activity).getBoolean("com.calleren.launcher.prefs", "show_prime_rate_flag", true)) {
                try {
                    // An existing .rate_prime directory under the app dir turns the flag off and
                    // returns. Failures while checking are ignored, and the checks below continue.
                    if (new File(LauncherFiles.getAppDir() + "/.rate_prime/").exists()) {
                        PrefsHelper.getInstance(activity).putBoolean("com.calleren.launcher.prefs", "show_prime_rate_flag", false);
                        return;
                    }
                } catch (Exception e) { }
                PrefsHelper instance = PrefsHelper.getInstance(activity);
                // Look up the cached SharedPreferences, opening and caching it when missing
                HashMap prefsMap = (HashMap) instance.prefsMap;
                SharedPreferences sharedPreferences = (SharedPreferences) prefsMap.get("com.calleren.launcher.prefs");
                if (sharedPreferences == null) {
                    sharedPreferences = ((Context) instance.context).getSharedPreferences("com.calleren.launcher.prefs", Context.MODE_PRIVATE);
                    prefsMap.put("com.calleren.launcher.prefs", sharedPreferences);
                }
                // show_popup_ad_times holds the last time in ms, and -1 means unset. In that case
                // now is stored, so this first pass cannot show the dialog because the elapsed
                // time is about 0.
                long lastShown = sharedPreferences.getLong("show_popup_ad_times", -1L);
                int hours = PrefsHelper.getInstance(activity).getInt(-1, "com.calleren.launcher.prefs", "show_popup_ad_times_count");
                if (lastShown == -1L) {
                    lastShown = System.currentTimeMillis();
                    PrefsHelper.getInstance(activity).putLong("com.calleren.launcher.prefs", "show_popup_ad_times", System.currentTimeMillis());
                }
                // The interval is 1 hour while the count is unset (-1) and 48 hours afterwards.
                // Example: 2 hours after the first record, 7,200,000 ms exceeds 3,600,000 ms, so
                // the dialog shows and the count becomes 0; the next showing needs more than
                // 172,800,000 ms.
                if (hours != -1)
                    hour = 48;
                if (System.currentTimeMillis() - lastShown > hour * 3600 * 1000L) {
                    PrefsHelper.getInstance(activity).putLong("com.calleren.launcher.prefs", "show_popup_ad_times", System.currentTimeMillis());
                    final ConfirmDialog dialog = new ConfirmDialog(activity, R.layout.dialog_confirm_prime_rate3);
                    dialog.show();
                    dialog.negativeListener = new RateClickListener(activity, 1);
                    dialog.positiveListener = new com.android.colorpicker.ModeClickListener(6);
                    if (hours == -1)
                        PrefsHelper.getInstance(activity).putInt(0, "com.calleren.launcher.prefs", "show_popup_ad_times_count");
                }
            }
        }
    }

    @Override
    public final void onLauncherTransitionPrepare(Launcher launcher, boolean animate, boolean toWorkspace) {
        this.pagedView.onLauncherTransitionPrepare(launcher, animate, toWorkspace);
        this.transitioning = true;
        // Here animated means the transition goes to the workspace; the touch handlers read it in
        // that sense.
        this.animated = toWorkspace;
        if (toWorkspace) {
            setSiblingsVisibility(View.VISIBLE);
        } else {
            this.contentLayout.setVisibility(View.VISIBLE);
            AppsCustomizePagedView appsCustomizePagedView = this.pagedView;
            appsCustomizePagedView.loadAssociatedPages(appsCustomizePagedView.getCurrentPage(), true);
        }
        if (this.pendingUpdate) {
            this.pagedView.applyPendingUpdate();
            this.pendingUpdate = false;
        }
    }

    @Override
    public final void onLauncherTransitionStart(Launcher launcher, boolean animate, boolean toWorkspace) {
        if (animate && isHardwareAccelerated()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                buildLayer();
            } catch (Exception e) {}
        }
        if (sSkipNextTransition) {
            boolean fromWorkspace;
            Workspace workspace = ((Launcher)this.context).workspace;
            if (workspace != null) {
                // With the slide-up transition, the workspace must be NORMAL to count as the
                // source; otherwise the launcher state code must be 2, or 3 with a SMALL
                // workspace. A missing workspace counts as false.
                if (Launcher.useSlideUpTransition) {
                    fromWorkspace = workspace.mState == WorkspaceState.NORMAL;
                } else {
                    int stateCode = launcher.stateCode;
                    fromWorkspace = stateCode == 2 || (stateCode == 3 && launcher.workspace.mState == WorkspaceState.SMALL);
                }
            } else {
                fromWorkspace = false;
            }
            // An ad is offered only when animating into the drawer from the workspace while
            // content type 1, the type resetToAppsTab selects, is shown.
            if (animate && !toWorkspace && fromWorkspace && this.pagedView.contentType == 1) {
                AppUtils.showAdIfReady((Activity)this.context, this);
            }
            launcher.dismissWorkspaceCling(null);
        } else {
            // A false flag consumes one transition start without ad or cling handling.
            sSkipNextTransition = true;
        }
    }

    @Override
    public final void onLauncherTransitionStep(Launcher launcher, float progress) {}

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean autoWidth;
        TabWidget tabWidget = this.tabWidget;
        if (tabWidget.getLayoutParams().width <= 0) {
            autoWidth = true;
        } else {
            autoWidth = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (autoWidth) {
            int contentWidth = this.pagedView.contentWidth;
            if (contentWidth > 0 && tabWidget.getLayoutParams().width != contentWidth) {
                tabWidget.getLayoutParams().width = contentWidth;
                this.layoutRunnable.run();
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onTabChanged(String tabId) {
        Launcher.customPagesChanged = true;
        if (this.tabChangeMode != 102 && Launcher.hasCustomTheme) {
            int index = 0;
            if(this.tabChangeMode==103) {
                if(this.tabScroller == null) {
                    this.tabScroller = (HorizontalScrollView)findViewById(R.id.scroller);
                }
                if(tabScroller != null) {
                    View view = getCurrentTabView();
                    if(view != null) {
                        // Scrolls so the selected tab sits one tab width from the left edge: a tab
                        // at left 300 with width 100 scrolls to 200.
                        int scrollX = view.getLeft() - view.getWidth();
                        this.tabScroller.scrollTo(scrollX, 0);
                    }
                }
            } else {
                // Only a PagedCellLayout current page is moved. APPS, and any tag without a
                // matching group, go to page 0; a matching group supplies its rowCount as the page
                // index.
                if (pagedView.getChildAt(pagedView.getCurrentPage()) instanceof PagedCellLayout) {
                    if (!TextUtils.equals(tabId, "APPS")) {
                        for (Object item : pagedView.groups) {
                            FolderItemData entry = (FolderItemData) item;
                            if (TextUtils.equals(tabId, entry.name)) {
                                index = entry.rowCount;
                                break;
                            }
                        }
                    }
                    pagedView.setCurrentPage(index);
                    this.pagedView.currentTabTag = tabId;
                }
            }
        } else {
            // Without a custom theme, or in mode 102, a RunnableTask is posted with the configured
            // tab transition duration instead.
            int duration = getResources().getInteger(R.integer.config_tabTransitionDuration);
            post(new RunnableTask(duration,1,this));
        }
        this.tabChangeMode = 101;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        // The spinner popup is dismissed whenever this host stops being VISIBLE.
        if (visibility != View.VISIBLE) {
            SimpleSpinner simpleSpinner = this.sortSpinner;
            if (simpleSpinner != null) {
                ListPopupWindow listPopupWindow = (ListPopupWindow)simpleSpinner.popup;
                if (listPopupWindow != null && listPopupWindow.isShowing())
                    listPopupWindow.dismiss();
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While a transition toward the workspace runs, every touch is intercepted from the
        // children.
        return (this.transitioning && this.animated) ? true : super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Outside such a transition, touches above the paged view's bottom are consumed here;
        // touches below it, and touches during the transition, go to the TabHost handling.
        return (this.transitioning && this.animated) ? super.onTouchEvent(event) : ((event.getY() < this.pagedView.getBottom()) ? true : super.onTouchEvent(event));
    }

    @Override
    public final void setInsets(Rect rect) {
        this.insets.set(rect);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams)this.contentLayout.getLayoutParams();
        layoutParams1.topMargin = rect.top;
        layoutParams1.bottomMargin = rect.bottom;
        layoutParams1.leftMargin = rect.left;
        layoutParams1.rightMargin = rect.right;
        this.contentLayout.setLayoutParams((ViewGroup.LayoutParams)layoutParams1);
        View view = this.guideView;
        if (view != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
            layoutParams.topMargin = rect.top;
            int guideRightMargin = rect.right;
            Context context = this.context;
            // The right margin is rect.right plus drawer_guide_margin_top, minus
            // drawer_guide_margin_right only when there is no hint view.
            guideRightMargin = context.getResources().getDimensionPixelSize(R.dimen.drawer_guide_margin_top) + guideRightMargin;
            layoutParams.rightMargin = (this.hintView == null) ? (guideRightMargin - context.getResources().getDimensionPixelSize(R.dimen.drawer_guide_margin_right)) : guideRightMargin;
            this.guideView.setLayoutParams((ViewGroup.LayoutParams)layoutParams);
        }
        if (this.topBar != null) {
            ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams)(FrameLayout.LayoutParams)this.topBar.getLayoutParams();
            layoutParams.height = rect.top;
            this.topBar.setLayoutParams(layoutParams);
        }
    }
}
