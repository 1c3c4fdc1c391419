package app.grid;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.ui.clicks.ViewActionListener;
import app.wallpaper.picker.SectionController;
import app.wallpaper.picker.SectionNavigator;

import com.android.wallpaper.picker.SectionView;
import com.calleren.launcher.R;

import provider.OptionsProvider;

/**
 * The app grid section of the customization picker. A click on its tile (ViewActionListener kind 6)
 * opens the grid picker page through navigationController.
 */
public final class GridSectionController implements SectionController {
    public final SectionNavigator navigationController;

    public GridSectionController(SectionNavigator navigationController) {
        this.navigationController = navigationController;
    }

    @Override
    public SectionView createView(Context context) {
        SectionView view = (SectionView) LayoutInflater.from(context).inflate(R.layout.grid_section_view, null);
        view.setOnClickListener(new ViewActionListener(this, 6));
        return view;
    }

    /** The grid options come from the launcher's customization provider. */
    @Override
    public boolean isAvailable(Context context) {
        return new OptionsProvider(context).isAvailable();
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
