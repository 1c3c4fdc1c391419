/*
 * Shows a paged grid of launcher apps that the user marks as selected. It is configured by intent
 * extras for the title, dark mode, limit, preselected components and packages to leave out.
 * onCreate reads the extras and fills the shared companion app list from LauncherItem.allItems,
 * then drops filtered packages, marks preselected items through their hidden flag, sorts, and
 * picks a grid shape from screen size, orientation and fold state. refreshList then builds the
 * scrubber sections, works out cell sizes, creates one PageLayout per page and fills the first
 * page with item views. If the list is still empty, a LoadTask holding a weak reference to the
 * activity is started instead and the loading view stays up.
 */
package com.welrovan.select.activities

import android.content.ComponentName
import android.content.res.Configuration
import android.content.res.Resources
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import androidx.window.layout.FoldingFeature
import callbacks.ActivityCallback
import callbacks.AppEntry
import app.listener.ClickHandler as ShapeSource
import com.bumptech.glide.SystemHelpers
import com.welrovan.select.view.BaseRecyclerViewScrubber
import com.welrovan.select.view.PageLayout
import com.welrovan.select.view.PagedView
import com.calleren.launcher.LoadTask
import com.calleren.launcher.SortComparator
import app.util2.MathStringUtils
import helpers.ScrubberPageListener
import app.icon.BackgroundTask
import app.iconlist.IconAdapter
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import app.model.folder.LauncherItem
import app.model.folder.TransliteratorRegistry
import app.tasks.ActionHandler
import util.DensityUtil

class SelectAppsActivity : AppCompatActivity() {
    lateinit var appGrid: RecyclerView
    lateinit var adapter: IconAdapter
    lateinit var cancelButton: TextView
    lateinit var confirmButton: TextView
    lateinit var scrubber: BaseRecyclerViewScrubber
    @set:JvmName("setContentPanel")
    lateinit var contentView: View
    lateinit var pagedView: PagedView
    lateinit var loadingView: View
    var loaded: Boolean = false
    var darkMode: Boolean = false
    val usePaging: Boolean = true
    lateinit var titleView: TextView
    /**
     * Components preselected by the caller through extra_selected; an item counts as selected when
     * its component is in this list, and its size is the first number in the title count.
     */
    lateinit var selectedKeys: ArrayList<ComponentName>
    @JvmField
    var title: String? = ""
    @JvmField
    var headerAction: ActionHandler? = null
    @JvmField
    var maxCount: Int = Int.MAX_VALUE
    /**
     * rows is the number of cells across a page and columns the number down it: refreshList gives
     * rows to PageLayout.columns and places item i at column i % rows, row i / rows.
     */
    @JvmField
    var columns: Int = 5
    @JvmField
    var rows: Int = 4
    lateinit var visibleApps: ArrayList<LauncherItem>

    companion object {
        @JvmField
        var apps: ArrayList<LauncherItem>? = null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        val intent = getIntent()
        if (intent.getBooleanExtra("extra_dark_mode", false)) {
            darkMode = true
            setTheme(2132017175)
        }
        setContentView(2131558470)
        title = intent.getStringExtra("extra_title")
        maxCount = intent.getIntExtra("extra_max_count", maxCount)
        titleView = findViewById<TextView>(2131361961)
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
            headerAction = ActionHandler(this, 22)
        }
        loadingView = findViewById(2131363048)
        appGrid = findViewById(2131363260)
        pagedView = findViewById(2131363259)
        confirmButton = findViewById(2131361960)
        cancelButton = findViewById(2131361955)
        contentView = findViewById(2131361956)
        scrubber = findViewById(2131362000)
        val scrubberIndicator = findViewById<TextView>(2131363174)
        scrubberIndicator.setBackgroundDrawable(
            VectorDrawableCompat.create(
                resources, 2131230891, theme
            )
        )
        scrubber.indicator = scrubberIndicator
        // Throws if the intent carries no extras at all; a missing extra_selected list gives an
        // empty selection.
        selectedKeys = intent.extras!!.getParcelableArrayList("extra_selected") ?: ArrayList()
        visibleApps = ArrayList()
        if (apps == null || apps!!.size < LauncherItem.allItems.size) {
            val allItems = LauncherItem.allItems
            // The copy is taken while holding the lock of allItems, so it does not interleave with
            // other code that locks the same list.
            apps = synchronized(allItems) {
                ArrayList(allItems)
            }
        }
        // extra_filter_pkgs is a ';'-separated package list; because only ';' is prepended, each
        // entry needs a ';' after it to match, e.g. "a.b;c.d;" becomes ";a.b;c.d;", which contains
        // ";c.d;".
        val filterPkgs = intent.getStringExtra("extra_filter_pkgs")
        if (!TextUtils.isEmpty(filterPkgs)) {
            val filtered = ArrayList<LauncherItem>()
            for (li in apps!!) {
                // Items without an intent cannot be matched by package and stay in the list; a
                // null component throws at cn!!.
                if (li.intent == null) continue
                val cn = li.intent!!.component
                if ((";" + filterPkgs!!).contains(";" + cn!!.getPackageName() + ";")) {
                    val key = cn.getPackageName()
                    filtered.add(li)
                }
            }
            // Matches are removed from the shared companion list itself, which is then shorter
            // than allItems, so the next onCreate rebuilds it.
            apps!!.removeAll(filtered)
        }


