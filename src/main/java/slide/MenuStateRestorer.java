package slide;

import com.android.wallpaper.module.WallpaperLoader;
import com.calleren.slidingmenu.lib.SlidingMenu;

/**
 * Posted once the sliding menu is attached: reopens the menu (the secondary one when secondary)
 * that was open when the state was saved, or shows the content.
 */
public final class MenuStateRestorer implements Runnable {

    public final WallpaperLoader helper;
    public final boolean open;
    public final boolean secondary;

    public MenuStateRestorer(WallpaperLoader helper, boolean open, boolean secondary) {
        this.helper = helper;
        this.open = open;
        this.secondary = secondary;
    }

    @Override
    public void run() {
        SlidingMenu menu = (SlidingMenu) this.helper.store;
        if (this.open) {
            menu.viewAbove.setCurrentItem(this.secondary ? 2 : 0, false);
        } else {
            menu.showContent(false);
        }
    }
}
