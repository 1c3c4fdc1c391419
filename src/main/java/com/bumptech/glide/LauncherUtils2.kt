/*
 * Collects top-level launcher helpers as Kotlin functions and extensions: system bar colouring, a
 * show-once overlay dialog, gesture dispatch, opening system screens, parcel and colour math,
 * string decryption, workspace item partitioning, memory and version queries, and toasts patched
 * on Android 7.x. Gesture handling runs in two steps: performGestureAction first maps a gesture
 * slot to a stored action number and shortcut data, writing the shared actionPrefKey and
 * actionValue, then switches on that number to call helpers such as toggleRecentApps,
 * openSettings, openWebSearch and expandNotificationPanel. The top-level vars are mutable state
 * shared by every caller. The toast factories pick a reflective handler swap by SDK level.
 */
package com.bumptech.glide

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Base64
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import kotlin.experimental.inv

import app.util3.DialogClickListener
import app.util3.DialogLongClickDismisser
import app.util3.DismissHandler
import app.util3.DismissTimer
import app.util3.IntSet

import app.prefs.PrefsUtil
import app.util.AppUtils
import drawer.AppDrawerManager
import prefs.PrefsHelper
import app.handler.SafeHandler
import users.LauncherUtils
import com.liblauncher.compat.ComponentKey


import com.android.wallpaper.module.AppUtils as ModuleUtils
import com.google.android.material.color.utilities.ListRowComparator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.gson.Gson
import com.ironsource.sdk.mediation.R
import com.gardera.launcher.model.data.ItemInfo
import com.calleren.launcher.HideAppsShowActivity
import com.calleren.launcher.Launcher
import com.calleren.launcher.locker.UnlockPatternActivity
import com.calleren.launcher.setting.pref.SettingsActivity
import com.calleren.launcher.widget.weather.WeatherCfgBean
import com.calleren.launcher.widget.weather.WeatherConfigActivity
import com.umeng.analytics.MobclickAgent

import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.security.MessageDigest
import java.util.AbstractCollection
import java.util.Arrays
import java.util.Collections

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Set by performGestureAction to the preference key of the chosen slot's shortcut string. Action 6
 * reads it when no gestureString is passed. Slot 9 and unknown slots leave it at the value from an
 * earlier call.
 */
@JvmField
var actionPrefKey: String? = null

/**
 * Intent URI string run by action 7. It is loaded per slot from PrefsUtil.getShortcutIntent, or
 * for slot 9 taken from the shortcutIntent argument. Unknown slots leave it unchanged.
 */
@JvmField
var actionValue: String? = null

@JvmField
var isInitialized: Boolean = false

@JvmField
var cachedItems: AbstractCollection<*>? = null

@JvmField
var enabled: Boolean = true

/**
 * Paints the status bar and navigation bar with the same color. The translucent flags are cleared
 * first because the bar colors have no visible effect while they are set.
 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be on for the window to draw the bar backgrounds.
 * Exception and NoSuchMethodError are both swallowed, so where these setters are missing the call
 * does nothing.
 */
fun Window.setNullableStatusBarLightMode(color: Int) {
    try {
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        statusBarColor = color
        navigationBarColor = color
    } catch (e: Exception){} catch (e: NoSuchMethodError) {}
}

/**
 * Builds a Material dialog from an inflated layout and shows it at most once per flag array. zs[0]
 * is the guard and is set to true right after show(), so a second call with the same array creates
 * a dialog but does not show it. The same array goes to DismissHandler, so the dismiss listener
 * works on the same flag.
 */