        val iconAdapter = IconAdapter()
        iconAdapter.inflater = LayoutInflater.from(this)
        iconAdapter.items = apps
        iconAdapter.recyclerView = appGrid
        adapter = iconAdapter


        if (usePaging) {
appGrid.visibility = View.GONE
pagedView.visibility = View.VISIBLE
val displayMetrics = resources.displayMetrics
val height = displayMetrics.heightPixels
// Tall portrait screens get a sixth cell down the page, e.g. 1080x2400 qualifies but 1080x1920
// does not.
if (height > 1920 && height > displayMetrics.widthPixels) {
    columns = 6
}
// The landscape grid is 6 by 3 unless the boolean resource is true.
if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !resources.getBoolean(2131034136)) {
    rows = 6
    columns = 3
}
// rows becomes 6 when the boolean resource is true or a flat folding feature is reported;
// landscape without the resource has already set it above.
if (!resources.getBoolean(2131034136)) {
    val foldingFeature = SystemHelpers.foldingFeature
    if (foldingFeature != null && foldingFeature.state == FoldingFeature.State.FLAT) {
        rows = 6
    }
} else {
    rows = 6
}
        } else {
appGrid.visibility = View.VISIBLE
pagedView.visibility = View.GONE
appGrid.adapter = adapter
appGrid.layoutManager = GridLayoutManager(this, 4, 1, false)
        }
        adapter.listener = headerAction
        // With no items yet, loading is handed to a LoadTask on the serial executor; the loading
        // view stays visible and refreshList is not called here.
        if (apps!!.size == 0) {
            var loadTask = LoadTask(2)
            loadTask.targetRef = WeakReference(this)
            loadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        } else {
            var i = 0
            while (i < apps!!.size) {
                var li = apps!!.get(i)
                // hidden serves as the selected mark: it is true exactly for items whose component
                // was preselected, and refreshList files those under "#".
                li.hidden = selectedKeys.contains(li.component)
                i++
            }
            // Sorting comes before refreshList because section indexes and page positions are
            // taken from list order.
            Collections.sort(apps!!, SortComparator(15))
            loadingView.visibility = View.GONE
            loaded = true
            refreshList()
        }
        cancelButton.setOnClickListener(AppEntry(this, 0))
        confirmButton.setOnClickListener(AppEntry(this, 1))
        if (darkMode) {
            cancelButton.setBackgroundDrawable(resources.getDrawable(2131230887))
            confirmButton.setBackgroundDrawable(resources.getDrawable(2131230887))
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Rebuilds the scrubber sections and the paged grid from apps in its current order; it returns
     * at once, touching no views, when apps is null.
     */
    fun refreshList() {
        if (apps == null) return
        val categories = ArrayList<String?>()
        val indexMap = HashMap<String?, Int?>()
        var i = 0
        while (i < apps!!.size) {
            var li = apps!!.get(i)



            // All selected items share one "#" section, recorded at the index of the first such
            // item.
            if (li.hidden) {
                if (!categories.contains("#")) {
                    categories.add("#")
                    indexMap.put("#", i)
                }
            } else {
                // The section key is the title's first letter, which transliterate gives,
                // uppercased. A null transliteration throws here.
                val title = TransliteratorRegistry.getInstance().transliterate(li.title)!!.uppercase(Locale.getDefault())
                // The key is the whole uppercased string that transliterate returns, not one
                // character, so each distinct string becomes its own section; an empty string
                // skips the letter test and is added as its own key.
                if (!TextUtils.isEmpty(title)) {
                    val c = title.get(0)
                    // After uppercasing, anything whose first char lies outside A-Z, such as a
                    // digit or an accented letter, goes to "#"; i is advanced here because
                    // continue skips the increment at the bottom.
                    if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z')) {
                        if (!categories.contains("#")) {
                            categories.add("#")
                            indexMap.put("#", i)
                        }
                        i++
                        continue
                    }
                }
                if (!categories.contains(title)) {
                    categories.add(title)
                    // Later duplicates are skipped, so each key keeps its first index, e.g. keys
                    // B, B, C at 3, 4, 5 give B to 3 and C to 5.
                    indexMap.put(title, i)
                }
            }
            i++
        }
        val categoryArray = categories.toTypedArray<String?>()
        if (usePaging) {
            scrubber.pagedView = pagedView
            // The scrubber pages by columns * rows items, e.g. 5 * 4 = 20 per page.
            val pageSize = this.columns * this.rows
            scrubber.pageSize = pageSize
            pagedView.pageListener = ScrubberPageListener(scrubber, pageSize)
        } else {
            scrubber.recyclerView = appGrid
        }
        scrubber.sections = categoryArray
        scrubber.sectionIndex = indexMap
        scrubber.refresh()
        adapter.notifyDataSetChanged()
        this.loaded = true
        if (usePaging) {
            pagedView.removeAllViews()
            val displayMetrics = resources.displayMetrics
            val screenWidth = displayMetrics.widthPixels
            val screenHeight = displayMetrics.heightPixels
            val screenLength = Math.min(screenWidth, screenHeight)
            val pagePadding = DensityUtil.dpToPx(16f, displayMetrics)
            val usableWidth = screenLength - (pagePadding * 2)
            // One 27th of the usable width becomes side padding on each side, e.g. usable 996
            // gives spacing 36 and availableWidth 996 - 72 = 924.
            val cellSpacing = (usableWidth / 27)
            pagedView.setPadding(cellSpacing, 0, cellSpacing, 0)
            val availableWidth = usableWidth - (cellSpacing * 2)

            // Shrink the grid until its height fits the screen
            var cellWidth = ((availableWidth / rows) * 1.2f * columns).toInt()
            // cellWidth holds the grid's total height: the cell width availableWidth / rows times
            // 1.2 times the cells down the page, e.g. 231 * 1.2 * 5 = 1386, tested against screen
            // height less 86dp; each pass drops one cell down and recomputes without the 1.2.
            while (cellWidth > screenHeight - (86 * Resources.getSystem().displayMetrics.density).toInt()) {
                columns = Math.max(1, columns - 1)
                cellWidth = ((availableWidth / rows) * 1.0f * columns).toInt()
            }
            // Per-cell size: width availableWidth / rows and height the grid height split over
            // columns, e.g. 231 and 1386 / 5 = 277.
            val columnWidth = availableWidth / rows
            val columnHeight = cellWidth / columns
            // Ceiling division: 47 items at 20 per page give 2 + 1 = 3 pages.
            val pageCount =
                apps!!.size / (columns * rows) + if (apps!!.size % (columns * rows) > 0) 1 else 0
            for (page in 0 until pageCount) {
                var layout = PageLayout(this)
                layout.cellWidth = 200
                layout.cellHeight = 250
                // The activity's rows becomes the layout's column count and columns its row count;
                // the 200x250 size is kept only when a computed size is not positive.
                layout.columns = rows
                layout.rows = columns
                if (columnWidth > 0) layout.cellWidth = columnWidth
                if (columnHeight > 0) layout.cellHeight = columnHeight
                layout.requestLayout()
                pagedView.addView(layout)
            }
            val displayMetrics2 = resources.displayMetrics
            val minDimension =
                Math.min(displayMetrics2.widthPixels, displayMetrics2.heightPixels)
            var pageLayout =
                pagedView.getChildAt(0) as PageLayout?
            if (pageLayout != null) {
                // Only the first page is filled here, with up to columns * rows items; this loop
                // leaves later pages empty.
                for (index in 0 until Math.min(columns * rows, apps!!.size)) {
                    val li = apps!!.get(index)
                    val view =
                        LayoutInflater.from(this).inflate(2131558501, pageLayout, false)
                    val lock = view.findViewById<ImageView>(2131361957)
                    val icon = view.findViewById<ImageView>(2131361958)
                    val text = view.findViewById<TextView>(2131361959)
                    val iconSize = minDimension / 4
                    // Index 9 with 4 across lands at column 1, row 2; the width and height set on
                    // these params are replaced in PageLayout.onMeasure by the cell size minus
                    // margins.
                    val layoutParams = PageLayout.LayoutParams(index % rows, index / rows)
                    layoutParams.height = iconSize
                    layoutParams.width = iconSize
                    view.measure(
                        View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(iconSize, View.MeasureSpec.EXACTLY)
                    )
                    // The item rides in the view's tag, the click listener gets the same item and
                    // its lock view, and the lock image follows hidden, the selected mark.
                    view.setTag(li)
                    lock.setImageResource(if (li.hidden) 2131230882 else 2131230892)
                    icon.setImageBitmap(li.icon)
                    text.setText(li.title)
                    view.setOnClickListener(ShapeSource(this, li, lock, 0))
                    pageLayout.addView(view, layoutParams)
                }
            }
            // The delayed task is posted only when there is more than one page.
            if (pagedView.childCount > 1) {
                pagedView.postDelayed(BackgroundTask(this, 20), 500)
            }
            pagedView.post(ActivityCallback(this, pageCount, columnWidth, columnHeight))
            val pagedParent = pagedView.parent as View
            val anchorId = pagedView.anchorId
            // A negative anchorId means no anchor; otherwise the view must exist in the parent,
            // since anchor!! throws when it is absent.
            if (anchorId > -1) {
                val anchor = pagedParent.findViewById<View?>(anchorId)
                pagedView.anchorView = anchor
                MathStringUtils.exception(anchor!!)
            }
        }
        if (!TextUtils.isEmpty(title)) {
            // Shows picked over total, e.g. "Apps (3/47)", with the first number taken from
            // selectedKeys.size at the time of the call.
            this.titleView.text = title + " (" + this.selectedKeys.size + "/" + apps!!.size + ")"
        }
        this.loadingView.visibility = View.GONE
        this.contentView.visibility = View.VISIBLE
    }
}
