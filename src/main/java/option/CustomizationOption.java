package option;

import android.view.View;

/**
 * One choice shown as a tile in a customization picker grid.
 */
public interface CustomizationOption {
    String getTitle();

    /** Whether this option is the one currently applied through the given manager. */
    boolean isActive(OptionAdapterCallback manager);

    /** Fills the tile view with this option's thumbnail. */
    void bindThumbnailTile(View view);

    /** Layout of the tile, or 0 for the grid's default tile. */
    int getLayoutResId();
}
