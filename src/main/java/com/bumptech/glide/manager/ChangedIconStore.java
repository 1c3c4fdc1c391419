package com.bumptech.glide.manager;

import android.graphics.Bitmap;
import android.util.Log;

import app.tasks.ActionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * App helpers (not part of the Glide library) for icons the user changed: the icon of an app
 * component is kept as a PNG under the app directory's .changeicon folder, named by
 * {@link ActionHandler#buildIconKey}; {@link ActionHandler#removeIcon} deletes it again.
 */
public final class ChangedIconStore {
    private ChangedIconStore() {
    }

    /** Stores bitmap as the changed icon of packageName/className. Failures are logged. */
    public static void saveIcon(Bitmap bitmap, String packageName, String className) {
        File file = ActionHandler.changeIconFile(packageName, ActionHandler.buildIconKey(packageName, className));
        if (file == null || bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ChangeIcon", "Cannot save icon " + file, e);
        }
    }
}
