package androidx.lifecycle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.preference.PreferenceManager;

import app.shortcut.widget.ViewLongPressHelper;

import com.android.customization.model.color.ColorSectionController;
import com.bumptech.glide.SystemHelpers;
import com.calleren.launcher.DragController;
import com.dalnorio.lib.calendar.CalendarWidget4x2View;
import com.welrovan.sidebar.widget.FavoriteAppContainerView;

import compat.AppComponentInfo;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import launcher.controller.MultiTargetController;

/**
 * One Runnable for several small jobs; kind picks the job and the type of target:
 * 5 counts down a CountDownLatch, 16 cancels the drag a DragController has just started,
 * 17 starts a ValueAnimator (a drag view's pick-up animation), 20 reloads the favourite apps of a
 * FavoriteAppContainerView, 21 hands the reloaded favourites to that view's adapter (target is the
 * MultiTargetController of type 15 that holds the view), 25 fires the pending long press of a
 * ViewLongPressHelper, 29 redraws the event list of a CalendarWidget4x2View and 6 rebinds the
 * color pagers of a ColorSectionController (target is the MultiTargetController holding it) after
 * its option lists were reloaded. Kinds 15, 23 and 28 are posted by their callers but do nothing here.
 */
public final class MultiJobRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MultiJobRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 5:
                ((CountDownLatch) this.target).countDown();
                return;
            case 16: {
                // Submitted to a background thread when the drag starts after the touch has already
                // ended; the session is cancelled on the UI thread, as onDriverDragCancel would.
                DragController controller = (DragController) this.target;
                controller.handler.post(controller::drop);
                return;
            }
            case 17:
                ((ValueAnimator) this.target).start();
                return;
            case 20: {
                // Runs off the UI thread. Rebuilds both lists the way the view's constructor does,
                // from the favourites just saved to preferences.
                FavoriteAppContainerView view = (FavoriteAppContainerView) this.target;
                Context context = view.context;
                view.favoritePkg = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("pref_side_bar_favorite_app_pkg", "");
                ArrayList favorites = view.favorites;
                synchronized (favorites) {
                    favorites.clear();
                    favorites.addAll(SystemHelpers.parseFavoriteApps(context, view.favoritePkg));
                    view.visibleFavorites.clear();
                    String hiddenPkgs = PreferenceManager.getDefaultSharedPreferences(context)
                            .getString("pref_hide_apps", "");
                    for (int i = favorites.size() - 1; i >= 0; i--) {
                        AppComponentInfo info = (AppComponentInfo) favorites.get(i);
                        if ((";" + hiddenPkgs).contains(";" + info.getComponentName().getPackageName() + ";")) {
                            favorites.remove(info);
                        }
                    }
                    view.visibleFavorites.addAll(favorites);
                }
                return;
            }
            case 21: {
                // Posted to the view once the reload has finished.
                FavoriteAppContainerView view = (FavoriteAppContainerView) ((MultiTargetController) this.target).target;
                synchronized (view.favorites) {
                    view.adapter.updateItems(view.favorites, view.visibleFavorites);
                }
                return;
            }
            case 6: {
                // The option lists and the selection were just replaced, so both pagers rebind
                // their pages from them, as ColorOptionsObserver does.
                ColorSectionController controller = (ColorSectionController) ((MultiTargetController) this.target).target;
                controller.pagerAdapter.notifyDataSetChanged();
                controller.secondaryPagerAdapter.notifyDataSetChanged();
                return;
            }
            case 25:
                ((ViewLongPressHelper) this.target).performLongPress();
                return;
            case 29:
                // The events list was refilled off the UI thread.
                ((CalendarWidget4x2View) this.target).eventAdapter.notifyDataSetChanged();
                return;
            default:
                // 15 (DragLocation after a button drop target's drop animation), 23
                // (ThemePreviewActivity, one second after the download button shows) and 28
                // (ProgressSource read progress): the job is not known from the callers.
                return;
        }
    }
}
