package app.sidebar;

import com.calleren.slidingmenu.BaseActivity;
import com.calleren.slidingmenu.lib.SlidingMenu;

/**
 * Listens to the side bar's sliding menu for a BaseActivity. When the menu has settled open, the
 * side bar cards are refreshed a little later (resultCallback); when it has settled closed, their
 * pending loads are cancelled. The open-page case is handled by the menu's page listener (see
 * ActionHandler.onMenuStateChanged), which reads activity from sideListener.
 */
public final class SideMenuListener {

    public final BaseActivity activity;

    public SideMenuListener(BaseActivity activity) {
        this.activity = activity;
    }

    /** The menu finished opening. A refresh already waiting is replaced, so it runs once. */
    public void onOpened() {
        BaseActivity baseActivity = this.activity;
        if (baseActivity.sideBarFragment != null) {
            SlidingMenu menu = (SlidingMenu) baseActivity.slidingMenuHolder.store;
            menu.removeCallbacks(baseActivity.resultCallback);
            menu.postDelayed(baseActivity.resultCallback, 600L);
        }
    }

    /** The menu finished closing: a waiting refresh is dropped and the cards stop loading. */
    public void onClosed() {
        BaseActivity baseActivity = this.activity;
        if (baseActivity.sideBarFragment != null) {
            ((SlidingMenu) baseActivity.slidingMenuHolder.store).removeCallbacks(baseActivity.resultCallback);
            baseActivity.sideBarFragment.cancelAll();
        }
    }
}
