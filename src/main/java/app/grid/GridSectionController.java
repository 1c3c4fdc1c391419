package app.grid;

import app.wallpaper.picker.SectionNavigator;

/**
 * The app grid section of the customization picker. A click on its tile (ViewActionListener kind 6)
 * opens the grid picker page through navigationController.
 */
public final class GridSectionController {
    public final SectionNavigator navigationController;

    public GridSectionController(SectionNavigator navigationController) {
        this.navigationController = navigationController;
    }
}
