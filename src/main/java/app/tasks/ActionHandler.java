/*
 * Bundles many unrelated callbacks into one class: each instance carries a `kind` code and a
 * `target` object, and most instance methods cast `target` to the one type they need, so a handler
 * only works with the methods that match how it was built. Callbacks shared by several uses
 * (onResult, onError, onSuccess, onMenuStateChanged, scheduleHide) branch on `kind`. The Context
 * constructor resolves the grid-control content provider that buildUri needs, the int constructor
 * seeds a ValueAnimator or a LinkedHashSet, and the two-argument constructor takes any target.
 * Static helpers build icon keys and files, and a lazily created singleton holds the "change_icon"
 * preferences.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.support.ResultCallback;
import app.clock.ClockFragment;
import app.clock.ClockSelectionListener;
import app.colors.WallpaperColorListener;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import callback.OptionsCallback;
import callback.SaveCallback;
import com.bumptech.glide.load.engine.Resource;
import app.drawable2.OptionGridPresenter;
import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Route;
import app.iconpack2.ThemedIconLoader;
import com.bumptech.glide.load.Options;
import app.model.folder.LauncherItem;
import option.CustomizationOption;
import prefs.PrefsHelper;
import app.resources.ThemeResolver;
import app.sidebar.ContainerManager;
import app.sidebar.SideMenuListener;
import app.sidebar.SidebarTask;
import app.sync.WorkRequest;
import app.theme.picker.ActionHost;
import app.theme.picker.IconThemeFragment;
import app.theme.picker.PickerAdapter;
import picker.OptionPickerFragment;
import app.util2.MathStringUtils;
import app.util3.LauncherFiles;
import app.wallpaper.picker.LoadState;
import app.wallpaper.picker.StatusViewModel;
import app.wallpaper.picker.WallpaperOption;
import app.wallpaper.picker.WallpaperPickerListener;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.android.wallpaper.module.WallpaperCallback;
import com.welrovan.lib.theme.ThemeOnlineView;
import com.welrovan.select.activities.SelectAppsActivity;
import com.material.widget.CheckedChangeListener;
import com.material.widget.Switch;
import com.calleren.launcher.LauncherApplication;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import com.calleren.slidingmenu.BaseActivity;
import com.calleren.slidingmenu.lib.CustomViewAbove;
import com.calleren.slidingmenu.lib.CustomViewBehind;
import com.calleren.slidingmenu.lib.SlidingMenu;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

public final class ActionHandler implements ResultCallback, ResourceTranscoder, WallpaperCallback, SaveCallback, WallpaperColorListener, WallpaperPickerListener, EventListener.Factory, OptionsCallback, CheckedChangeListener {
    /**
     * Object every instance method works on; its runtime type must match the method called
     * (Resources for transcode, ProviderInfo for buildUri, WorkRequest for the request methods,
     * and so on), or the cast throws ClassCastException.
     */
    public Object target;
    /**
     * Singleton created on the first getInstance call, with a SharedPreferences target.
     */
    public static ActionHandler instance;
    /**
     * Selects the branch in the multi-purpose callbacks; the Context constructor fixes it at 18,
     * and the int constructor also uses it to choose the initial target.
     */
    public final int kind;

    @Override
    public final Resource transcode(Resource resource, Options options) {
        Resource transformed;
        if (resource == null) {
            transformed = null;
        } else {
            transformed = LazyBitmapDrawableResource.obtain((Resources) this.target, resource);
        }

        return transformed;
    }

    @Override
    public final void onStarted() {}

    @Override
    public EventListener create(Call call) {
        return (EventListener) this.target;
    }

    @Override
    public final void onCancel() {
        // The footer row is always the adapter's last item, so it is removed by index
        // getItemCount() - 1, and the flag is cleared so a second cancel does not remove a real
        // option.
        OptionPickerFragment fragment = ((ThemedIconLoader) this.target).findPickerFragment();
        if (fragment != null) {
            if (fragment.showingFooter) {
                PickerAdapter adapter = fragment.adapter;
                adapter.notifyItemRemoved(adapter.getItemCount() - 1);
                fragment.showingFooter = false;
            }
            fragment.callback.getClass();
        }
    }

    @Override
    public final void onRefresh() {
        ActionHost host = (ActionHost) this.target;
        // Posts dispatch code 10 to the host's handler, so the work runs on that handler's thread
        // and not inside the refresh callback.
        host.handler.post(new DispatchRunnable(host, 10));
    }

    @Override
    public final void onResult(String message) {
        // The message is not read. Kind 0 posts to the ThemeOnlineView; every other kind runs a
        // SidebarTask on the UI thread, but only while the fragment still has an activity.
        switch (kind) {
            case 0:
                var runnable = new DispatchRunnable(this, 1);
                var themeOnlineView = (ThemeOnlineView) target;
                themeOnlineView.post(runnable);
                return;
            default:
                Activity activity = ((ContainerManager) target).getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new SidebarTask(this, 0));
                }
        }
    }

    @Override
    public final void onOptionsLoaded(List options) {
        // Builds the option grid, registers a selection listener, then picks the selected option.
        var host = (ClockFragment) this.target;
        host.loadingIndicator.hide();
        OptionGridPresenter presenter = host.selectorController = new OptionGridPresenter(host.optionsList, options, true, 1);
        ClockSelectionListener listener = new ClockSelectionListener(this, 0);
        presenter.listeners.add(listener);
        // The presenter is configured with the clock manager before the loop runs, and the loop
        // asks each option whether it is active for that same manager.
        host.selectorController.configure(host.clockManager);
        Iterator iterator = options.iterator();
        while (iterator.hasNext()) {
            CustomizationOption opt = (CustomizationOption) iterator.next();
            // Because no break follows, the last active option wins when several match; a previous
            // selection stays if none match.
            if (opt.isActive(host.clockManager)) {
                host.selectedOption = opt;
            }
        }

        if (host.selectedOption == null) {
            // Falls back to the first option, so the list must not be empty when nothing was
            // selected before, or get(0) throws IndexOutOfBoundsException.
            host.selectedOption = (CustomizationOption) options.get(0);
        }

        ClockFragment.showContent(host);
    }

    @Override
    public final void onSelected(WallpaperOption event) {
        ((ThemedIconLoader) this.target).upsertTile(event, true);
    }

    public final Uri buildUri(String segment) {
        return new Uri.Builder().scheme("content").authority(((ProviderInfo) this.target).authority).appendPath(segment).build();
    }

    public final void updateSelectedCount() {
        // The count reads the static app list, so nothing is updated until that list exists.
        if (SelectAppsActivity.apps == null) {
            return;
        }

        SelectAppsActivity activity = (SelectAppsActivity) this.target;
        // Counts the apps marked hidden as the selection; for example, the title "Hide" with 3 of
        // 10 hidden gives "Hide (3/10)". An empty title leaves the view unchanged.
        if (!TextUtils.isEmpty(activity.title)) {
            int selected = 0;
            for(int i = 0; i < SelectAppsActivity.apps.size(); ++i) {
                if (((LauncherItem) SelectAppsActivity.apps.get(i)).hidden) {
                    ++selected;
                }
            }

            activity.titleView.setText(activity.title + " " + "(" + selected + "/" + SelectAppsActivity.apps.size() + ")");
        }
    }

    @Override
    public final void onCheckedChanged(Switch sw, boolean checked) {
        CheckBoxPreference preference = (CheckBoxPreference) this.target;
        // The proposed state is the inverse of the stored one, not the `checked` argument.
        boolean newState = !preference.isChecked();

        // During a click, notifyChange is not called, because || stops after the first test.
        // Otherwise the listener's answer decides whether `checked` is applied.
        if (preference.clickInProgress || CheckBoxPreference.notifyChange(preference, newState)) {
            preference.setChecked(checked);
        }

        if (sw != preference.switchView) {
            preference.switchView = sw;
        }

        // Cleared on every path, so the next change goes through notifyChange again.
        preference.clickInProgress = false;
    }

    @Override
    public final void onError(Throwable th) {
        switch (kind) {
            // Kind 7 records the error status and kind 10 ignores it. All other kinds treat target
            // as a ClockFragment, hiding content and showing the error view.
            case 7:
                ((StatusViewModel) target).status.setValue(LoadState.ERROR);
                return;
            case 10:
                break;
            default:
                // A null throwable is allowed; only the log line is skipped.
                if (th != null) {
                    Log.e("ClockFragment", "Error loading clockfaces", th);
                }

                // Hides the spinner and swaps the content for the error view.
                ClockFragment host = (ClockFragment) this.target;
                host.loadingIndicator.hide();
                host.content.setVisibility(View.GONE);
                host.errorView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onSuccess() {
        // Kind 9 treats `target` as an IconThemeFragment and finishes its activity. The default
        // branch expects a ThemeResolver whose `secondary` is an IconThemeFragment.
        switch (kind) {
            case 7:
                ((StatusViewModel) target).status.setValue(LoadState.SUCCESS);
                return;
            case 9:
                ((IconThemeFragment) target).getActivity().finish();
                return;
            default:
                ((IconThemeFragment) ((ThemeResolver) target).secondary).refreshState();
        }
    }

    public final void onMenuStateChanged(int state) {
        // Kind 5 enables or disables touch on the behind view: state 1 disables it, states 0 and 2
        // enable it, and other states change nothing. The other kinds react only to state 0.
        switch (kind) {
            case 5: {
                CustomViewBehind behind = ((CustomViewAbove) target).behind;
                if (behind != null) {
                    if (state != 0) {
                        if (state == 1) {
                            behind.childrenEnabled = false;
                            return;
                        }
                        if (state != 2) {
                            return;
                        }
                    }
                    behind.childrenEnabled = true;
                }
                return;
            }
            default: {
                var slidingMenu = (SlidingMenu) target;
                // On state 0 with a side listener, the activity's result callback is posted 600 ms
                // later, but only when a sidebar fragment exists; the method returns whenever the
                // listener is set.
                if (state == 0) {
                    SideMenuListener sideListener = slidingMenu.sideListener;
                    if (sideListener != null) {
                        BaseActivity baseActivity = sideListener.activity;
                        if (baseActivity.sideBarFragment != null) {
                            ((SlidingMenu) baseActivity.slidingMenuHolder.store).postDelayed(baseActivity.resultCallback, 600L);
                        }
                        return;
                    }
                }
                if (state == 1) {
                    int menuMode = SlidingMenu.menuMode;
                }
                if (state == 2) {
                    int menuMode = SlidingMenu.menuMode;
                }
                return;
            }
        }
    }

    /**
     * Shares this instance's monitor with tryAcquire. It marks the request done and frees the
     * active slot only if this request holds it, then wakes every thread waiting on this monitor.
     */
    public final synchronized void completeRequest(WorkRequest request) {
        request.done = true;
        var holder = (WorkRequest) target;
        if (holder.active == request) {
            holder.active = null;
        }

        notifyAll();
    }

    private final void clearState() {}

    public final synchronized boolean tryAcquire(WorkRequest request) {
        int canAcquire = 0;
        var holder = (WorkRequest) target;
        // The slot is granted when it is free or already held by the same request, so a holder can
        // acquire it again; any other request gets false without waiting.
        if (holder.active == request || holder.active == null) {
            canAcquire = 1;
        }

        if (canAcquire == 0) {
            return false;
        }

        holder.active = request;
        notifyAll();
        return true;
    }

    private final void logError(Throwable th) {}

    public ActionHandler(Context context) {
        // The home-activity lookup runs first; the handler's state comes only from the provider
        // lookup that follows.
        this.kind = 18;
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");

        PackageManager pm = context.getPackageManager();
        pm.resolveActivity((Intent)intent, PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_META_DATA);

        // For example, the package "com.example" gives the authority "com.example.grid_control".
        String authority = context.getPackageName() + ".grid_control";
        ProviderInfo providerInfo;
        if (TextUtils.isEmpty(authority)) {
            providerInfo = null;
        } else {
            PackageManager packageManager = context.getPackageManager();
            providerInfo = packageManager.resolveContentProvider(authority, 0);
        }

        this.target = providerInfo;
        Objects.toString(providerInfo);
        // Drop the provider when its read permission is not granted to this app
        if (providerInfo != null && !TextUtils.isEmpty(providerInfo.readPermission)
                && context.checkSelfPermission(providerInfo.readPermission) != PackageManager.PERMISSION_GRANTED) {
            this.target = null;
        }
    }

    public ActionHandler(int kind) {
        // Only kinds 14 and 20 get a target here (kind 20 is what removeTask expects); every other
        // kind returns early and leaves `target` null.
        this.kind = kind;
        Object initial;
        switch (kind) {
            case 14:
                initial = new ValueAnimator();
                break;
            case 20:
                initial = new LinkedHashSet();
                break;
            default:
                return;
        }

        this.target = initial;
    }

    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public void scheduleHide() {
        // Kind 5 does nothing. Other kinds create the Handler lazily on the calling thread's
        // looper, then cancel any pending hide before posting a new one, so repeated calls run the
        // hide once, 200 ms after the last call.
        switch (kind) {
            case 5:
                break;
            default:
                var slidingMenu = (SlidingMenu) target;
                if (slidingMenu.handler == null) {
                    slidingMenu.handler = new Handler();
                }

                int menuMode = SlidingMenu.menuMode;
                slidingMenu.handler.removeCallbacks(slidingMenu.hideRunnable);
                slidingMenu.handler.postDelayed(slidingMenu.hideRunnable, 200L);
                break;
        }
    }

    public static String buildIconKey(String iconPath, String packageName) {
        // A null package gives the icon path alone; otherwise the path, "_" and the package are
        // passed to MathStringUtils.concatenateJoin.
        return packageName == null ? iconPath : MathStringUtils.concatenateJoin(iconPath, "_", packageName);
    }

    public static File changeIconFile(String appDir, String iconKey) {
        // `appDir` is only checked for null; the directory itself always comes from
        // LauncherFiles.getAppDir().
        if (appDir == null) {
            return null;
        }

        // Creates the hidden ".changeicon" folder on first use; the returned File is only a path
        // and may not exist.
        File file = new File(LauncherFiles.getAppDir() + "/.changeicon");
        if (!file.exists()) {
            file.mkdirs();
        }

        return new File(file, iconKey);
    }

    public synchronized void removeTask(Route task) {
        ((LinkedHashSet)target).remove(task);
    }

    public static ActionHandler getInstance(Context context) {
        // The Context is used only on the first call; later calls return the same instance.
        if (instance == null) {
            ActionHandler handler = new ActionHandler(1);
            handler.target = context.getSharedPreferences("change_icon", Context.MODE_PRIVATE);
            instance = handler;
        }

        return instance;
    }

    public static void removeIcon(String iconPath, String packageName) {
        // The icon path must be non-null, because changeIconFile returns null for a null path and
        // file.exists() then throws.
        PrefsHelper pref = PrefsHelper.get(LauncherApplication.instance);
        String iconKey = buildIconKey(iconPath, packageName);
        pref.remove("change_icon", iconKey);

        String _iconKey2 = buildIconKey(iconPath, packageName);
        File file = changeIconFile(iconPath, _iconKey2);
        if (file.exists()) {
            file.delete();
        }
    }

}
