package app.util3;

import android.text.TextUtils;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.gardera.launcher.popup.ArrowPopup;
import com.calleren.launcher.LauncherApplication;

import app.util2.MathStringUtils;

import java.io.File;

/**
 * Runnable whose job is chosen by type.
 */
public final class MiscTask implements Runnable {
    public final int type;

    public MiscTask(int i) {
        this.type = i;
    }

    private void unusedHook() {
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.type) {
            case 0: {
                // Copies the theme folder to the app's storage directory
                String str = LauncherApplication.getStorageDirAbsolute();
                // An empty storage path skips the copy. Copy errors are ignored, and existing
                // files at the target are left as they are.
                if (!TextUtils.isEmpty(str)) {
                    String source = MathStringUtils.concatenate(str, "/.ThemePlay/");
                    String target = LauncherApplication.getStorageDir() + "/.ThemePlay/";
                    File file = new File(source);
                    File file2 = new File(target);
                    try {
                        LauncherFiles.copyRecursive(file, file2);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 1:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            case 2: {
                int state = ArrowPopup.sArrowState;
                return;
            }
            // Types other than 0 and 1 do no work.
            default:
                return;
        }
    }
}
