/*
 * Runs one launcher UI job chosen by type, with the index field carrying that job's number.
 * Depending on the job, index is a width, an animation duration, a scroll direction, a provider
 * argument, a theme position, a layer type, an icon slot or a list position. Each branch casts
 * target to the class it needs. The jobs are: sizing a teaching image, swapping app pages behind a
 * cross-fade, finishing one drag auto-scroll step, loading provider defaults, applying a theme
 * with its wallpaper, setting sliding-menu layer types, updating a tile icon, and, by default,
 * smooth-scrolling a list. Type 4 can repost the same instance, so it may run twice for one
 * selection.
 */
package app.teaching;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.theme.store.WallpaperConfig;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.ThemeInstalledView;
import com.calleren.blurfilter.TeachingView;
import com.gardera.launcher.util.LauncherAnimUtils;
import com.calleren.launcher.AppsCustomizePagedView;
import com.calleren.launcher.AppsCustomizeTabHost;
import com.calleren.launcher.DragController;
import com.calleren.launcher.DragLayer;
import com.calleren.launcher.ScrollAreaListener;
import com.calleren.launcher.LauncherProvider;
import com.calleren.launcher.PageFadeListener;
import com.calleren.launcher.PagedCellLayout;
import com.calleren.launcher.WidgetPage;
import com.calleren.slidingmenu.lib.SlidingMenu;
import prefs.PrefsHelper;
import model.ThemeInfo;
import tiles.ServiceToggleTile;

import java.util.ArrayList;
import java.util.HashMap;

public final class RunnableTask implements Runnable {
    public final int type;
    public final Object target;
    public int index;

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((TeachingView) target).titleImageTwo.getLayoutParams();
                int translation = (int) ((TeachingView) target).titleImageOne.getTranslationX();
                // The width is half of index plus titleImageOne's x translation truncated to int.
                // For example, index 600 with translation 40.7 gives 300 + 40 = 340.
                layoutParams.width = index / 2 + translation;

