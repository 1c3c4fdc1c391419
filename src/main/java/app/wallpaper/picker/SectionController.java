/*
 * Contract for a picker section: create its view, report availability, and handle pause, state
 * saving and release.
 */
package app.wallpaper.picker;

import android.content.Context;
import android.os.Bundle;

import com.android.wallpaper.picker.SectionView;

public interface SectionController {
    SectionView createView(Context context);

    boolean isAvailable(Context context);

    void onPause();

    void onSaveInstanceState(Bundle bundle);

    void release();
}
