package font;

import android.content.Context;
import android.os.Bundle;

import com.android.wallpaper.picker.SectionView;

import app.wallpaper.picker.SectionController;
import app.wallpaper.picker.SectionNavigator;

/**
 * The font section of the customization picker. Nothing in the code tells what it shows (no layout,
 * option or picker page names it), so it reports itself unavailable and the picker leaves it out.
 */
public final class FontSectionController implements SectionController {
    public final FontRepository repository;
    public final SectionNavigator navigator;

    public FontSectionController(FontRepository repository, SectionNavigator navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public SectionView createView(Context context) {
        return null;
    }

    @Override
    public boolean isAvailable(Context context) {
        return false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void release() {
    }
}
