/*
 * Drives the color section of the customization picker. The constructor prepares the shared
 * ColorConfigTask, queues preset and wallpaper loading, restores saved tab and page positions and
 * reads the apply-to-all-icons setting. createView must then run before any view is used: it
 * inflates the phone or tablet layout, couples each ViewPager2 with its tab layout and observes
 * the view model's color options and selection. showPage builds the per-page grids and keeps each
 * binder in pagerBinders; applyWallpaperColors waits on two readiness flags before handing the
 * current wallpaper colors to the dispatcher's coroutine scope, and onSaveInstanceState writes the
 * keys the constructor reads back.
 */
package com.android.customization.model.color

import android.app.Activity
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import callback.ColorsAppliedCallback
import customization.CustomizationSetup
import app.iconpack.LauncherHelper
import injection.Injector
import injection.ThemeManager
import app.drawable2.OptionGridPresenter as ColorPagerBinder
import provider.LoaderTask
import app.tasks.ActionHandler as ProviderClient
import app.wallpaper.picker.ColorOptionsViewModel
import app.wallpaper.picker.SectionController
import app.wallpaper.picker.WallpaperViewModel
import app.util2.MathStringUtils
import tabs.PagerTabSelectedListener
import tabs.TabPageChangeCallback
import tasks.ColorConfigRunnable
import theme.ColorStyle

import com.android.customization.picker.color.ColorSectionView
import com.android.wallpaper.module.AppUtils
import com.android.wallpaper.module.WallpaperLoader
import com.android.wallpaper.picker.SectionView
import com.android.wallpaper.util.WallpaperColorWrap
import com.android.wallpaper.widget.PageIndicator
import com.android.wallpaper.widget.SeparatedTabLayout

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.Optional
import java.util.concurrent.ExecutorService

