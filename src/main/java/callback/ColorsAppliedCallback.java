package callback;

import android.util.Log;

import com.android.customization.model.color.ColorSectionController;

import java.util.List;

/**
 * Receives the color options loaded for a ColorSectionController (the owner; kind 3 is the only
 * kind): they become the section's preset list and both pagers are rebound. A failed load is
 * logged and leaves the list as it was.
 */
public final class ColorsAppliedCallback implements OptionsCallback {
    public final Object owner;
    public final int kind;

    public ColorsAppliedCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onOptionsLoaded(List options) {
        ColorSectionController controller = (ColorSectionController) this.owner;
        controller.presetList = options;
        controller.pagerAdapter.notifyDataSetChanged();
        controller.secondaryPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable error) {
        Log.w("ColorSectionController", "Failed to load color options", error);
    }
}
