package app.util2;

// Method moved verbatim out of ApiWrappers: getEngineBinder, the binder of androidx.core's
// JobIntentService.JobServiceEngineImpl, which is package-private in that library (R8 merged its
// API-26 wrapper here). Nothing in the app calls it. This file is kept out of the build.

import android.os.IBinder;

import androidx.core.app.JobIntentService;

final class ApiWrappersInternals {

    public static IBinder getEngineBinder(JobIntentService.JobServiceEngineImpl engine) {
        return engine.getBinder();
    }
}
