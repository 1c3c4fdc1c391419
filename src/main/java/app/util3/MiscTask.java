package app.util3;

import android.text.TextUtils;

import com.gardera.launcher.popup.ArrowPopup;
import com.calleren.launcher.LauncherApplication;

import app.util2.MathStringUtils;

import java.io.File;

/**
 * Runnable whose job is chosen by type. Type 1 (the datatransport alarm receiver's own lambda,
 * which no app caller builds) is in MiscTaskInternals.java.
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
            case 2: {
                int state = ArrowPopup.sArrowState;
                return;
            }
            // Types other than 0 do no work.
            default:
                return;
        }
    }
}
