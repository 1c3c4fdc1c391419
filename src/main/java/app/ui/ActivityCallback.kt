package app.ui

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import com.welrovan.theme.store.ThemePreviewActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block ThemePreviewActivity.applyTheme launches on the IO dispatcher: sets the theme's
 * wallpaper file as the home wallpaper. A file that can't be decoded or set leaves the wallpaper
 * unchanged.
 */
internal class ActivityCallback(
    private val activity: ThemePreviewActivity,
    private val wallpaperPath: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val bitmap = BitmapFactory.decodeFile(wallpaperPath) ?: return
            WallpaperManager.getInstance(activity.applicationContext).setBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