fun Context.showOverlayDialog(zs: BooleanArray) {
    val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val layout = layoutInflater.inflate(2131558609, null) as ViewGroup
    val image = layout.findViewById<ImageView>(2131362926)
    var builder: MaterialAlertDialogBuilder
    // resolveAttribute returns true only when the current theme defines the attribute. The
    // TypedValue result is thrown away; only presence matters. If it is absent, an explicit style
    // is passed to the builder.
    if(theme.resolveAttribute(2130969476, TypedValue(), true)){
        builder = MaterialAlertDialogBuilder(this)
    } else {
        builder = MaterialAlertDialogBuilder(this, 2132017533)
    }

    builder.setTitle(2131952455)
        .setView(layout)
        .setNegativeButton(R.string.cancel, DialogClickListener(0))
        .setOnDismissListener(DismissHandler(zs, 0))
    // The builder's background drawable is changed before create() so the created dialog uses the
    // new corner size. Drawables that are not MaterialShapeDrawable are left as they are.
    val back = builder.background
    if(back is MaterialShapeDrawable){
        back.setCornerSize(resources.getDimension(2131167173))
    }
    val dialog = builder.create()
    image.setOnLongClickListener(DialogLongClickDismisser(this, dialog))
    if(!zs[0]) {
        dialog.show()
        zs[0] = true
    }
    // The timer is started whether or not this call showed the dialog.
    DismissTimer(dialog).start()
}

/**
 * Tries three routes in order to toggle the system recents screen, moving on only when the
 * previous one throws. First it tries the RecentsActivity class in the "recent" package, then the
 * one in the "recents" package. Last comes a reflective toggleRecentApps call on the status bar
 * service, and a failure there is only printed.
 */
fun Activity.toggleRecentApps(){
    val intent = Intent("com.android.systemui.recent.action.TOGGLE_RECENTS")
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
    val packageName = "com.android.systemui"
    val className = "com.android.systemui.recent.RecentsActivity"
    val componentName = ComponentName(packageName, className)
    intent.setPackage(packageName)
    intent.component = componentName
    try {
        startActivity(intent)
    } catch (e: Exception) {
        val className1 = "com.android.systemui.recents.RecentsActivity"
        val componentName1 = ComponentName(packageName, className1)
        intent.component = componentName1
        try {
            startActivity(intent)
        } catch (e2: Exception) {
            try {
                // ServiceManager.getService("statusbar") returns the raw binder, and its interface
                // descriptor names the interface class. That class's first nested class is taken
                // as the Stub, and Stub.asInterface wraps the binder into an object on which
                // toggleRecentApps is invoked.
                val serviceManagerClass = Class.forName("android.os.ServiceManager")
                val getService = serviceManagerClass.getMethod("getService", String::class.java)
                val retbinder = getService.invoke(serviceManagerClass, "statusbar") as IBinder
                val statusbarClass = Class.forName(retbinder.interfaceDescriptor)
                val statusbarStubClass = statusbarClass.classes[0]
                val asInterface = statusbarStubClass.getMethod("asInterface", IBinder::class.java)
                val statusbarObject = asInterface.invoke(null, retbinder)
                val toggle = statusbarClass.getMethod("toggleRecentApps")
                toggle.setAccessible(true)
                toggle.invoke(statusbarObject)
            } catch (e3: Exception) {
                e3.printStackTrace()
            }
        }
    }
}

/**
 * Opens WeatherConfigActivity for the widget id. When a bean is given, it is also passed as Gson
 * JSON under "widget_cfg"; otherwise only "widget_id" is sent.
 */
fun Launcher.startWeatherConfig(id: Int, bean: WeatherCfgBean?){
    val b = Bundle()
    b.putInt("widget_id", id)
    if(bean != null){
        b.putString("widget_cfg", Gson().toJson(bean))
    }
    val intent = Intent(this, WeatherConfigActivity::class.java)
    intent.putExtras(b)
    startActivity(intent)
}

/**
 * Runs the action bound to a gesture slot. The first when replaces the incoming gestureValue with
 * the stored action number for slots 3–8 and 10–13, and loads actionPrefKey and actionValue. Slot
 * 9 keeps the caller's gestureValue, and any other slot forces 0, which runs nothing. The second
 * when dispatches on the result. Example: slot 4 with a stored swipe-down value of 1 expands the
 * notification panel.
 */