class ColorSectionController(
    activity: FragmentActivity,
    viewModel: ColorOptionsViewModel,
    wallpaperViewModel: WallpaperViewModel,
    lifecycleOwner: LifecycleOwner,
    savedInstanceState: Bundle?
) : SectionController {
    val activity: Activity
    val themeManager: ThemeManager
    /**
     * The process-wide ColorConfigTask.instance, so its preset cache is shared with every other
     * holder of that instance.
     */
    @JvmField val presetManager: com.android.customization.model.color.ColorConfigTask
    val wallpaperViewModel: WallpaperViewModel
    val viewModel: ColorOptionsViewModel
    val lifecycleOwner: LifecycleOwner
    lateinit var sectionView: com.android.customization.picker.color.ColorSectionView
    lateinit var colorViewPager: ViewPager2
    lateinit var secondaryViewPager: ViewPager2
    lateinit var tabLayout: com.android.wallpaper.widget.SeparatedTabLayout
    lateinit var secondaryTabLayout: com.android.wallpaper.widget.SeparatedTabLayout
    lateinit var applyAllSwitch: SwitchCompat
    /**
     * The secondary adapter is attached only in tablet layout, and only when single-tab mode is
     * off.
     */
    @JvmField val pagerAdapter = com.android.customization.model.color.ColorPagerAdapter(this)
    @JvmField val secondaryPagerAdapter = com.android.customization.model.color.ColorPagerAdapter(this)
    /**
     * Set by showPage to the binder whose page contains the first preset option.
     */
    var currentPagerBinder: ColorPagerBinder? = null
    var currentColors: com.android.wallpaper.util.WallpaperColorWrap? = null
    var wallpaperColorsReady = false
    var presetsReady = false
    @JvmField var presetList: List<*> = ArrayList<Any>()
    @JvmField var presetEntries: List<*> = ArrayList<Any>()
    @JvmField var colorPresets: List<*> = ArrayList<Any>()
    /**
     * Handed in full to every page binder as its filteredItems; its first element decides which
     * binder becomes currentPagerBinder.
     */
    val presetOptions: ArrayList<com.android.customization.model.color.ColorOption> = ArrayList()
    /**
     * Empty means nothing was saved. pagePositions has one slot per pager, so it has two entries.
     */
    var selectedTabPosition = Optional.empty<Int>()
    val pagePositions = arrayOf(Optional.empty<Int>(), Optional.empty<Int>())
    var updateTimestamp: Long = 0
    val defaultPreset: com.android.customization.model.color.PresetColorTile
    @JvmField var applyAllIcons: Boolean
    @JvmField var isTabletLayout: Boolean = false
    @JvmField var useSingleTabLayout: Boolean = false
    /**
     * Every binder that showPage creates is kept here, one per page built.
     */
    val pagerBinders: MutableSet<ColorPagerBinder> =
        HashSet()

    /**
     * Order matters: the shared ColorConfigTask must exist before its presets are cleared and
     * refreshed, and presetManager must be set before the apply-all lookup below uses its context
     * and content resolver.
     */
    init {
        this.activity = activity
        themeManager = (AppUtils.getInstance() as Injector).getThemeManager(activity) as ThemeManager
        CustomizationSetup.setUp(activity)
        // Created only once, from the application context; later controllers reuse the same
        // instance.
        if (com.android.customization.model.color.ColorConfigTask.instance == null) {
            val applicationContext = activity.applicationContext
            com.android.customization.model.color.ColorConfigTask.instance =
                com.android.customization.model.color.ColorConfigTask(
                    applicationContext,
                    TimedWaiter(applicationContext, applicationContext.packageName),
                    applicationContext.contentResolver
                )
        }
        presetManager = com.android.customization.model.color.ColorConfigTask.instance!!
        // Clearing and marking the presets dirty before the refresh is queued means callers see an
        // empty list until it completes, which ColorCustomOption.isActive answers by querying the
        // presets itself.
        presetManager.presets.clear()
        presetManager.presetsDirty = true
        // Both loads are submitted to executors and run outside this constructor, so presets and
        // wallpaper data may still be missing when it returns.
        com.android.customization.model.color.ColorConfigTask.executor.submit(ColorConfigRunnable(presetManager, 10))
        val wallpaperLoader = WallpaperLoader.getInstance(activity)
        (wallpaperLoader.executor as ExecutorService).submit(LoaderTask(wallpaperLoader, 17))
        this.wallpaperViewModel = wallpaperViewModel
        this.viewModel = viewModel
        this.lifecycleOwner = lifecycleOwner
        isTabletLayout = activity.resources.getBoolean(app.R.bool.color_tablet_layout)
        useSingleTabLayout = activity.resources.getBoolean(app.R.bool.color_use_single_tab_layout)
        // Restores what onSaveInstanceState wrote, with keys built the same way, so both places
        // must change together; a key missing from the bundle leaves its Optional empty.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("COLOR_TAB_POSITION")) {
                selectedTabPosition =
                    Optional.of(savedInstanceState.getInt("COLOR_TAB_POSITION"))
            }
            for (i in pagePositions.indices) {
                val key: String = MathStringUtils.appendWithInt(i, "COLOR_PAGE_POSITION_")
                if (savedInstanceState.containsKey(key)) {
                    val position: Int = savedInstanceState.getInt(key)
                    if (i in pagePositions.indices) {
                        pagePositions[i] = Optional.of(position)
                    }
                }
            }
        }

        // Fallback preset with an empty title, an empty package map and TONAL_SPOT style.
        defaultPreset = com.android.customization.model.color.PresetColorTile(
            "",
            HashMap<String, String>(),
            ColorStyle.TONAL_SPOT,
            0,
            null
        )
        // The apply-to-all-icons setting defaults to on unless the provider reports otherwise
        val provider = WallpaperLoader.getInstance(
            presetManager.context
        ).listener as ProviderClient?
        if (provider == null || provider.target == null) {
            // With no provider, or a provider without a target, the setting cannot be read and
            // stays on.
            applyAllIcons = true
        } else {
            val uri = provider.buildUri("icon_color_apply_all_icons")
            val cursor: Cursor? = presetManager.contentResolver.query(uri, null, null, null, null)
            if (cursor == null) {
                applyAllIcons = true
            } else {
                applyAllIcons = true
                // Only the first column of the first row is read: a value above 0 turns the
                // setting on, and 0 or less turns it off. An empty cursor leaves it on, and the
                // cursor is closed after reading.
                if (cursor.count > 0 && cursor.moveToFirst()) {
                    applyAllIcons = (cursor.getInt(0) > 0)
                }
                cursor.close()
            }
        }
    }

    override fun isAvailable(context: Context): Boolean {
        return true
    }

    /**
     * Fills every lateinit view used elsewhere, and must run before onSaveInstanceState can save
     * anything, because that method checks that colorViewPager is initialized.
     */
    override fun createView(context: Context): com.android.wallpaper.picker.SectionView {
        sectionView = LayoutInflater.from(context)
            .inflate(
                if (isTabletLayout) app.R.layout.color_section_tablet_view else app.R.layout.color_section_view,
                null as ViewGroup?
            ) as com.android.customization.picker.color.ColorSectionView
        val restartButton: TextView? = sectionView.findViewById(app.R.id.restart_button)
        if (restartButton != null) {
            // The row count goes into the label only when there is more than one row; for example,
            // rows = 2 formats the tablet label with 2, while rows = 1 keeps the layout's text.
            val rows: Int = context.resources.getInteger(app.R.integer.tablet_view_preferred_rows)
            if (rows > 1) {
                restartButton.text = context.resources.getString(
                    app.R.string.color_restart_button_label_tablet_view,
                    rows
                )
            }
        }
        this.colorViewPager = sectionView.findViewById<ViewPager2>(app.R.id.color_sectionview_pager)
        this.secondaryViewPager =
            sectionView.findViewById<ViewPager2>(app.R.id.color_sectionview_pager_secondary)
        applyAllSwitch = sectionView.findViewById(app.R.id.apply_all)
        // The checked state is set before the listener is attached, so loading the stored value
        // does not trigger ToggleCheckedListener.
        applyAllSwitch.isChecked = applyAllIcons
        applyAllSwitch.setOnCheckedChangeListener(ToggleCheckedListener(this, 0))
        val lastDescription = "ColorSectionController_colorSectionViewPager"
        colorViewPager.accessibilityDelegate = AppComparator(lastDescription)
        colorViewPager.adapter = pagerAdapter
        // With swiping disabled, the page changes only in code or through the tab layout listener
        // below.
        colorViewPager.isUserInputEnabled = false
        colorViewPager.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        tabLayout = sectionView.findViewById(app.R.id.tab_layout)
        secondaryTabLayout = sectionView.findViewById(app.R.id.tab_layout_secondary)
        pagerAdapter.columns = context.resources.getInteger(app.R.integer.grid_columns)
        // A page-change callback holding tabLayout and a tab listener holding the pager couple the
        // two; the tablet branch repeats this for the secondary pair.
        colorViewPager.registerOnPageChangeCallback(TabPageChangeCallback(tabLayout))
        tabLayout.addOnTabSelectedListener(PagerTabSelectedListener(colorViewPager))
        // Single-tab mode takes precedence over tablet layout: it hides the primary tabs and skips
        // the secondary pager, which is set up only in the tablet branch.
        if (useSingleTabLayout) {
            tabLayout.visibility = View.GONE
        } else if (isTabletLayout) {
            secondaryViewPager.visibility = View.VISIBLE
            secondaryTabLayout.visibility = View.VISIBLE
            secondaryPagerAdapter.expanded = true
            secondaryViewPager.registerOnPageChangeCallback(TabPageChangeCallback(secondaryTabLayout))
            secondaryTabLayout.addOnTabSelectedListener(PagerTabSelectedListener(secondaryViewPager))
            secondaryViewPager.accessibilityDelegate = AppComparator(lastDescription)
            secondaryViewPager.adapter = secondaryPagerAdapter
            secondaryViewPager.isUserInputEnabled = false
            secondaryViewPager.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            secondaryPagerAdapter.columns = context.resources.getInteger(app.R.integer.grid_columns)
        }

        // Both observers are bound to lifecycleOwner, so LiveData delivers updates only while it
        // is at least started and drops them once it is destroyed.
        viewModel.getColorOptions().observe(
            lifecycleOwner,
            ColorOptionsObserver(this, 0)
        )
        val tt = viewModel.selectedColorOption.value as MutableLiveData<Any>
        tt.observe(
            lifecycleOwner,
            ColorOptionsObserver(this, 1)
        )
        return sectionView
    }

    override fun release() {}
    override fun onPause() {
    }

    /**
     * Returns early until both wallpaperColorsReady and presetsReady are true, so calling it after
     * either load finishes is harmless; only a call that finds both set does the work.
     */
    fun applyWallpaperColors() {
        if (!wallpaperColorsReady || !presetsReady) {
            return
        }
        val colorsToApply: com.android.wallpaper.util.WallpaperColorWrap? = currentColors
        val updateForUiMode = ColorsAppliedCallback(this, 3)
        val configTask = presetManager
        val wallpaperColors = colorsToApply
        val wallpaperSet = Ref.BooleanRef()
        val dispatch = configTask.dispatcher as TimedWaiter
        // Pushes the colors into the dispatcher only when they changed or extraColors was set, and
        // records that in wallpaperSet; for example, a second call with the same colors and no
        // extraColors leaves wallpaperSet false.
        if (dispatch.wallpaperColors != colorsToApply || dispatch.extraColors != null) {
            dispatch.wallpaperColors = colorsToApply
            dispatch.extraColors = null
            wallpaperSet.element = true
        }
        // The work runs in a coroutine on the dispatcher's scope, so this method returns before
        // the colors are applied; wallpaperSet and the ColorsAppliedCallback built above are
        // passed along.
        dispatch.scope.launch(
            block = { applyColorCoroutine(
                dispatch,
                true,
                wallpaperSet,
                wallpaperColors,
                null,
                updateForUiMode
            ) }
        )

    }

    /**
     * Saves only once createView has set colorViewPager. The tab position is the pager's current
     * item, and empty page positions are stored as 0 under the keys that init reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (::colorViewPager.isInitialized) {
            outState.putInt(
                "COLOR_TAB_POSITION",
                colorViewPager.currentItem
            )
            for (i in pagePositions.indices) {
                val key: String = MathStringUtils.appendWithInt(i, "COLOR_PAGE_POSITION_")
                val value: Int = if (i in pagePositions.indices) {
                    pagePositions[i].orElse(0)
                } else {
                    0
                }
                outState.putInt(key, value)
            }
        }
    }

    companion object {
        @JvmField
        var defaultOption: com.android.customization.model.color.ColorOption? = null

        /**
         * Builds the grid binder for one page of options, hooks it to the controller, and then
         * sizes the page's side padding and the indicator's page count.
         */
        @JvmStatic
        fun showPage(
            controller: ColorSectionController,
            view: RecyclerView,
            numColumns: Int,
            position: Int,
            presetOptions: List<Any>,
            pageIndicator: PageIndicator
        ) {
            val pagerBinder = ColorPagerBinder(
                view, presetOptions, false, 2
            )
            pagerBinder.configure(controller.presetManager)
            // filteredItems gets the controller's full presetOptions, not the list for this page.
            pagerBinder.filteredItems = controller.presetOptions
            pagerBinder.adapter.notifyDataSetChanged()
            // The page holding the controller's first preset option becomes currentPagerBinder. If
            // several pages hold it, the last one built wins, and an empty list leaves the field
            // unchanged.
            if (controller.presetOptions.size > 0
                && pagerBinder.options.contains(controller.presetOptions[0])) {
                controller.currentPagerBinder = pagerBinder
            }
            controller.pagerBinders.add(pagerBinder)
            pagerBinder.listeners.add(
                PagerSelectionListener(
                    controller,
                    pagerBinder
                )
            )
            val activity = controller.activity
            val res = activity.resources
            val measuredWidth: Int = Math.min(res.displayMetrics.widthPixels, res.displayMetrics.widthPixels)
            val gridPaddingStart = (controller.activity.resources
                .getDimension(app.R.dimen.color_grid_start_padding) * 2.0f)
                .toInt()
            val gridGap: Int = controller.activity.resources
                .getDimension(app.R.dimen.color_grid_gap).toInt()
            // Worked example: a width of 1080, start padding 24 (doubled to 48), a gap of 16 and 4
            // columns give 1080 - 48 - 64 = 968, then 968 / 5 = 193 and 193 / 2 = 96 px of padding
            // on each side.
            val availableWidth: Int = measuredWidth - gridPaddingStart - gridGap * numColumns
            val assumedIconGap: Int = availableWidth / (1 + numColumns) / 2
            view.setPadding(assumedIconGap, 0, assumedIconGap, 0)
            // Pages = ceil(options / (rows × columns)); for example, 10 options with 2 rows of 4
            // give ceil(10 / 8) = 2, and 8 options give exactly 1.
            val itemsPerPage: Int = res.getInteger(app.R.integer.preview_rows) * numColumns
            pageIndicator.setPageCount(
                Math.ceil((presetOptions.size.toFloat() / itemsPerPage).toDouble())
                    .toInt()
            )
            val layoutManager: RecyclerView.LayoutManager? = view.layoutManager
            // Page changes are reported only when the RecyclerView uses PageGridLayoutManager; any
            // other layout manager gets no listener.
            if (layoutManager is PageGridLayoutManager) {
                layoutManager.pageChangeListener = LauncherHelper(controller, position, pageIndicator)
            }
        }
    }
}
