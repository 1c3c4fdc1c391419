/*
 * A single class plays many unrelated roles. The integer type and the object stored in target
 * decide which role an instance has, and each callback casts target to the class it expects and
 * forwards the event to it. Constructors fill type and target, and companion factories build
 * shared instances: one holds a SparseArray, the other a database helper for groups.db. The roles
 * include parsing EXIF data, storing group membership, supplying Glide options and encoding
 * streams, sorting color options, handling billing results, entering lock patterns, and relaying
 * pager events. A callback called on an instance whose target holds a different class fails its
 * cast, so each instance must only be registered for the interfaces that match its role.
 */
package launcher.controller

import android.app.Activity
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.UserManager
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.android.customization.model.color.BooleanDispatchRunnable
import com.android.customization.model.color.ColorCustomOption
import com.android.customization.model.color.ColorOption
import com.android.customization.model.color.ColorSectionController
import com.android.customization.model.color.CustomColorTile
import com.android.customization.model.color.PresetColorTile as PaletteColorOption
import com.android.customization.model.color.ToggleCheckedListener
import com.android.wallpaper.module.AppUtils as WallpaperAppUtils
import com.bumptech.glide.trackEvent
import com.solririo.preferencelib.preferences.SwitchCompatMDPreference
import com.welrovan.editlib.ChangeIconSelectActivity
import com.welrovan.editlib.EditInfoActivity
import com.welrovan.lib.theme.ThemeInstalledView
import com.welrovan.sidebar.widget.FavoriteAppContainerView
import com.welrovan.theme.store.ThemePreviewActivity
import com.material.widget.OnCheckedChangeListener
import com.material.widget.Switch
import com.gardera.launcher.popup.BitmapDeliveryTask
import com.calleren.launcher.Launcher
import com.calleren.launcher.UserFontsDbHelper
import com.calleren.launcher.locker.ChooseLockPattern
import com.calleren.launcher.locker.UiStage as Stage
import com.calleren.launcher.locker.UnlockPatternActivity

import exif.ActivityQuery
import exif.AppEntry
import exif.ExifData
import exif.ExifInterface
import exif.ExifParser
import exif.ExifTag
import exif.IfdData

import com.bumptech.glide.util.LruCache as o_2

import app.support.ResultCallback as l_2

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.Objects

import app.iconedit.AppInfo
import app.iconedit.PickerSection

import users.ProfileUserController
import compat.UserHandleCompat

import compat.UserProfileProvider
import com.calleren.launcher.Utilities2 as Utilities

import actions.PendingAction
import app.util3.DockLoadTask
import app.ads2.AdCloseListener
import asset.Asset
import asset.BitmapReceiver
import asset.ContentUriAsset
import app.billing.BillingCallback
import app.billing.PurchaseCheckTask
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import holder.ValueHolder
import linked.LinkedNode
import settings.IconBackSettings as CustomizationPreferences
import callback.OptionsCallback
import callback.SaveCallback
import theme.ThemeRefreshRunnable
import app.util.AppUtils

/**
 * Implements all of the listed callback interfaces at once, so one class can be handed to any of
 * these APIs; which methods make sense for an instance depends on what target holds.
 */