fun performGestureAction(action_gesture: Int, mLauncher: Launcher, gestureValue: Int,
                         gestureString: String?, shortcutIntent: String?) {
    var gestureValue = gestureValue
    // prefKey is assigned only in branches that read preferences. Kotlin accepts this because
    // prefKey is never read after the first when.
    val prefKey: String
    when (action_gesture) {
        3 -> {
            gestureValue = PrefsUtil.getSwipeUpGesture(mLauncher)
            actionPrefKey = "pref_guesture_swipe_up_string"
            prefKey = "pref_guesture_swipe_up"
            actionValue = PrefsUtil.getShortcutIntent(mLauncher, prefKey)
        }
        4 -> {
            gestureValue = PrefsUtil.getSwipeDownGesture(mLauncher)
            actionPrefKey = "pref_guesture_swipe_down_string"
            prefKey = "pref_guesture_swipe_down"
            actionValue = PrefsUtil.getShortcutIntent(mLauncher, prefKey)
        }
        5 -> {
            gestureValue = PrefsUtil.getPinchInGesture(mLauncher)
            actionPrefKey = "pref_guesture_pinch_in_string"
            prefKey = "pref_guesture_pinch_in"
            actionValue = PrefsUtil.getShortcutIntent(mLauncher, prefKey)
        }
        6 -> {
            gestureValue = PrefsUtil.getPinchOutGesture(mLauncher)
            actionPrefKey = "pref_guesture_pinch_out_string"
            prefKey = "pref_guesture_pinch_out"
            actionValue = PrefsUtil.getShortcutIntent(mLauncher, prefKey)
        }
        7 -> {
            val prefs = PreferenceManager.getDefaultSharedPreferences(mLauncher)
            prefKey = "pref_guesture_desktop_double_tap"
            // The double-tap and long-press-menu slots store the action number as a string
            // preference defaulting to "0". A non-numeric stored value makes parseInt throw out of
            // this function.
            gestureValue = Integer.parseInt(prefs.getString(prefKey, "0"))
            actionPrefKey = "pref_guesture_desktop_double_tap_string"
            actionValue = PrefsUtil.getShortcutIntent(mLauncher, prefKey)
        }
        8 -> {
            val prefs = PreferenceManager.getDefaultSharedPreferences(mLauncher)
            prefKey = "pref_guesture_long_press_menu_button"
            gestureValue = Integer.parseInt(prefs.getString(prefKey, "0"))
            actionPrefKey = "pref_guesture_long_press_menu_button_string"
            actionValue = PrefsUtil.getShortcutIntent(mLauncher, prefKey)
        }
        // Slot 9 leaves actionPrefKey untouched, so action 6 for this slot depends on
        // gestureString or on the key left by an earlier call.
        9 -> actionValue = shortcutIntent
        10 -> {
            gestureValue = PrefsUtil.getTwoFingersUpGesture(mLauncher)
            actionPrefKey = "pref_guesture_two_fingers_up_string"
            prefKey = "pref_guesture_two_fingers_up"
            actionValue = PrefsUtil.getShortcutIntent(mLauncher, prefKey)
        }
        11 -> {
            gestureValue = PrefsUtil.getTwoFingersDownGesture(mLauncher)
            actionPrefKey = "pref_guesture_two_fingers_down_string"
            prefKey = "pref_guesture_two_fingers_down"
            actionValue = PrefsUtil.getShortcutIntent(mLauncher, prefKey)
        }
        12 -> {
            gestureValue = PrefsUtil.getTwoFingersRotateCcwGesture(mLauncher)
            actionPrefKey = "pref_guesture_two_fingers_rotate_ccw_string"
            prefKey = "pref_guesture_two_fingers_rotate_ccw"
            actionValue = PrefsUtil.getShortcutIntent(mLauncher, prefKey)
        }
        13 -> {
            gestureValue = PrefsUtil.getTwoFingersRotateCwGesture(mLauncher)
            actionPrefKey = "pref_guesture_two_fingers_rotate_cw_string"
            prefKey = "pref_guesture_two_fingers_rotate_cw"
            actionValue = PrefsUtil.getShortcutIntent(mLauncher, prefKey)
        }
        else -> gestureValue = 0
    }
    val mWorkspace = mLauncher.workspace
    // 0, 13 and any unmapped number reach the empty else and do nothing.
    when (gestureValue) {
        1 -> mLauncher.expandNotificationPanel()
        2 -> mLauncher.openSettings()
        3 -> SettingsActivity.startSettings(mLauncher)
        4 -> mLauncher.onDrawerOpened(true, true)
        5 -> mWorkspace?.moveToDefaultScreen(true)
        6 -> try {
            // Action 6 launches an app named as "package;class", preferring gestureString and
            // otherwise the string stored under actionPrefKey. Example:
            // "com.example;com.example.Main" splits into two parts that form the ComponentName. A
            // null string or one without ';' throws inside the try and is swallowed.
            val component = gestureString ?: PrefsUtil.getShortcutString(mLauncher, actionPrefKey)
            val tmpCn = splitComponents(component)
            val mCn = ComponentName(tmpCn!![0], tmpCn[1])
            val mIntent: Intent
            if (!Launcher.showUnlockIfLocked(mLauncher, mCn)) {
                mIntent = Intent()
                mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                mIntent.component = mCn
                mIntent.action = Intent.ACTION_MAIN
                mLauncher.startActivity(mIntent)
            }
        } catch (e: Exception) {
        }
        7 -> try {
            // actionValue is rebuilt into an Intent with parseUri using flags 0. A malformed value
            // throws and is only printed.
            mLauncher.startActivity(Intent.parseUri(actionValue, 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        8 -> mWorkspace?.enterOverviewMode(true)
        9 -> mLauncher.toggleRecentApps()
        10 -> {
            // Flips the stored hidden state. The new value is applied to the window first, then
            // saved under "pref_desktop_hide_notification_bar" so the next toggle reads it back.
            val hide = !PrefsUtil.isNotificationBarHidden(mLauncher)
            mLauncher.updateNotificationBarHidden(hide)
            PrefsHelper.getInstance(mLauncher).putBoolean(PrefsHelper.getPrefName(mLauncher),
                "pref_desktop_hide_notification_bar", hide)
        }
        11 -> {
            run {
                // Starts the intent built by ImageFileUtils.createGestureIntent. When it returns
                // null, a short toast is shown instead, and any toast failure is swallowed.
                val intent = ImageFileUtils.createGestureIntent(mLauncher)
                if (intent != null) {
                    mLauncher.startActivity(intent)
                } else {
                    try {
                        Toast.makeText(mLauncher, 2131951676, Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                    }
                }
            }
        }
        12 -> mLauncher.openWebSearch()
        // Action 14 opens the hidden-apps screen. It passes through the pattern lock first only
        // when locking is enabled and a non-empty pattern is stored. The two paths use request
        // codes 1101 and 1001.
        14 -> {
            val prefs = PreferenceManager.getDefaultSharedPreferences(mLauncher)
            val isEnableLockHideApp = prefs.getBoolean("pref_common_lock_hidden_app",
                false)
            var unlockPattern: String? = null
            if (isEnableLockHideApp) {
                unlockPattern = PrefsUtil.getUnlockPattern(mLauncher)
            }
            if (isEnableLockHideApp && unlockPattern != null && unlockPattern.isNotEmpty()) {
                UnlockPatternActivity.start(mLauncher, null, null, 1101)
            } else {
                mLauncher.dragLayer?.visibility = View.INVISIBLE
                HideAppsShowActivity.open(mLauncher, 1001)
            }
        }
        else -> {}
    }
}

/**
 * Opens the system Settings app unless showUnlockIfLocked returns true for its component, and
 * reports a successful launch to AppDrawerManager.onAppLaunched. If building or starting the
 * explicit intent throws, it falls back to an ACTION_SETTINGS intent. That intent has no
 * component, so showUnlockIfLocked receives null there, and a failing start is swallowed.
 */
fun Context.openSettings() {
    try {
        if (!Launcher.showUnlockIfLocked(this, ComponentName("com.android.settings", "com.android.settings.Settings"))) {
            val intent = AppUtils.createLauncherIntent("com.android.settings", "com.android.settings.Settings")
            startActivity(intent)
            val compName = intent.component
            if(compName != null) {
                AppDrawerManager.getInstance(this).onAppLaunched(compName)
            }
        }
    } catch (e: Exception) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        if (!Launcher.showUnlockIfLocked(this, intent.component)) {
            try {
                startActivity(intent)
            } catch (ex: Exception) {
            }
        }
    }
}

/**
 * Maps a decimal string to its action number for 0–12 and 14. Anything else returns -1, including
 * "13", an empty string or a padded form like "01". Example: "9" gives 9 and "13" gives -1.
 */
fun parseActionCode(code: String): Int {
    var action_gesture = -1
    if (code == "0") {
        action_gesture = 0
    } else if (code == "1") {
        action_gesture = 1
    } else if (code == "8") {
        action_gesture = 8
    } else if (code == "2") {
        action_gesture = 2
    } else if (code == "3") {
        action_gesture = 3
    } else if (code == "4") {
        action_gesture = 4
    } else if (code == "5") {
        action_gesture = 5
    } else if (code == "6") {
        action_gesture = 6
    } else if (code == "7") {
        action_gesture = 7
    } else if (code == "9") {
        action_gesture = 9
    } else if (code == "10") {
        action_gesture = 10
    } else if (code == "11") {
        action_gesture = 11
    } else if (code == "12") {
        action_gesture = 12
    } else if (code == "14") {
        action_gesture = 14
    }
    return action_gesture
}

/**
 * Computes sRGB relative luminance from 0.0 to 1.0 and ignores alpha. Each 8-bit channel is scaled
 * to 0–1 and linearised: values below 0.03928 are divided by 12.92, others use
 * ((c+0.055)/1.055)^2.4. The channels are then weighted 0.2126, 0.7152 and 0.0722. Example: white
 * gives 1.0, black 0.0 and pure red 0.2126.
 */
fun calculateLuminance(color: Int): Double {
    val red = Color.red(color).toDouble() / 255
    val lumRed = if (red < 0.03928) red / 12.92 else Math.pow((red + 0.055) / 1.055, 2.4)
    val green = Color.green(color).toDouble() / 255
    val lumGreen = if (green < 0.03928) green / 12.92 else Math.pow((green + 0.055) / 1.055, 2.4)
    val blue = Color.blue(color).toDouble() / 255
    val lumBlue = if (blue < 0.03928) blue / 12.92 else Math.pow((blue + 0.055) / 1.055, 2.4)
    return 0.2126 * lumRed + 0.7152 * lumGreen + 0.0722 * lumBlue
}

/**
 * Reads the marker written by writeNullableParcelable: a non-zero int means an object follows and
 * creator builds it, and 0 means null. Reads must follow writes in the same order on the same
 * parcel.
 */
fun Parcel.readNullableParcelable(creator: Parcelable.Creator<*>): Any? {
    return if (readInt() != 0) {
        creator.createFromParcel(this)
    } else null
}

/**
 * Writes 1 followed by the object's own data, or only 0 for null, so readNullableParcelable can
 * tell the cases apart.
 */
fun Parcel.writeNullableParcelable(parcelable: Parcelable?, objFlags: Int) {
    if (parcelable != null) {
        writeInt(1)
        parcelable.writeToParcel(this, objFlags)
    } else {
        writeInt(0)
    }
}

/**
 * Decrypts [bytes]: the first 24 bytes hold the bit-inverted, reversed Base64 of the passphrase,
 * the rest is the bit-inverted Base64 of the AES ciphertext.
 */
fun decryptString(bytes: ByteArray): String? {
    // Bit inversion is undone on bytes 0–23. The input must hold at least 24 bytes; a shorter
    // array throws here, before the try block.
    val bytes1 = ByteArray(24)
    for (i in bytes1.indices) bytes1[i] = bytes[i].inv()
    val ZZZZ_LEN = 24
    // The remaining bytes are inverted the same way into the ciphertext's Base64 text.
    val bytes2 = ByteArray(bytes.size - ZZZZ_LEN)
    for (i in 0 until bytes2.size) {
        val j = i + ZZZZ_LEN
        if (j >= bytes.size) break
        bytes2[i] = bytes[j].inv()
    }
    val b64 = String(bytes2)
    val v = String(bytes1)
    val sb = StringBuffer(v)
    // Reversing the 24 characters before decoding undoes the reversal used when the passphrase was
    // encoded. This decode sits outside the try, so bad Base64 here throws to the caller.
    val vx = String(Base64.decode(sb.reverse().toString(), 0))
    try {
        // The AES key is the SHA-256 digest of the passphrase's UTF-8 bytes. The digest is exactly
        // 32 bytes, so the copy takes all of it and gives a 256-bit key.
        val sha256 = MessageDigest.getInstance("SHA-256")
        sha256.update(vx.toByteArray(charset("UTF-8")))
        val digest = sha256.digest()
        val bytes3 = ByteArray(32)
        System.arraycopy(digest, 0, bytes3, 0, 32)
        // Uses CBC with PKCS7 padding and a fixed 16-byte IV. doFinal succeeds only if the
        // encrypting side used the same key, IV and padding.
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        val ivp = IvParameterSpec(byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
        val key = SecretKeySpec(bytes3, "AES")
        cipher.init(Cipher.DECRYPT_MODE, key, ivp)
        // Bad Base64, a wrong key or bad padding throws inside the try; the error is printed and
        // the function returns null.
        return String(cipher.doFinal(Base64.decode(b64, 0)), charset("UTF-8"))
    } catch (e2: Exception) {
        e2.printStackTrace()
    }
    return null
}

/**
 * Drops null items, sorts the rest and moves items that sit on one of [primaryScreenIds] on the
 * desktop, in the hotseat, or inside an item already taken into [currentWorkspaceItems]; all
 * others go to [otherWorkspaceItems].
 */
fun partitionItems(primaryScreenIds: IntSet, workspaceItems: ArrayList<ItemInfo?>,
                   currentWorkspaceItems: ArrayList<ItemInfo>, otherWorkspaceItems: ArrayList<ItemInfo>) {
    // Removing from the end keeps the unvisited indices valid. Afterwards the list holds no nulls,
    // which is what lets the unchecked cast below hold.
    for (i in workspaceItems.indices.reversed()) {
        if (workspaceItems[i] == null) {
            workspaceItems.removeAt(i)
        }
    }
    // Collects the ids of items already placed in currentWorkspaceItems, not screen ids. Later
    // items whose container is one of these ids then follow their parent.
    val currentScreenIds = IntSet()
    // The sort must come before the loop. A child is matched only if its container item was
    // visited earlier, so the order decides where nested items land.
    Collections.sort(workspaceItems, ListRowComparator(9))
    @Suppress("UNCHECKED_CAST")
    for (item in workspaceItems as ArrayList<ItemInfo>) {
        val container = item.container
        // Per the container values used here, desktop items (-100) stay only when their screen is
        // primary, and hotseat items (-101) are always kept.
        if (container == -100L) {
            val screenId = item.screenId.toInt()
            val screenIds = primaryScreenIds.values
            // binarySearch over the first size elements requires the IntSet values to be sorted; a
            // non-negative result means the id was found.
            if (Arrays.binarySearch(screenIds.elements, 0, screenIds.size, screenId) >= 0) {
                currentWorkspaceItems.add(item)
                // Example: a desktop item with id 7 on a primary screen adds 7 here, so a later
                // item with container 7 also joins the current list.
                currentScreenIds.add(item.id.toInt())
                continue
            }
        } else {
            if (container == -101L || Arrays.binarySearch(currentScreenIds.values.elements, 0,
                    currentScreenIds.values.size, container.toInt()) >= 0) {
                currentWorkspaceItems.add(item)
                currentScreenIds.add(item.id.toInt())
                continue
            }
        }
        otherWorkspaceItems.add(item)
    }
}

/**
 * Joins the component name's string, ':' and LauncherUtils.describeUser(user). Two keys match only
 * when both the component and the user description match.
 */
val ComponentKey.toKeyString: String get() {
    return "$componentName:${LauncherUtils.describeUser(user)}"
}

/**
 * Returns the available memory in bytes that ActivityManager reports at the moment of the call.
 */
fun Context.getAvailableMemory(): Long {
    val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}

/**
 * Reads the framework's internal status_bar_height dimen id by reflection on
 * com.android.internal.R$dimen and resolves it to pixels with this context's resources. Any
 * failure is printed and 0 is returned, so callers must accept a zero height.
 */
fun Context.getStatusBarHeight(): Int {
    try {
        val c = Class.forName("com.android.internal.R\$dimen")
        val obj = c.newInstance()
        val field = c.getField("status_bar_height")
        val x = field.get(obj).toString().toInt()
        return resources.getDimensionPixelSize(x)
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return 0
}

/**
 * Reads the first line of /proc/meminfo, shaped like "MemTotal: <n> kB". Splitting on whitespace
 * puts the number at index 1, and multiplying by 1024 turns kB into bytes. Example: "MemTotal:
 * 3809548 kB" gives 3900977152. Only IOException is caught and returns 0; a line in another format
 * throws out of the function.
 */
fun getTotalMemory(): Long {
    val str1 = "/proc/meminfo"
    var initialMemory: Long = 0
    return try {
        val localFileReader = FileReader(str1)
        val localBufferedReader = BufferedReader(localFileReader, 8192)
        val arrayOfString = localBufferedReader.readLine().split("\\s+".toRegex()).toTypedArray()
        for (num in arrayOfString) {}
        initialMemory = arrayOfString[1].toInt() * 1024L
        localBufferedReader.close()
        initialMemory
    } catch (e: IOException) {
        initialMemory
    }
}

/**
 * Returns this package's versionName. It gives "unknown" when the package lookup fails, and null
 * when the package declares no versionName.
 */
fun Context.getVersionName(): String? {
    var versionName: String? = "unknown"
    try {
        val pm = packageManager
        val pi = pm.getPackageInfo(this.packageName, PackageManager.GET_ACTIVITIES)
        if (pi != null) {
            versionName = pi.versionName
        }
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    return versionName
}

fun Context.openMarket(pkg: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    intent.data = Uri.parse("market://details?id=$pkg")
    intent.setPackage("com.android.vending")
    try {
        startActivity(intent)
    } catch (e: Exception) {
        intent.setPackage(null)
        try {
            startActivity(intent)
        } catch (e1: Exception) {
            ModuleUtils.makeCompatToast(2131952356, this).show()
        }
    }
}

/**
 * Uses reflection on the private fields mTN and mHandler to replace the handler inside the toast's
 * mTN object with a SafeHandler that wraps the original. Only missing-field and access errors are
 * caught; they are printed, and the toast keeps its own handler.
 */
fun Toast.replaceToastHandler() {
    try {
        val mTN = Toast::class.java.getDeclaredField("mTN")
        mTN.isAccessible = true
        val tn = mTN[this]
        val mHandler = tn.javaClass.getDeclaredField("mHandler")
        mHandler.isAccessible = true
        val handler = mHandler[tn] as Handler
        val safeHandler = SafeHandler(0)
        safeHandler.delegate = handler
        mHandler[tn] = safeHandler
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}


/**
 * Same reflective swap as replaceToastHandler; only the argument 1 given to SafeHandler differs.
 */
fun Toast.replaceToastHandlerType1() {
    try {
        val mTN = Toast::class.java.getDeclaredField("mTN")
        mTN.isAccessible = true
        val tn = mTN[this]
        val mHandler = tn.javaClass.getDeclaredField("mHandler")
        mHandler.isAccessible = true
        val handler = mHandler[tn] as Handler
        val safeHandler = SafeHandler(1)
        safeHandler.delegate = handler
        mHandler[tn] = safeHandler
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}

/**
 * Same reflective swap as replaceToastHandler; only the argument 3 given to SafeHandler differs.
 */
fun Toast.replaceToastHandlerType3() {
    try {
        val mTN = Toast::class.java.getDeclaredField("mTN")
        mTN.isAccessible = true
        val tn = mTN[this]
        val mHandler = tn.javaClass.getDeclaredField("mHandler")
        mHandler.isAccessible = true
        val handler = mHandler[tn] as Handler
        val safeHandler = SafeHandler(3)
        safeHandler.delegate = handler
        mHandler[tn] = safeHandler
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}

/**
 * Splits a "package;class" string on ';' and drops trailing empty parts, so "a;b;" gives [a, b].
 * Null input gives null.
 */
fun splitComponents(componentNameString: String?): Array<String>? {
    return componentNameString?.split(";".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
}

/**
 * On API 24 and 25 only, the toast gets the type 3 handler swap before it is returned. On other
 * versions it is returned exactly as Toast.makeText built it.
 */
fun Context.makeToastFromResId(resId: Int, duration: Int): Toast {
    val toast = Toast.makeText(this, resId, duration)
    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
        toast.replaceToastHandlerType3()
    }
    return toast
}

/**
 * Uses the same API 24–25 check as makeToastFromResId, but applies replaceToastHandler instead of
 * the type 3 swap.
 */
fun Context.makeToastFromCharSequence(duration: Int, text: CharSequence): Toast {
    val toast = Toast.makeText(this, text, duration)
    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
        toast.replaceToastHandler()
    }
    return toast
}

fun Context.makeToastFromString(text: String, duration: Int): Toast {
    val toast = Toast.makeText(this, text, duration)
    if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
        toast.replaceToastHandlerType3()
    }
    return toast
}

/**
 * Sends an analytics event with one "type" attribute set to target. Any Exception or Error from
 * the call is swallowed, so the caller never fails.
 */
fun Context.trackEvent(event: String, target: String) {
    val map = Collections.singletonMap("type", target)
    try {
        MobclickAgent.onEvent(this, event, map)
    } catch (e: Exception) {
    } catch (e: Error) {

    }
}

/**
 * Starts the intent from ImageFileUtils.createSearchIntent. If that throws, it falls back to a
 * bare web-search action intent, and then to a short toast if that start also throws.
 */
fun Activity.openWebSearch() {
    var intent = ImageFileUtils.createSearchIntent(this)
    try {
        startActivity(intent)
    } catch (e: Exception) {
        try {
            intent = Intent()
            intent.action = "android.speech.action.WEB_SEARCH"
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e1: Exception) {
            Toast.makeText(this, 2131951676, Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * Expands the notification shade through StatusBarManager reflection, trying
 * expandNotificationsPanel and then expand if the first throws. The second path also sets
 * systemUiFlags to a fixed value first. Afterwards, only when drag is enabled and the hotseat is
 * visible, pendingCallbacks gets a new list and the search bar's inner layout is emptied and laid
 * out again.
 */
fun Launcher.expandNotificationPanel() {
    val service = getSystemService("statusbar")
    try {
        // applySystemUiVisibility runs inside the first try, so if it throws, control also moves
        // to the fallback.
        applySystemUiVisibility()
        Class.forName("android.app.StatusBarManager").getDeclaredMethod("expandNotificationsPanel").invoke(service)
    } catch (e_a: Exception) {
        try {
            val clz = Class.forName("android.app.StatusBarManager")
            if (service != null) {
                systemUiFlags = 1008
                clz.getDeclaredMethod("expand").invoke(service)
            }
        } catch (e_b: Exception) {
            e_b.printStackTrace()
        }
    }
    if (!isDragEnabled || !isHotseatVisible) {
        return
    }
    pendingCallbacks = ArrayList<Any?>()
    mSearchBarInnerLayout.removeAllViews()
    mSearchBarInnerLayout.requestLayout()
}
