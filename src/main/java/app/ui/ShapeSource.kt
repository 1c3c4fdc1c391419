package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.AlarmClock
import android.provider.MediaStore
import android.provider.Settings
import app.theme.store.IconThemeCache
import app.theme.store.LauncherUtils
import com.welrovan.theme.store.ThemePreviewActivity
import model.IconEntry
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block ThemePreviewActivity.loadThemes launches on the IO dispatcher while the sample
 * list is not filled yet: collects up to PREVIEW_COUNT apps to show (the usual phone, messages,
 * browser, camera... apps first, then other launchable apps), loads the theme into the
 * activity's icon cache, themes the icons and has the list redrawn.
 */
internal class ShapeSource(
    private val activity: ThemePreviewActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pm = activity.packageManager
        val entries = ArrayList<IconEntry>()
        val seen = HashSet<String>()
        fun add(entry: IconEntry?) {
            if (entry != null && entries.size < PREVIEW_COUNT && seen.add(entry.component.flattenToString())) {
                entries.add(entry)
            }
        }
        for (intent in sampleIntents()) {
            add(LauncherUtils.resolveLaunchTarget(activity, intent, pm))
        }
        if (entries.size < PREVIEW_COUNT) {
            val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            for (info in pm.queryIntentActivities(launcherIntent, 0)) {
                if (entries.size >= PREVIEW_COUNT) break
                val target = Intent(launcherIntent).setClassName(info.activityInfo.packageName, info.activityInfo.name)
                add(LauncherUtils.resolveLaunchTarget(activity, target, pm))
            }
        }
        val themeKey = if (activity.bean.mIsOnline) activity.bean.mThemeName else activity.bean.mPackageName
        (activity.themeUtil as IconThemeCache).load(activity, themeKey)
        // The adapter sees the new entries at the refresh below.
        ThemePreviewActivity.themeList.clear()
        ThemePreviewActivity.themeList.addAll(entries)
        val loader = PreviewIconLoader(activity)
        try {
            loader.load()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PreviewCallback(0, activity).invoke(null)
    }

    private fun sampleIntents(): List<Intent> = listOf(
        Intent(Intent.ACTION_DIAL),
        Intent(Intent.ACTION_VIEW, Uri.parse("content://contacts/people")),
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MESSAGING),
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER),
        Intent(MediaStore.ACTION_IMAGE_CAPTURE),
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY),
        Intent(Settings.ACTION_SETTINGS),
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR),
        Intent(AlarmClock.ACTION_SHOW_ALARMS),
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC),
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL),
        Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MAPS)
    )

    companion object {
        /** ThemePreviewActivity.loadThemes collects samples while it has fewer than this. */
        const val PREVIEW_COUNT = 12
    }
}