open class MultiTargetController : AdCloseListener, SaveCallback, OptionsCallback<ColorOption>,
    com.bumptech.glide.Glide.RequestOptionsFactory, OnCheckedChangeListener, UserProfileProvider, com.bumptech.glide.load.Encoder<Any>,
    OnApplyWindowInsetsListener, BillingCallback, l_2, PickerSection<Any>, BitmapReceiver, SkuDetailsResponseListener,
    com.calleren.launcher.locker.LockPatternView.OnPatternListener,
    androidx.viewpager.widget.ViewPager.OnPageChangeListener,
    com.calleren.draggablegridviewpager.DraggableGridViewPager.OnRearrangeListener {

    // Selects which role this instance plays; each role keeps its own object in target.
    @JvmField
    val type: Int

    /**
     * The backing object for the role, cast again on each use; it is null after the Int-only
     * constructor until a caller sets it, as getSparseArrayInstance and getGroupsHelper do.
     */
    @JvmField
    var target: Any? = null

    constructor() {
        type = 17
        target = o_2<Any, Any>(500L)
    }

    /**
     * Leaves target null; the caller must assign it before any callback that casts target runs.
     */
    constructor(type: Int) {
        this.type = type
    }

    /**
     * Type 25 keeps the UserManager system service, which getSerialNumberForUser reads; the cast
     * is nullable, so a missing service leaves target null.
     */
    constructor(context: Context) {
        type = 25
        target = context.getSystemService(Context.USER_SERVICE) as UserManager?
    }

    /**
     * General form, used when the caller already has the backing object for the role.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    companion object {
        /**
         * Volatile, so the double-checked locking in getSparseArrayInstance publishes a fully
         * set-up instance to other threads.
         */
        @Volatile
        @JvmField
        var sparseArrayInstance: MultiTargetController? = null

        /**
         * Shared groups database controller, created on the first getGroupsHelper call.
         */
        @JvmField
        var groupsInstance: MultiTargetController? = null

        @JvmField
        var extraInstance: MultiTargetController? = null

        /**
         * The unlocked check skips the monitor once the instance exists, and the second check
         * inside the lock stops two threads from each creating one. target is assigned before the
         * instance is written to the volatile field, so readers never see it without its
         * SparseArray.
         */
        @JvmStatic
        fun getSparseArrayInstance(): MultiTargetController {
            if (sparseArrayInstance == null) {
                synchronized(MultiTargetController::class.java) {
                    if (sparseArrayInstance == null) {
                        val controller = MultiTargetController(0)
                        controller.target = SparseArray<Any?>()
                        sparseArrayInstance = controller
                    }
                }
            }
            return sparseArrayInstance!!
        }

        /**
         * Returns a ProfileUserController when Utilities.ATLEAST_LOLLIPOP is true; otherwise a
         * type 25 controller whose getUserProfiles lists only the calling user and whose badging
         * methods return their input unchanged.
         */
        @JvmStatic
        fun createUserController(context: Context): MultiTargetController {
            if (Utilities.ATLEAST_LOLLIPOP) {
                return ProfileUserController(context)
            }
            return MultiTargetController(context)
        }

        /**
         * The helper is built from the application context, so the cached singleton holds no
         * activity; later calls ignore their context and return the first instance.
         */
        @JvmStatic
        fun getGroupsHelper(context: Context): MultiTargetController {
            if (groupsInstance == null) {
                val controller = MultiTargetController(26)
                val applicationContext = context.applicationContext
                controller.target = UserFontsDbHelper(applicationContext, "groups.db", null, 1, 2)
                groupsInstance = controller
            }
            return groupsInstance!!
        }
    }

    private fun onPatternCellAdded() {}

    // Pushes the node onto the stack held in target unless it is already there; true if the stack was empty.
    fun pushIfAbsent(node: LinkedNode): Boolean {
        // Walks the whole chain comparing by identity, so the check grows with stack length and an
        // equal but distinct node is still pushed.
        var current = target as LinkedNode?
        while (current != null) {
            if (current === node) {
                return false
            }
            current = current.next
        }
        // Example: on an empty stack node A is pushed with next null and true is returned; pushing
        // B then links B to A and returns false; pushing A or B again returns false and leaves the
        // stack unchanged.
        val head = target as LinkedNode?
        val wasEmpty = head == null
        node.next = head
        target = node
        return wasEmpty
    }

    /**
     * Runs the ExifParser event loop, with target as its ExifInterface, and fills an ExifData that
     * uses the byte order of the TIFF buffer. Event 5 returns the result. Event 0 registers the
     * current IFD, events 1 and 2 file the current tag, event 3 reads the thumbnail and event 4
     * reads one strip; any other event is skipped.
     */
    @Throws(ActivityQuery::class, IOException::class)
    fun readExifData(stream: BufferedInputStream): ExifData {
        val parser = ExifParser(stream, target as ExifInterface?)
        val tiffStream = parser.tiffStream
        val exifData = ExifData(tiffStream.byteBuffer.order())
        while (true) {
            val event = parser.next()
            if (event == 5) {
                return exifData
            }
            val ifds = exifData.ifds
            if (event != 0) {
                var ifd: IfdData? = null
                val tag: ExifTag
                if (event != 1) {
                    if (event != 2) {
                        var size = 0
                        if (event != 3) {
                            if (event != 4) {
                                continue
                            }
                            // Strip size comes from the parser's strip size tag; without that tag
                            // size stays 0 and a zero-length array is allocated.
                            val stripSizeTag = parser.stripSizeTag
                            if (stripSizeTag != null) {
                                size = stripSizeTag.getValueAt(0).toInt()
                            }
                            val bytes = ByteArray(size)
                            // Bytes are stored only when read returns exactly size, so a short
                            // read leaves this strip unrecorded.
                            if (size == tiffStream.read(bytes)) {
                                val index = parser.stripInfo.index
                                val strips = exifData.stripBytes
                                // Strips can arrive at any index: an index inside the list
                                // overwrites that slot, and a larger one pads with nulls first.
                                // Example: with one strip stored and index 3, slots 1 and 2 become
                                // null and the bytes land at index 3.
                                if (index < strips.size) {
                                    strips[index] = bytes
                                    continue
                                }
                                for (i in strips.size until index) {
                                    strips.add(null)
                                }
                                strips.add(bytes)
                            }
                            continue
                        }
                        val thumbnailSizeTag = parser.thumbnailSizeTag
                        if (thumbnailSizeTag != null) {
                            size = thumbnailSizeTag.getValueAt(0).toInt()
                        }
                        val bytes = ByteArray(size)
                        // Only a full read replaces the thumbnail; a short read leaves the earlier
                        // value in place.
                        if (size == tiffStream.read(bytes)) {
                            exifData.thumbnail = bytes
                        }
                        continue
                    }
                    tag = parser.currentTag
                    // For data type 7 the parser reads the full value before the tag is filed.
                    if (tag.dataType.toInt() == 7) {
                        parser.readFullTagValue(tag)
                    }
                    val tagIfd = tag.ifd
                    // Only IFD ids 0 to 4 are looked up in ifds; any other id leaves ifd null, and
                    // the !! that follows throws.
                    if (tagIfd == 0 || tagIfd == 1 || tagIfd == 2 || tagIfd == 3 || tagIfd == 4) {
                        ifd = ifds[tagIfd]
                    }
                    tag.ifd = ifd!!.id
                } else {
                    tag = parser.currentTag
                    // A tag without a value yet is queued in pendingTags under its offset, wrapped
                    // in an AppEntry flagged true; an offset behind the current stream position
                    // drops the tag.
                    if (tag.value == null) {
                        val offset = tag.offset
                        if (offset >= tiffStream.position) {
                            parser.pendingTags.put(offset, AppEntry(tag, true))
                        }
                        continue
                    }
                    val tagIfd = tag.ifd
                    if (tagIfd == 0 || tagIfd == 1 || tagIfd == 2 || tagIfd == 3 || tagIfd == 4) {
                        ifd = ifds[tagIfd]
                    }
                    tag.ifd = ifd!!.id
                }
                // Tags are keyed by tagId, so a repeated id in one IFD replaces the earlier tag.
                ifd!!.tags.put(tag.tagId, tag)
                continue
            }
            // The newly entered IFD goes into the slot matching its id, replacing any earlier IFD
            // with that id.
            val newIfd = IfdData(parser.currentIfd)
            ifds[newIfd.id] = newIfd
        }
    }

    /**
     * Replaces a group's membership: existing rows for groupId are deleted, then each component is
     * inserted as its short flattened string. Each step swallows its own exception, so a failed
     * delete still lets the inserts run, and a failed insert skips only that component.
     */
    fun saveGroup(groupId: String, components: ArrayList<*>) {
        val helper: SQLiteOpenHelper = target as UserFontsDbHelper
        try {
            helper.writableDatabase.delete("groups_coms", "_groupId = ?", arrayOf(groupId))
        } catch (e: Exception) {
        }
        for (component in components) {
            // This cast sits outside the try, so an element that is not a ComponentName ends the
            // loop with an exception.
            val flattened = (component as ComponentName).flattenToShortString()
            try {
                val values = ContentValues()
                values.put("_groupId", groupId)
                values.put("_componentname", flattened)
                helper.writableDatabase.insert("groups_coms", null, values)
            } catch (e: Exception) {
            }
        }
    }

    override fun onItemClick(item: Any) {
        val activity = target as EditInfoActivity
        val info = item as AppInfo
        val packageName = info.activityName
        val appName = info.packageName
        // Tracking is wrapped on its own, so a failure there never stops the picker from opening.
        try {
            activity.applicationContext.trackEvent("Theme_EditIcon", "$appName $packageName")
        } catch (e: Exception) {
        }
        val intent = Intent(activity.applicationContext, ChangeIconSelectActivity::class.java)
        // The package_name extra carries info.activityName and app_name carries info.packageName,
        // as read into the locals above; the result returns under request code 17.
        intent.putExtra("package_name", info.activityName)
        intent.putExtra("app_name", appName)
        intent.putExtra("component_name", activity.component)
        activity.startActivityForResult(intent, 17)
    }

    /**
     * Hands out the stored RequestOptions when target holds one, otherwise a fresh default
     * instance on each call.
     */
    override fun build(): com.bumptech.glide.request.RequestOptions {
        val options = target as com.bumptech.glide.request.RequestOptions?
        return options ?: com.bumptech.glide.request.RequestOptions()
    }

    /**
     * No badging here: the drawable comes back unchanged, and getBadgedLabel does the same for
     * labels.
     */
    override fun getBadgedDrawable(drawable: Drawable?, user: UserHandleCompat?): Drawable? {
        return drawable
    }

    /**
     * Type 15 posts to a FavoriteAppContainerView; every other type treats target as a
     * ThemeInstalledView. Posting runs the follow-up on the view's UI thread, whatever thread
     * delivered the result.
     */
    override fun onResult(packageName: String?) {
        when (type) {
            15 -> {
                (target as FavoriteAppContainerView).post(androidx.lifecycle.MultiJobRunnable(this, 21))
                return
            }
            else -> {
                (target as ThemeInstalledView).post(ThemeRefreshRunnable(this, 0))
                return
            }
        }
    }

    /**
     * Sorts the loaded options into three lists on the ColorSectionController in target, rebuilds
     * its presetOptions selection and posts a refresh to the section view. The default preset goes
     * first into the custom list when the boolean resource is true and into the color list
     * otherwise, so index 0 of that list is the default.
     */
    override fun onOptionsLoaded(options: List<ColorOption>) {
        Objects.toString(options)
        val colorOptions = ArrayList<ColorOption>()
        val paletteTiles = ArrayList<ColorOption>()
        val customOptions = ArrayList<ColorOption>()
        val controller = target as ColorSectionController
        if (controller.activity.resources.getBoolean(2131034137)) {
            customOptions.add(controller.defaultPreset)
        } else {
            colorOptions.add(controller.defaultPreset)
        }
        // The type checks run in this order, so an option is filed under the first class it
        // matches; an option matching none of the three is dropped.
        for (option in options) {
            if (option is CustomColorTile) {
                colorOptions.add(option)
                continue
            }
            if (option is PaletteColorOption) {
                paletteTiles.add(option)
                continue
            }
            if (option is ColorCustomOption) {
                customOptions.add(option)
            }
        }
        controller.colorPresets = colorOptions
        controller.presetList = paletteTiles
        controller.presetEntries = customOptions
        controller.presetOptions.clear()
        val selectedOptions = controller.presetOptions
        val storedColorOptions = controller.colorPresets as List<ColorOption>
        val storedPaletteTiles = controller.presetList as List<ColorOption>
        val storedCustomOptions = controller.presetEntries as List<ColorOption>
        val activeOptions = ArrayList<ColorOption>()
        val context = controller.activity
        val maxCount = context.resources.getInteger(2131427401)
        val preferences = context.getSharedPreferences("wallpaper", Context.MODE_PRIVATE)
        val isFirstSet = preferences.getBoolean("first_set_color_section", true)
        // The flag is written with commit, so the preselection happens at most once per install's
        // data; it is cleared even when the boolean resource blocks the preselection.
        if (isFirstSet) {
            preferences.edit().putBoolean("first_set_color_section", false).commit()
        }
        // On the first visit a few options beyond the default are preselected.
        if (isFirstSet && !context.resources.getBoolean(2131034137)) {
            // removeAt(0) drops the default, which heads the color list in this branch. Example:
            // with maxCount 3, color list [default, A] and palette [B, C, D], candidates become
            // [A, B, C, D] and A, B, C are preselected.
            val candidates = ArrayList<ColorOption>(storedColorOptions)
            candidates.addAll(storedPaletteTiles)
            candidates.removeAt(0)
            var i = 0
            while (i < maxCount && i < candidates.size) {
                activeOptions.add(candidates[i])
                i++
            }
        }
        val colorManager = controller.presetManager
        // Options that presetManager reports active are appended in list order (color, then
        // palette, then custom), after any preselected ones.
        for (option in storedColorOptions) {
            if (option.isActive(colorManager)) {
                activeOptions.add(option)
            }
        }
        for (option in storedPaletteTiles) {
            if (option.isActive(colorManager)) {
                activeOptions.add(option)
            }
        }
        for (option in storedCustomOptions) {
            if (option.isActive(colorManager)) {
                activeOptions.add(option)
            }
        }
        // Keeps the selection non-empty: the first custom option when the boolean resource is true
        // (the default preset), otherwise the first color option, or the first palette tile if the
        // color list is empty.
        if (AppUtils.isCollectionEmpty(activeOptions)) {
            activeOptions.add(
                if (context.resources.getBoolean(2131034137)) storedCustomOptions[0]
                else if (storedColorOptions.isEmpty()) storedPaletteTiles[0]
                else storedColorOptions[0]
            )
        }
        selectedOptions.addAll(activeOptions)
        controller.sectionView.post(androidx.lifecycle.MultiJobRunnable(this, 6))
    }

    /**
     * Copies the input stream into file through a 65536-byte buffer borrowed from the ArrayPool in
     * target. Returns true only when the copy and the first close both finish; an IOException
     * yields false. The finally block closes the output again and returns the buffer to the pool
     * on every path; the input stream is left open for the caller.
     */
    override fun encode(data: Any, file: File, options: com.bumptech.glide.load.Options): Boolean {
        val stream = data as InputStream
        val arrayPool = target as com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
        val buffer = arrayPool.get(65536, ByteArray::class.java)
        var success = false
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            success = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", 3)
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                }
            }
            arrayPool.put(buffer)
        }
        return success
    }

    override fun getBadgedLabel(label: CharSequence?, user: UserHandleCompat?): CharSequence? {
        return label
    }

    /**
     * A null list changes nothing. A purchase with the first product id sets the purchased flag
     * and premium, and one with the yearly subscription id sets premium and marks the user
     * subscribed. setSubUserFlag is written after the loop for any non-null list, so a list
     * without the subscription sets it to false, while hasPremium is only ever set to true here.
     */
    override fun onPurchasesLoaded(purchases: ArrayList<*>?) {
        if (purchases != null) {
            var subscribed = false
            val launcher = target as Launcher
            for (i in 0 until purchases.size) {
                val purchase = purchases[i] as Purchase
                if (purchase.products.contains("super_s9_prime")) {
                    WallpaperAppUtils.setPurchasedFlag(launcher)
                    Launcher.hasPremium = true
                } else if (purchase.products.contains("s_launcher_subscription_year")) {
                    Launcher.hasPremium = true
                    subscribed = true
                }
            }
            WallpaperAppUtils.setSubUserFlag(launcher, subscribed)
        }
    }

    /**
     * Records on the Launcher that the billing connection is ready.
     */
    override fun onBillingSetup() {
        (target as Launcher).billingConnected = true
    }

    /**
     * target is a ValueHolder whose first is the receiver, second a Rect and third the
     * ContentUriAsset. A failed decode logs the URI and delivers null at once; a successful one
     * passes delivery to a BitmapDeliveryTask on the asset's shared executor.
     */
    override fun onBitmapDecoded(bitmap: Bitmap?) {
        val holder = target as ValueHolder
        if (bitmap == null) {
            Log.e(
                "ContentUriAsset",
                "There was an error decoding the asset's full bitmap with content URI: " + (holder.third as ContentUriAsset).uri
            )
            Asset.deliverBitmap(holder.first as BitmapReceiver?, null)
            return
        }
        val executor = ContentUriAsset.executor
        val receiver = holder.first as BitmapReceiver?
        executor.execute(BitmapDeliveryTask(this, receiver, bitmap, holder.second as Rect?, 4))
    }

    /**
     * Mirrors the switch state into the SwitchCompatMDPreference held in target.
     */
    override fun onCheckedChanged(view: Switch, checked: Boolean) {
        (target as SwitchCompatMDPreference).setChecked(checked)
    }

    /**
     * runOnUiThread runs the PendingAction on the main thread of the activity held in the
     * DockLoadTask's field2, at once if already on that thread.
     */
    override fun onAdClosed() {
        ((target as DockLoadTask).field2 as Activity).runOnUiThread(PendingAction(this, 6))
    }

    /**
     * Moves the toolbar down by the stable top inset through its top margin, and returns the
     * insets unconsumed so child views still receive them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layoutParams = (target as ThemePreviewActivity).binding.toolbar.layoutParams
        (layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.stableInsetTop
        return insets
    }

    /**
     * Only logs; a null throwable is ignored.
     */
    override fun onError(e: Throwable?) {
        if (e != null) {
            Log.e("ColorSectionController", "Error loading theme bundles", e)
        }
    }

    /**
     * When the section view exists, reads whether the customization preference is enabled and
     * posts that value to the view through a BooleanDispatchRunnable; otherwise nothing happens.
     */
    override fun onSuccess() {
        val listener = target as ToggleCheckedListener
        if ((listener.owner as ColorSectionController).sectionView != null) {
            val enabled = (WallpaperAppUtils.getInstance()!!
                .getPreferences((listener.owner as ColorSectionController).sectionView.context) as CustomizationPreferences).isEnabled()
            (listener.owner as ColorSectionController).sectionView.post(BooleanDispatchRunnable(0, this, enabled))
        }
    }

    /**
     * Reads every component stored for groupId and turns each string back into a ComponentName; a
     * string that does not parse becomes a null entry. An Exception stops the reading and returns
     * what was collected so far; any other Throwable closes the cursor and is rethrown.
     */
    fun getComponentNames(groupId: String): ArrayList<ComponentName?> {
        val list = ArrayList<ComponentName?>()
        val columns = arrayOf("_componentname")
        val selectionArgs = arrayOf(groupId)
        val cursor = (target as UserFontsDbHelper).readableDatabase
            .query("groups_coms", columns, "_groupId = ?", selectionArgs, null, null, null)
        try {
            val columnIndex = cursor.getColumnIndex("_componentname")
            if (cursor.moveToFirst()) {
                do {
                    list.add(ComponentName.unflattenFromString(cursor.getString(columnIndex)))
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
        } catch (e: Throwable) {
            try {
                cursor.close()
            } catch (closeError: Exception) {
            }
            throw e
        }
        try {
            cursor.close()
        } catch (e: Exception) {
        }
        return list
    }

    /**
     * Maps a user handle to its serial number through the UserManager in target.
     */
    override fun getSerialNumberForUser(user: UserHandleCompat): Long {
        val handle = user.user
        return (target as UserManager).getSerialNumberForUser(handle)
    }

    /**
     * Types 6 and 7 append the Glide request manager fragment held in target.
     */
    override fun toString(): String {
        return when (type) {
            6 -> super.toString() + "{fragment=" + (target as com.bumptech.glide.manager.RequestManagerFragment?) + "}"
            7 -> super.toString() + "{fragment=" + (target as com.bumptech.glide.manager.SupportRequestManagerFragment?) + "}"
            else -> super.toString()
        }
    }

    /**
     * Reports only the calling process's user, in a list sized for that one entry.
     */
    override fun getUserProfiles(): List<UserHandleCompat?> {
        val list = ArrayList<UserHandleCompat?>(1)
        list.add(UserHandleCompat.myUserHandle())
        return list
    }

    /**
     * Only type 11 acts, cancelling the ChooseLockPattern's scheduled clearPatternRunnable; other
     * types do nothing.
     */
    override fun onPatternCleared() {
        when (type) {
            11 -> {
                val activity = target as ChooseLockPattern
                activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable)
                return
            }
            else -> return
        }
    }

    /**
     * Type 11 runs the choose-and-confirm flow: while confirming, the pattern must equal the first
     * choice; while choosing, it needs at least 4 cells; any other stage throws. Example: a 3-cell
     * pattern during Introduction leads to ChoiceTooShort, and a mismatched pattern during
     * NeedToConfirm leads to ConfirmWrong.
     */
    override fun onPatternDetected(pattern: ArrayList<*>) {
        when (type) {
            11 -> {
                val activity = target as ChooseLockPattern
                val stage = activity.uiStage
                var failStage = Stage.ConfirmWrong
                // failStage stays ConfirmWrong for the two confirm stages and switches to
                // ChoiceTooShort for the two choosing stages before the length check.
                if (stage != Stage.NeedToConfirm && stage != Stage.ConfirmWrong) {
                    failStage = Stage.ChoiceTooShort
                    if (stage != Stage.Introduction && stage != Stage.ChoiceTooShort) {
                        throw IllegalStateException("Unexpected stage " + activity.uiStage + " when entering the pattern.")
                    }
                    if (pattern.size >= 4) {
                        // Copied into a new list, so later changes to the caller's list do not
                        // alter the saved choice.
                        activity.chosenPattern = ArrayList(pattern)
                        activity.updateStage(Stage.FirstChoiceValid)
                        return
                    }
                } else {
                    val chosenPattern = activity.chosenPattern
                        ?: throw IllegalStateException("null chosen pattern in stage 'need to confirm")
                    // List equality compares cell by cell, in order, so the same cells drawn in
                    // another order do not confirm.
                    if (chosenPattern == pattern) {
                        activity.updateStage(Stage.ChoiceConfirmed)
                        return
                    }
                }
                activity.updateStage(failStage)
                return
            }
            else -> {
                val patternString = ChooseLockPattern.patternToString(pattern)
                val activity = target as UnlockPatternActivity
                // Compared by string form. On a match, request 1103 launches the stored component
                // instead of setting RESULT_OK, and a failed launch is ignored.
                if (patternString == activity.savedPattern) {
                    // Input is re-enabled and the drawn pattern cleared before any result is set.
                    val patternView = activity.patternView
                    patternView.inputEnabled = true
                    patternView.setEnabled(true)
                    activity.patternView.clearPattern()
                    when (activity.requestCode) {
                        // Codes 1101, 1102, 1104, 1105 and 1106 all end with the same result,
                        // since RESULT_OK is -1; any other code sets no result but still finishes.
                        1101 -> activity.setResult(Activity.RESULT_OK)
                        1102 -> activity.setResult(Activity.RESULT_OK)
                        1103 -> {
                            val component = activity.targetComponent
                            if (component != null) {
                                val intent = AppUtils.createLauncherIntent(component.packageName, component.className)
                                try {
                                    activity.startActivity(intent)
                                } catch (e: Exception) {
                                }
                            }
                        }
                        1104 -> activity.setResult(-1)
                        1105, 1106 -> activity.setResult(-1)
                        else -> {}
                    }
                } else {
                    // On a mismatch the activity stays open: the view gets display mode 3 and a
                    // long toast is shown.
                    activity.patternView.setDisplayMode(3)
                    Toast.makeText(activity, activity.getString(2131952976), Toast.LENGTH_LONG).show()
                    return
                }
                // The activity finishes only once the pattern matched.
                activity.finish()
                return
            }
        }
    }

    /**
     * Type 11 cancels any pending clear, sets the prompt text, empties the help text and disables
     * both buttons while drawing; other types treat target as an UnlockPatternActivity and only
     * cancel its pending clear.
     */
    override fun onPatternStart() {
        when (type) {
            11 -> {
                val activity = target as ChooseLockPattern
                activity.lockPatternView.removeCallbacks(activity.clearPatternRunnable)
                activity.messageView.setText(2131952196)
                activity.helpText.setText("")
                activity.leftButton.setEnabled(false)
                activity.rightButton.setEnabled(false)
                return
            }
            else -> {
                val activity = target as UnlockPatternActivity
                activity.patternView.removeCallbacks(activity.clearPatternRunnable)
                return
            }
        }
    }

    /**
     * Starts the billing flow only when the query returned code 0 with at least one detail and the
     * first entry's sku matches the requested productId. Every other outcome, including a launch
     * that does not return 0, broadcasts a failure intent limited to one package, whose action is
     * the activity's class name joined to a fixed suffix.
     */
    override fun onSkuDetailsResponse(result: BillingResult, productDetailsList: List<SkuDetails>?) {
        val responseCode = result.responseCode
        val helper = target as PurchaseCheckTask
        if (responseCode == 0 && productDetailsList != null && productDetailsList.size > 0) {
            val details = productDetailsList[0]
            if (TextUtils.equals(helper.productId, details.sku)) {
                val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
                val manager = helper.manager
                if (manager.billingClient.launchBillingFlow(manager.activity, params).responseCode == 0) {
                    return
                }
            }
        }
        val intent = Intent(helper.manager.activity.javaClass.name + "com.calleren.launcher.SEND_PURCHASE_FAIL_INTENT")
            .setPackage("com.calleren.launcher")
        helper.manager.activity.sendBroadcast(intent)
    }

    // Type 9: the drawer-arranging pager's page changes go on to the PageIndicator in target.
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        (target as com.calleren.draggablegridviewpager.PageIndicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    /**
     * The selected page goes on to the indicator as well.
     */
    override fun onPageSelected(position: Int) {
        (target as com.calleren.draggablegridviewpager.PageIndicator).onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        (target as com.calleren.draggablegridviewpager.PageIndicator).onPageScrollStateChanged(state)
    }

    // Type 10: a dragged app was dropped at another index. The pager has already moved the child
    // views, so only the activity's list is reordered to match.
    override fun onRearrange(oldIndex: Int, newIndex: Int) {
        // Example: apps [A, B, C, D] with oldIndex 1 and newIndex 3 removes B to give [A, C, D],
        // then inserts it at 3 to give [A, C, D, B].
        val apps = (target as com.calleren.draggablegridviewpager.DraggableGridViewPagerTestActivity).apps
        apps.add(newIndex, apps.removeAt(oldIndex))
    }
}
