/*
 * Holds two separate sets of state for an icon pack and a wallpaper picker. The File constructor
 * decodes icon pack images from one directory into background, overlay, mask and color-keyed maps,
 * and pickDrawableForColor later uses the color-keyed overlays to choose one by an icon's dominant
 * hue. The picker constructor stores the host activity and the injected repository and notifier,
 * which upsertTile, loadWallpapers, registerReceivers and pickImage then use through the fragment
 * found in R.id.picker_fragment. colorNames, hueDrawables and hueKeys are filled on the first
 * color lookup and reused by later calls.
 */
package app.iconpack2

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.wallpaper.R
import com.android.wallpaper.module.BaseModuleInjector
import com.android.wallpaper.module.WallpaperRepository
import com.android.wallpaper.module.CategoryPickerInjector
import com.android.wallpaper.picker.CustomizationPickerActivity
import app.util.AppUtils
import notifier.PackageChangeNotifier
import app.wallpaper.picker.WallpaperOption
import picker.ClickHandler
import picker.ImagePicker
import picker.LongPressHelper
import picker.PickerHost
import app.theme.picker.PickerRequest as PickerState
import picker.OptionPickerFragment as WallpaperSource2
import strings.StringUtils
import support.IndexedCallback
import app.tasks.ActionHandler
import java.io.File
import kotlin.math.abs

/**
 * The File constructor leaves every picker field null, and the picker constructor leaves every
 * drawable collection empty, so an instance supports only the methods matching how it was built.
 */
class ThemedIconLoader {
    var pickerHost: PickerHost? = null
        private set
    var activity: FragmentActivity? = null
        private set
    var indexedCallback: IndexedCallback? = null
        private set
    var pickerState: PickerState? = null
    var loader: Any? = null
        private set
    var packageNotifier: Any? = null
    var auxiliaryService: Any? = null
        private set
    var customAction: String? = null
        private set
    var wallpaperServiceListener: LongPressHelper? = null
    var setWallpaperListener: LongPressHelper? = null
    var customActionReceiver: Any? = null
    val permissionListeners = ArrayList<ClickHandler>()

    val backHueDrawables = SparseArray<Drawable?>()
    val backHueKeys = ArrayList<Int>()
    /**
     * Hue anchors in degrees; re-sorted by circular distance on every pickDrawableForColor call,
     * so their order carries over between calls.
     */
    val hueKeys = ArrayList<Int>()
    val hueDrawables = SparseArray<Drawable?>()
    /**
     * Maps a plain color word such as red to the file name used as the key in colorUponMap.
     */
    val colorNames = HashMap<String, String>()
    var backColorNames: HashMap<String, String>? = null
    /**
     * Filled in the order listFiles returns the files, not the order of the name array.
     */
    val backDrawables = ArrayList<Drawable>()
    val upponDrawables = ArrayList<Drawable>()
    /**
     * Keyed by the exact file name, so lookups need the full name stored in colorNames.
     */
    var colorBackMap: HashMap<String?, Drawable> = HashMap()
    var colorUponMap: HashMap<String?, Drawable> = HashMap()
    var iconMask: Drawable? = null
    var defaultDrawable: BitmapDrawable? = null

