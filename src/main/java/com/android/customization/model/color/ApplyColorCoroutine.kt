/*
 * Resets or loads the color presets held by a TimedWaiter and may then apply colors; the optional
 * callback gets either the presets or the error that was thrown.
 */
package com.android.customization.model.color

import android.content.Context
import callback.OptionsCallback
import com.android.wallpaper.util.WallpaperColorWrap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyColorCoroutine(
    res: TimedWaiter,
    forceApply: Boolean,
    isReload: Ref.BooleanRef,
    secondary: WallpaperColorWrap?,
    primary: WallpaperColorWrap?,
    callback: OptionsCallback<Any?>?
) {
    try {
        val context = res.context as Context
        if (context.resources.getBoolean(2131034137)) {
            res.applyDefault()
        } else if (res.presets == null || forceApply) {
            // Bundle loading runs on the IO dispatcher, and it is skipped when presets already
            // exist unless forceApply is set.
            withContext(Dispatchers.IO) {
                loadColorBundle(res)
            }
        }
        if (isReload.element || forceApply) {
            applyColors(res, secondary, primary)
        }
    } catch (err: Throwable) {
        callback?.onError(err)
        return
    }
    callback?.onOptionsLoaded(res.presets)
}
