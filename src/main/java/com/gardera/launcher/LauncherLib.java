package com.gardera.launcher;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.LauncherApps;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.LauncherContext;
import com.calleren.launcher.DragLayer;
import com.calleren.launcher.LauncherApplication;
import com.calleren.launcher.LauncherModel;
import com.calleren.slidingmenu.BaseActivity;
import com.gardera.launcher.blur.BlurWallpaperProvider;
import com.gardera.launcher.model.data.ItemInfo;
import com.gardera.launcher.model.data.WorkspaceItemInfo;
import com.gardera.launcher.popup.PopupDataProvider;
import com.gardera.launcher.quickoption.OptionHandler;
import com.gardera.launcher.quickoption.QuickOptionCallbacks;
import com.gardera.launcher.shortcuts.DeepShortcutView;
import com.gardera.launcher.util.PendingRequestArgs;

/**
 * The launcher activity as the popup, blur and widget-add code of the library sees it. The home
 * activity (com.calleren.launcher.Launcher) extends it and supplies the drag layer, workspace,
 * device profile and widget host through LauncherContext; everything the quick options need on
 * top of that is built here from those parts.
 */
public abstract class LauncherLib extends BaseActivity implements LauncherContext {

    private PopupDataProvider popupDataProvider;
    private QuickOptionCallbacks quickOptionCallbacks;
    private OptionHandler optionHandler;

    /**
     * The launcher a context belongs to: the context itself or the first LauncherLib found while
     * unwrapping ContextWrappers. Null when the context belongs to no launcher.
     */
    public static LauncherLib fromContext(Context context) {
        while (context != null) {
            if (context instanceof LauncherLib) {
                return (LauncherLib) context;
            }
            if (!(context instanceof ContextWrapper)) {
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Stores the request the launcher waits for while a configure (or other) activity started
     * for a result is shown.
     */
    public abstract void setWaitingForResult(PendingRequestArgs args);

    /**
     * The window insets the drag layer was given (status bar, navigation bar).
     */
    public Rect getInsets() {
        DragLayer dragLayer = getDragLayer();
        return dragLayer != null ? dragLayer.insets : new Rect();
    }

    /**
     * The top view of the launcher window.
     */
    public View getRootView() {
        return getWindow().getDecorView();
    }

    public DragControllerLib getDragController() {
        return getWorkspaceView();
    }

    public LauncherModel getModel() {
        return AppContextHolder.getInstance(this).model;
    }

    /**
     * The view's bounds on the screen.
     */
    public Rect getViewBounds(View view) {
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return new Rect(pos[0], pos[1], pos[0] + view.getWidth(), pos[1] + view.getHeight());
    }

    /**
     * Click handler for item views shown outside the workspace (popup rows). A deep shortcut
     * (itemType 6, its package and shortcut_id extra in the intent) is started through LauncherApps;
     * every other item goes to the launcher's own click handling.
     */
    public View.OnClickListener getItemClickHandler() {
        return view -> {
            Object tag = view.getTag();
            if (tag instanceof WorkspaceItemInfo && ((WorkspaceItemInfo) tag).itemType == DeepShortcutView.ITEM_TYPE_DEEP_SHORTCUT) {
                WorkspaceItemInfo info = (WorkspaceItemInfo) tag;
                String shortcutId = info.getShortcutId();
                String packageName = info.intent != null ? info.intent.getPackage() : null;
                if (shortcutId != null && packageName != null) {
                    try {
                        LauncherApps launcherApps = (LauncherApps) getSystemService(Context.LAUNCHER_APPS_SERVICE);
                        launcherApps.startShortcut(packageName, shortcutId, getViewBounds(view), null,
                                info.user != null ? info.user.user : android.os.Process.myUserHandle());
                    } catch (SecurityException | IllegalStateException | android.content.ActivityNotFoundException e) {
                        android.util.Log.w("LauncherLib", "Failed to start shortcut " + shortcutId, e);
                    }
                }
                return;
            }
            View.OnClickListener listener = getClickListener();
            if (listener != null) {
                listener.onClick(view);
            }
        };
    }

    /**
     * Home-only mode: the app drawer is switched off and every app lives on the home screen.
     */
    public boolean isHomeOnlyMode() {
        return LauncherApplication.disableAllApps;
    }

    public BlurWallpaperProvider getBlurWallpaperProvider() {
        return BlurWallpaperProvider.getInstance(this);
    }

    public PopupDataProvider getPopupDataProvider() {
        if (popupDataProvider == null) {
            popupDataProvider = new PopupDataProvider(this);
        }
        return popupDataProvider;
    }

    /**
     * The widgets of a package, for the widget quick option.
     */
    public PopupDataProvider getWidgetsProvider() {
        return getPopupDataProvider();
    }

    public QuickOptionCallbacks getQuickOptionCallbacks() {
        if (quickOptionCallbacks == null) {
            quickOptionCallbacks = new QuickOptionCallbacks(this);
        }
        return quickOptionCallbacks;
    }

    public OptionHandler getOptionHandler() {
        if (optionHandler == null) {
            optionHandler = new OptionHandler(this);
        }
        return optionHandler;
    }

    /**
     * Opens the icon and label editor for the item the view shows.
     */
    public void startEditIcon(View view, ItemInfo info) {
        getOptionHandler().editIcon(view, info);
    }

    /**
     * A picture of the launcher window as it is shown now. The bitmap is null when the window has
     * not been laid out yet.
     */
    public FullScreenShot getFullScreenShot() {
        View root = getRootView();
        Bitmap bitmap = null;
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
            bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
        }
        return new FullScreenShot(bitmap);
    }

    /**
     * A picture of the launcher window.
     */
    public static final class FullScreenShot {
        public final Bitmap bitmap;

        public FullScreenShot(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