    /**
     * Only regular files directly inside fileRes are read, and names must match exactly. A file
     * that fails to decode is skipped. If fileRes is not a readable directory, listFiles returns
     * null and every collection stays empty.
     */
    constructor(fileRes: File) {
        var bitmap: Bitmap?
        val files = fileRes.listFiles()
        val back = arrayOf("iconback.png", "iconback1.png", "iconback2.png", "iconback3.png", "iconback4.png", "iconback5.png")
        val upon = arrayOf("iconupon.png", "iconupon1.png", "iconupon2.png", "iconupon3.png", "iconupon4.png", "iconupon5.png")
        val colorName = arrayOf(
            "iconback_white_type_var_shape.png",
            "iconback_red_type_var_shape.png",
            "iconback_blue_type_var_shape.png",
            "iconback_green_type_var_shape.png",
            "iconback_purple_type_var_shape.png",
            "iconback_black_type_var_shape.png",
            "iconback_yellow_type_var_shape.png",
            "iconback_cyan_type_var_shape.png"
        )
        val colorNameUpon = arrayOf(
            "iconupon_white_type_var_shape.png",
            "iconupon_red_type_var_shape.png",
            "iconupon_blue_type_var_shape.png",
            "iconupon_green_type_var_shape.png",
            "iconupon_purple_type_var_shape.png",
            "iconupon_black_type_var_shape.png",
            "iconupon_yellow_type_var_shape.png",
            "iconupon_cyan_type_var_shape.png"
        )

        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    // The name arrays share no entries, so each file lands in at most one
                    // collection.
                    if (back.contains(file.name)) {
                        bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap != null) {
                            backDrawables.add(BitmapDrawable(bitmap))
                        }
                    } else if (TextUtils.equals("iconmask.png", file.name)) {
                        bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap != null) {
                            iconMask = BitmapDrawable(bitmap)
                        }
                    } else if (upon.contains(file.name)) {
                        bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap != null) {
                            upponDrawables.add(BitmapDrawable(bitmap))
                        }
                    } else if (colorName.contains(file.name)) {
                        bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap != null) {
                            val drawable: Drawable = BitmapDrawable(bitmap)
                            colorBackMap[file.name] = drawable
                        }
                    } else if (colorNameUpon.contains(file.name)) {
                        bitmap = BitmapFactory.decodeFile(file.absolutePath)
                        if (bitmap != null) {
                            val drawable: Drawable = BitmapDrawable(bitmap)
                            colorUponMap[file.name] = drawable
                        }
                    }
                }
            }
        }
        // The first back drawable becomes the default only when AppUtils.dominantColor returns -1
        // for every back drawable
        if (backDrawables.isNotEmpty()) {
            // none with a negated test means every back drawable returned -1; with two backs where
            // one returns any other value, defaultDrawable stays null. The cast holds because only
            // BitmapDrawables are added.
            if (backDrawables.none { AppUtils.dominantColor((it as BitmapDrawable).bitmap) != -1 }) {
                defaultDrawable = backDrawables[0] as BitmapDrawable
            }
        }
    }

    /**
     * customAction starts null; registerReceivers adds its third listener only when customAction
     * is non-null.
     */
    constructor(pickerHost: PickerHost, activity: FragmentActivity, repo: CategoryPickerInjector) {
        this.pickerHost = pickerHost
        this.activity = activity
        indexedCallback = IndexedCallback(22)
        pickerState = PickerState()
        loader = repo.getWallpaperRepository(activity)
        repo.getPickerPreferences(activity)
        // The repository must also be a BaseModuleInjector, otherwise this cast throws.
        val module = repo as BaseModuleInjector
        packageNotifier = module.getPackageChangeNotifier(activity)
        auxiliaryService = module.getWallpaperPersister(activity)
        customAction = null
    }

    /**
     * Does nothing when the picker fragment is absent. An option already in the list, found by
     * equality, is replaced at its index so the passed instance is stored and its row rebinds; a
     * new option is inserted in sizeHint order.
     */
    fun upsertTile(option: WallpaperOption, addExtraItem: Boolean) {
        // 寻找到 picker 页面
        val findPicker = findPickerFragment()
        if (findPicker != null) {
            val adapter: RecyclerView.Adapter<*>? = findPicker.adapter
            // Setting showingFooter keeps repeated calls from notifying another footer insertion.
            if (addExtraItem && !findPicker.showingFooter) {
                adapter!!.notifyItemChanged(findPicker.extraItemPosition())
                adapter.notifyItemInserted(findPicker.extraItemPosition())
                findPicker.showingFooter = true
            }
            val options = findPicker.options
            if (options.indexOf(option) >= 0) {
                // 取得当前列表中某个图标的位置索引
                val index = options.indexOf(option)
                if (index >= 0) {
                    // 从列表中删除此图标并且重新添加至列表
                    options.removeAt(index)
                    options.add(index, option)
                    findPicker.adapter!!.notifyItemChanged(index)
                }
            } else {
                // Insert before the first option with a higher order
                var position = 0
                while (position < options.size && option.sizeHint >= options[position].sizeHint) {
                    position++
                }
                options.add(position, option)
                adapter?.notifyItemInserted(position)
            }
        }
    }

    /**
     * The cast throws if pickerHost is null or is not a CustomizationPickerActivity, so only the
     * picker constructor makes this usable; a fragment of another type yields null.
     */
    fun findPickerFragment(): WallpaperSource2? {
        val fragment: Fragment? = (pickerHost as CustomizationPickerActivity).supportFragmentManager.findFragmentById(R.id.picker_fragment)
        return if (fragment is WallpaperSource2) fragment else null
    }

    /**
     * Reduces the icon color to HSV, then chooses black for dark colors, white for pale bright
     * ones, and otherwise the nearest hue anchor that has a drawable.
     */
    fun pickDrawableForColor(bitmap: Bitmap): Drawable? {
        var pickColor: Int = AppUtils.getIconColor(bitmap)
        // When getIconColor returns 0xFF123456, the color from dominantColor is used instead.
        if (pickColor == 0xFF123456.toInt()) {
            pickColor = AppUtils.dominantColor(bitmap)
        }
        val hsv = FloatArray(3)
        // Forces full alpha before the HSV conversion.
        Color.colorToHSV(pickColor or 0xFF000000.toInt(), hsv)
        // The name table is built once; if colorUponMap is empty it stays empty, and the build is
        // tried again on the next call.
        if (colorNames.isEmpty()) {
            if (colorUponMap.keys.isNotEmpty()) {
                // Each file name goes to the first color word that matches, checked in the order
                // white, black, red, yellow, cyan, green, blue, purple.
                for (colorName in colorUponMap.keys) {
                    if (colorName != null) {
                        if (StringUtils.contains("white", colorName)) {
                            colorNames["white"] = colorName
                            continue
                        }
                    }
                    if (colorName != null) {
                        if (StringUtils.contains("black", colorName)) {
                            colorNames["black"] = colorName
                            continue
                        }
                    }

                    if (colorName != null) {
                        if (StringUtils.contains("red", colorName)) {
                            colorNames["red"] = colorName
                            continue
                        }
                    }

                    if (colorName != null) {
                        if (StringUtils.contains("yellow", colorName)) {
                            colorNames["yellow"] = colorName
                            continue
                        }
                    }
                    if (colorName != null) {
                        if (StringUtils.contains("cyan", colorName)) {
                            colorNames["cyan"] = colorName
                            continue
                        }
                    }
                    if (colorName != null) {
                        if (StringUtils.contains("green", colorName)) {
                            colorNames["green"] = colorName
                            continue
                        }
                    }
                    if (colorName != null) {
                        if (StringUtils.contains("blue", colorName)) {
                            colorNames["blue"] = colorName
                            continue
                        }
                    }
                    if (colorName != null) {
                        if (StringUtils.contains("purple", colorName)) {
                            colorNames["purple"] = colorName
                            continue
                        }
                    }
                }
            }
        }

        // For 0x202020 the value is about 0.13, so black is chosen. For gray 0x808080 the
        // saturation is 0 but the value is about 0.5, so it goes to the hue branch with hue 0,
        // which ranks the red anchor first.
        var drawable: Drawable? =
            if (hsv[2].toDouble() <= 0.25) {
                colorUponMap[colorNames["black"]]
            } else if (hsv[1].toDouble() < 0.2 && hsv[2].toDouble() > 0.75) {
                colorUponMap[colorNames["white"]]
            } else {
                val hue = hsv[0].toInt()
                // 初始化颜色表
                if (hueDrawables.size() == 0) {
                    hueDrawables.put(0, colorUponMap[colorNames["red"]])
                    hueDrawables.put(60, colorUponMap[colorNames["yellow"]])
                    hueDrawables.put(120, colorUponMap[colorNames["green"]])
                    hueDrawables.put(180, colorUponMap[colorNames["cyan"]])
                    hueDrawables.put(240, colorUponMap[colorNames["blue"]])
                    hueDrawables.put(320, colorUponMap[colorNames["purple"]])
                    hueKeys.let {
                        it.add(0)
                        it.add(60)
                        it.add(120)
                        it.add(180)
                        it.add(240)
                        it.add(320)
                    }
                }
                var hueDrawable: Drawable? = null
                // Try the hue anchors nearest to the icon color first
                hueKeys.sortBy { minOf(abs(it - hue), 360 - abs(it - hue)) }
                for (index in hueKeys.indices) {
                    val key = hueKeys[index]
                    hueDrawable = hueDrawables[key]
                    if (hueDrawable != null) {
                        break
                    }
                }
                hueDrawable
            }
        // The fallbacks run in a fixed order: white overlay, then black overlay, then a plain
        // overlay.
        if (drawable == null) {
            drawable = colorUponMap[colorNames["white"]]
        }
        if (drawable == null) {
            drawable = colorUponMap[colorNames["black"]]
        }
        // Without a colored match, fall back to any plain upon drawable
        return drawable ?: run {
            // random can return a different overlay for the same bitmap on each call.
            if (upponDrawables.isNotEmpty()) upponDrawables.random() else null
        }
    }

    /**
     * Starts a load first, then registers listeners under the wallpaper service and SET_WALLPAPER
     * action strings. Each call creates and adds new listener instances and replaces the stored
     * references.
     */
    fun registerReceivers(forceRefresh: Boolean) {
        loadWallpapers(forceRefresh)
        val serviceListener = LongPressHelper(this, 0)
        wallpaperServiceListener = serviceListener
        val wallpaperSetListener = LongPressHelper(this, 1)
        setWallpaperListener = wallpaperSetListener
        // Throws unless the picker constructor set packageNotifier.
        val notifier = packageNotifier as PackageChangeNotifier
        notifier.addListener(serviceListener, "android.service.wallpaper.WallpaperService")
        notifier.addListener(wallpaperSetListener, "android.intent.action.SET_WALLPAPER")
        val action = customAction
        if (action != null) {
            val actionListener = LongPressHelper(this, 2)
            customActionReceiver = actionListener
            notifier.addListener(actionListener, action)
        }
    }

    /**
     * With forceRefresh, the picker's options are cleared and the adapter is told about the change
     * before the repository load starts; without it, the current options stay in place.
     */
    fun loadWallpapers(forceRefresh: Boolean) {
        findPickerFragment()?.let {
            if (forceRefresh) {
                it.options.clear()
                it.adapter!!.notifyDataSetChanged()
            }
        }
        val handler = ActionHandler(this, 12)
        (loader as WallpaperRepository).load(handler, forceRefresh)
    }

    /**
     * Needs the activity from the picker constructor. When the permission is already granted, it
     * opens an image chooser with request code 0. Otherwise it queues a ClickHandler for the image
     * picker and asks for the permission with request code 3.
     */
    fun pickImage(imagePicker: ImagePicker) {
        val activity = this.activity!!
        val permissionState: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.packageManager.checkPermission(
                "android.permission.READ_MEDIA_IMAGES",
                activity.packageName
            )
        } else {
            activity.packageManager.checkPermission(
                "android.permission.READ_EXTERNAL_STORAGE",
                activity.packageName
            )
        }
        // API 33 and above use READ_MEDIA_IMAGES, and older versions use READ_EXTERNAL_STORAGE.
        if (permissionState == PackageManager.PERMISSION_GRANTED) {
            val intent = Intent("android.intent.action.PICK").setType("image/*")
            activity.startActivityForResult(intent, 0)
            return
        }

        // A handler is added on each call that lacks the permission, so the list grows with
        // repeated denied attempts.
        permissionListeners.add(ClickHandler(this, imagePicker))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.requestPermissions(arrayOf("android.permission.READ_MEDIA_IMAGES"), 3)
        } else {
            activity.requestPermissions(arrayOf("android.permission.READ_EXTERNAL_STORAGE"), 3)
        }
    }
}
