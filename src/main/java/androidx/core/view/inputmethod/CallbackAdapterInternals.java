package androidx.core.view.inputmethod;

// Cases 1 to 3 moved verbatim out of CallbackAdapter.execute()
// (SynchronizationGuard.CriticalSection). Nothing in the app builds a CallbackAdapter with these
// kinds (the callers pass 0, 11, 12, 14, 15, 17 and 18): they are the bodies of the Google
// datatransport runtime's own critical-section lambdas that R8 merged into this class (event-store
// clean-up, client-metrics load, the Uploader's synthetic step), which belong to that SDK's
// scheduling internals and have no public API. This file is kept out of the build.
//
// Also moved verbatim out of CallbackAdapter, with the interfaces they served taken off
// CallbackAdapter's implements clause: execute()'s default branch (the WorkInitializer step, so the
// whole SynchronizationGuard.CriticalSection part now lives here), onCommitContent
// (InputConnectionCompat.OnCommitContentListener: the body of androidx.core's private
// createOnCommitContentListenerUsingPerformReceiveContent lambda, synthetic
// InputConnectionCompat.a), perform (AccessibilityViewCommand: Material BottomSheetDragHandleView's
// synthetic lambda .a) and run(Canvas) (Material CanvasCompat.CanvasOperation, which material 1.4.0
// lacks: the synthetic MaskableFrameLayout.b / NavigationView.a lambdas). No app file hands a
// CallbackAdapter to any of those library APIs or calls these methods (the app's kinds 0 and 11 to
// 18 are used only through the app's own callback interfaces and ViewPager.PageTransformer), so no
// app kind reaches them.

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;

final class CallbackAdapterInternals
        implements InputConnectionCompat.OnCommitContentListener,
        AccessibilityViewCommand,
        CanvasCompat.CanvasOperation {
    public final int kind;
    public final Object target;

    CallbackAdapterInternals(CallbackAdapter adapter) {
        this.kind = adapter.kind;
        this.target = adapter.target;
    }

    public Object executeLibraryInternal() {
        switch (this.kind) {
            case 1:
                return ((EventStore) this.target).cleanUp();

            case 2:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();

            case 3:
                return Uploader.c((Uploader) this.target);

            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        View view = (View) this.target;
        return InputConnectionCompat.a(view, inputContentInfo, flags, opts);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, arguments);
    }

    @Override
    public void run(Canvas canvas) {
        switch (this.kind) {
            case 6:
                MaskableFrameLayout maskableFrameLayout = (MaskableFrameLayout) this.target;
                MaskableFrameLayout.b(maskableFrameLayout, canvas);
                return;
            default:
                NavigationView navigationView = (NavigationView) this.target;
                NavigationView.a(navigationView, canvas);
                return;
        }
    }
}
