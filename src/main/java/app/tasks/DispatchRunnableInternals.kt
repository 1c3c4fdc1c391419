package app.tasks

// when-branches 11-14 moved verbatim out of DispatchRunnable.run(). Nothing in the app builds a
// DispatchRunnable with these types (the callers pass 1-4 and 8-10): they are the bodies of the
// ironSource SDK's own test-suite lambdas (the test-suite overlay's detach, its dialog's closed
// flag and its UI-ready callbacks) that R8 merged into this class, and they use the SDK's
// internal com.ironsource.mediationsdk.testSuite classes, which no public API offers. This file
// is kept out of the build.

internal fun DispatchRunnable.runLibraryInternal() {
            when (type) {
                11 -> {
                    val overlay = target as com.ironsource.mediationsdk.testSuite.a_2
                    // The children are removed and the view is detached from the activity's
                    // container before the reference is set to null. If the activity is gone, only
                    // the children are removed.
                    overlay.c?.removeAllViews()
                    val activity = overlay.a.get()
                    if (activity != null) {
                        val container = activity.container
                        container?.removeView(overlay.c)
                    }
                    overlay.c = null
                }
                12 -> {
                    val testSuiteDialog = target as com.ironsource.mediationsdk.testSuite.e.b_2
                    testSuiteDialog.f = true
                }
                13 -> {
                    val uiLifeCycleListener = target as com.ironsource.mediationsdk.testSuite.c.a_2
                    uiLifeCycleListener.onUIReady()
                }
                14 -> {
                    val suiteDialogBuilder = target as com.ironsource.mediationsdk.testSuite.e.b_2.b
                    suiteDialogBuilder.onUIReady()
                }
            }
}