                View handImageTwo = ((TeachingView) target).titleImageTwo;
                if (null != handImageTwo) {
                    handImageTwo.setLayoutParams(layoutParams);
                }
                break;
            }
            case 1: {
                AppsCustomizeTabHost tabHost = (AppsCustomizeTabHost) target;
                final boolean hasWidth = tabHost.pagedView.getMeasuredWidth() > 0;
                final boolean hasHeight = tabHost.pagedView.getMeasuredHeight() > 0;

                // Until the paged view has been measured in both dimensions, the fade is skipped.
                // The current page's neighbours are just loaded and focused, the same fallback
                // used when no page is visible.
                if (hasWidth && hasHeight) {
                    int[] visiblePages = new int[2];
                    tabHost.pagedView.getVisiblePages(visiblePages);
                    final int first = visiblePages[0];
                    final int last = visiblePages[1];

                    // -1 for both bounds means the paged view reported no visible range.
                    if (first == -1 && last == -1) {
                        AppsCustomizePagedView pagedView = tabHost.pagedView;
                        pagedView.loadAssociatedPages(pagedView.getCurrentPage());
                        tabHost.pagedView.requestFocus();
                    } else {
                        final ArrayList pages = new ArrayList();
                        // The range is inclusive: first 2 and last 4 collect three pages.
                        for (int i = first; i <= last; i++) {
                            View pageView = tabHost.pagedView.getPageAt(i);
                            pages.add(pageView);
                        }

                        // Aligns the overlay with the paged view's horizontal scroll, so pages
                        // moved into it keep their on-screen position.
                        tabHost.frameLayout.scrollTo(tabHost.pagedView.getScrollX(), 0);

                        // Move the visible pages into the overlay layout so they can fade out.
                        for (int i = pages.size() - 1; i >= 0; i--) {
                            View page = (View) pages.get(i);

                            // Key listeners are removed before the page leaves the paged view. For
                            // a WidgetPage, each child's listener is set to null.
                            if (page instanceof PagedCellLayout) {
                                ((PagedCellLayout) page).clearKeyListeners();
                            } else if (page instanceof WidgetPage) {
                                WidgetPage gridLayout = (WidgetPage) page;
                                int childCount = gridLayout.getChildCount();
                                for (int child = 0; child < childCount; child++) {
                                    gridLayout.getChildAt(child).setOnKeyListener(null);
                                }
                            }

                            // A view can have only one parent, so each page is removed before
                            // being added to the overlay. The overlay is made opaque and visible
                            // again on each pass.
                            tabHost.pagedView.removeView(page);
                            tabHost.frameLayout.setAlpha(1.0F);
                            tabHost.frameLayout.setVisibility(View.VISIBLE);

                            // The page's measured size and its current left and top as margins
                            // reproduce its old placement inside the overlay.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(page.getMeasuredWidth(), page.getMeasuredHeight());
                            params.setMargins(page.getLeft(), page.getTop(), 0, 0);
                            tabHost.frameLayout.addView(page, params);
                        }

                        AppsCustomizePagedView pagedView = tabHost.pagedView;
                        int currentPage = pagedView.getCurrentPage();
                        // The current page is kept only when the content type is already 1;
                        // otherwise the data restarts at page 0. Either way the type becomes 1 and
                        // the page data is rebuilt.
                        int targetPage = pagedView.contentType != 1 ? 0 : currentPage;
                        pagedView.contentType = 1;
                        pagedView.invalidatePageData(targetPage, true);

                        // The overlay fades to alpha 0 while the paged view fades to 1. Both play
                        // together for index milliseconds, and each animator has a
                        // PageFadeListener holding this task (variant 0 and variant 1).
                        Animator fadeOut = LauncherAnimUtils.ofFloat(tabHost.frameLayout, "alpha", 0.0F);
                        fadeOut.addListener(new PageFadeListener(this, 0));
                        Animator fadeIn = LauncherAnimUtils.ofFloat(tabHost.pagedView, "alpha", 1.0F);
                        fadeIn.addListener(new PageFadeListener(this, 1));

                        AnimatorSet animatorSet = LauncherAnimUtils.createAnimatorSet();
                        animatorSet.playTogether(fadeOut, fadeIn);
                        animatorSet.setDuration(index);
                        animatorSet.start();
                    }
                } else {
                    AppsCustomizePagedView pagedView = tabHost.pagedView;
                    pagedView.loadAssociatedPages(pagedView.getCurrentPage());
                    tabHost.pagedView.requestFocus();
                }
                break;
            }
            case 2: {
                DragController dragController = (DragController) target;
                ScrollAreaListener scrollTarget = dragController.scrollTarget;

                if (scrollTarget != null) {
                    // index 0 scrolls left; any other value scrolls right.
                    if (index == 0) {
                        scrollTarget.scrollLeft();
                    } else {
                        scrollTarget.scrollRight();
                    }
                    // After one scroll step, the scroll state and drag distance are reset, the
                    // target leaves its scroll area, and the drag layer's flag is cleared and
                    // redrawn. If a drag is still active, auto-scroll is checked again at the last
                    // recorded point.
                    dragController.scrollState = 0;
                    dragController.dragDistance = 0;
                    dragController.scrollTarget.onExitScrollArea();

                    DragLayer dragLayer = dragController.launcher.dragLayer;
                    dragLayer.inScrollArea = false;
                    dragLayer.invalidate();

                    if (dragController.hasDragSession()) {
                        Point lastPoint = dragController.lastPoint;
                        dragController.handleAutoScroll(lastPoint.x, lastPoint.y);
                    }
                }
                break;
            }
            case 3: {
                ((LauncherProvider) target).loadDefaults(index, null);
                break;
            }
            case 4: {
                ThemeInstalledView themeView = (ThemeInstalledView) target;
                // index is a position in themeView.themes. It is read before any try block, so an
                // out-of-range value throws out of run.
                ThemeInfo theme = (ThemeInfo) themeView.themes.get(index);
                String themePackage = theme.packageName;

                try {
                    Resources resources = themeView.context.createPackageContext(themePackage, 2).getResources();
                    int nameId = resources.getIdentifier("theme_wallpaper", "string", themePackage);
                    // The theme's "theme_wallpaper" string names a drawable in the same package.
                    // When both are found and receiverRegistered is clear, the wallpaper is
                    // applied, the flag is set and this task is posted again 500 ms later. On that
                    // second run the flag is set, so the wallpaper is skipped and the theme itself
                    // is applied.
                    if (nameId > 0) {
                        int drawableId = resources.getIdentifier(resources.getString(nameId), "drawable", themePackage);
                        if (drawableId > 0 && !themeView.receiverRegistered) {
                            WallpaperConfig.applyWallpaper(themeView.getContext().getApplicationContext(), resources, drawableId);
                            themeView.receiverRegistered = true;
                            // Run again shortly to apply the theme after the wallpaper.
                            themeView.postDelayed(this, 500L);
                            return;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reset on every pass that gets here, so the next selection applies its wallpaper
                // again. Lookup failures and exceptions also land here and go straight to applying
                // the theme.
                themeView.receiverRegistered = false;

                try {
                    String currentPackage = themeView.currentPackage;
                    // With no current package recorded, no flags or preferences change and only
                    // the refresh below runs.
                    if (currentPackage != null) {
                        // Re-selecting the current theme skips the broadcast and preference writes
                        // but still refreshes the currentTheme flags.
                        if (!TextUtils.equals(currentPackage, theme.packageName)) {
                            Intent intent = new Intent("ACTION_APPLY_THEME");
                            intent.setPackage(themeView.context.getPackageName());
                            intent.putExtra("EXTRA_THEME_PKG", theme.packageName);
                            intent.putExtra("EXTRA_THEME_NAME", theme.themeName);
                            themeView.context.sendBroadcast(intent);

                            Context context = themeView.context;
                            String storagePath = KKStoreTabHostActivity.storagePath;
                            // Clears theme_file_name and records the new package and theme name in
                            // the helper's preferences file.
                            PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "theme_file_name", "");
                            PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_theme_package_name", theme.packageName);
                            PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "theme_name", theme.themeName);
                        }

                        HashMap packageIndexes = themeView.packageIndexes;
                        // The position defaults to 1 when the current package has no entry in
                        // packageIndexes.
                        int position = 1;
                        if (packageIndexes.get(themeView.currentPackage) != null) {
                            position = (Integer) packageIndexes.get(themeView.currentPackage);
                        }

                        ArrayList themes = themeView.themes;
                        // A stored position past the end of the list falls back to a linear search
                        // for the entry matching the current package. For example, 3 themes with
                        // position 5 takes the search path, and only the first match is cleared.
                        if (themes.size() <= position) {
                            for (int i = 0; i < themes.size(); i++) {
                                ThemeInfo themeInfo = (ThemeInfo) themes.get(i);
                                if (TextUtils.equals(themeView.currentPackage, themeInfo.packageName)) {
                                    themeInfo.currentTheme = false;
                                    break;
                                }
                            }
                        } else {
                            ((ThemeInfo) themes.get(position)).currentTheme = false;
                        }

                        // The newly chosen theme becomes the current package and is flagged as
                        // current.
                        themeView.currentPackage = theme.packageName;
                        theme.currentTheme = true;
                    }
                } catch (Exception e) {
                }

                // The refresh runs after both the normal path and any exception swallowed above.
                themeView.refreshView();
                break;
            }
            case 5: {
                int ignored = SlidingMenu.menuMode;
                StringBuilder builder = new StringBuilder();
                builder.append("changing layerType. hardware? ");
                boolean hardware = false;
                // index is compared with LAYER_TYPE_HARDWARE only to build the log text. The value
                // itself is applied unchanged to both content views.
                if (index == View.LAYER_TYPE_HARDWARE)
                    hardware = true;
                builder.append(hardware);
                Log.v("SlidingMenu", builder.toString());

                SlidingMenu slidingMenu = (SlidingMenu) target;

                slidingMenu.viewAbove.content.setLayerType(index, null);
                slidingMenu.viewBehind.content.setLayerType(index, null);
                slidingMenu.viewBehind.getClass();
                break;
            }
            case 6: {
                ServiceToggleTile tile = (ServiceToggleTile) target;
                // index picks an entry in tile.icons and must be within that array.
                tile.icon.setImageResource(tile.icons[index]);
                break;
            }
            default:
                try {
                    ((ListView) target).smoothScrollToPosition(index, 0);
                } catch (Throwable ignoredError) {
                }
        }
    }

    /**
     * The index comes first and the type second, the reverse of the field order.
     */
    public RunnableTask(int index, int type, Object target) {
        super();
        this.type = type;
        this.target = target;
        this.index = index;
    }

    /**
     * Sets only type and target. index stays 0 until assigned, and in type 2 that means scroll
     * left.
     */
    public RunnableTask(DragController dragController) {
        type = 2;
        target = dragController;
    }
}
