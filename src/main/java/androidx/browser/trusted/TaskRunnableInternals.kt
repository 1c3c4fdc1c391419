package androidx.browser.trusted

// when-branches moved verbatim out of TaskRunnable.run() (task types 0-5, 9 and 13). Nothing in
// the app builds a TaskRunnable with these types: they are the bodies of library-internal lambdas
// (androidx.browser, androidx.core, androidx.lifecycle, androidx.profileinstaller, androidx.window,
// the datatransport job scheduler, the ironSource native ad) that call synthetic or internal
// members the public APIs don't offer. This file is kept out of the build.

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.adapter.sidecar.SidecarWindowBackend
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError

internal fun TaskRunnable.runLibraryInternal() {
        when (taskType) {
            0 -> TrustedWebActivityServiceConnectionPool.a(
                this.target as TrustedWebActivityServiceConnectionPool,
                this.argument as Uri
            )
            1 -> ResourcesCompat.FontCallback.a(this.target as ResourcesCompat.FontCallback, this.argument as Typeface)
            2 -> DispatchQueue.a(this.target as DispatchQueue, this.argument as Runnable)
            3 -> ProfileInstallerInitializer.a(this.target as ProfileInstallerInitializer, this.argument as Context)
            4 -> {
                @Suppress("UNCHECKED_CAST")
                ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                    this.target as ExtensionEmbeddingBackend.SplitListenerWrapper,
                    this.argument as List<SplitInfo>
                )
            }
            5 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                this.target as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper,
                this.argument as WindowLayoutInfo
            )
            9 -> JobInfoSchedulerService.a(this.target as JobInfoSchedulerService, this.argument as JobParameters)
            13 -> {
                val nativeAd = this.target as LevelPlayNativeAd
                val listener = nativeAd.c
                // With no listener attached, the load error is dropped.
                listener?.onAdLoadFailed(nativeAd, this.argument as IronSourceError)
            }
        }
}
