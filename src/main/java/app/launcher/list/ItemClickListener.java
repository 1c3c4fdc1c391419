/*
 * Handles taps for several lists and screens in one class: kind selects the branch, and target and
 * payload are cast to whatever that branch expects. Kinds 0 and 3 open a web link from the search
 * activity's lists. Kinds 1, 2 and 4 launch apps. Kind 5 launches a calendar-related intent after
 * a permission check. Kind 6 selects an icon mask, and kind 7 opens widget settings. Any other
 * kind opens a fixed store page and dismisses a dialog. A wrong target or payload type for the
 * given kind ends in a ClassCastException when the tap arrives.
 */
package app.launcher.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.iconmask.IconMaskSection;
import app.iconmask.MaskGridAdapter;
import app.search.items.AppItem;
import app.brand.BrandLogo;
import app.theme.picker.IconThemeFragment;

import com.android.customization.model.iconback.IconBackOption;
import com.android.customization.model.mask.IconMaskOption;
import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.welrovan.sidebar.widget.BaseContainer;
import com.calleren.switchwidget.SettingSwitchActivity;
import compat.AppComponentInfo;
import compat.AppListManager;
import com.calleren.switchwidget.SwitchWidgetView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import rounded.corners.roundcorner.MainActivity;

import ui.appgrid.AppGridAdapter;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Used for kinds 0 to 4, 6, 7 and the default branch; the meaning of obj and viewHolder
     * depends on kind.
     */
    public ItemClickListener(int kind, Object obj, Object viewHolder) {
        this.kind = kind;
        this.target = obj;
        this.payload = viewHolder;
    }

    /**
     * Fixes kind to 5 and stores the Context in payload and the Intent in target, the reverse of
     * the order the other constructor's arguments suggest.
     */
    public ItemClickListener(Context context, Intent intent) {
        this.kind = 5;
        this.payload = context;
        this.target = intent;
    }

    @Override
    public final void onClick(View view) {
        // kind tells which list or screen the click came from
        switch (this.kind) {
            case 0: {
                // The position is read from the holder at tap time, so it follows the row's
                // current place in the list. The word itself is then taken from the activity's
                // hotWords, not from the adapter's list, so the two lists must stay in the same
                // order.
                int position = ((HotWordViewHolder) this.payload).getPosition();
                SearchActivity activity = ((HotWordAdapter) this.target).glideManager.activity;
                // "http:" is prepended, so titleLink is expected to be scheme-relative, for
                // example "//host/path".
                com.bumptech.glide.AppHelpers.openUrl(activity, "http:" + ((HotWordInfo) activity.hotWords.get(position)).titleLink);
                MobclickAgent.onEvent(activity.context, "search_homepage_hotwords");
                return;
            }
            case 1: {
                RecentAppsAdapter adapter = (RecentAppsAdapter) this.target;
                // For this kind the payload is the AppItem itself, not a view holder.
                Intent intent = ((AppItem) this.payload).intent;
                if (intent != null) {
                    try {
                        adapter.context.startActivity(intent);
                    } catch (Exception e) {
                        // A failed launch only shows a toast. The analytics event and keyboard
                        // hiding below still run.
                        Toast.makeText(adapter.context, "App not found", Toast.LENGTH_LONG).show();
                    }
                    MobclickAgent.onEvent(adapter.context, "search_click_recent");
                    // This cast requires the adapter's context to be an Activity.
                    View currentFocus = ((Activity) adapter.context).getCurrentFocus();
                    if (currentFocus != null) {
                        ((InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
                    }
                }
                return;
            }
            case 2: {
                // Unlike kind 1, the item is looked up by the holder's current position at tap
                // time.
                int position = ((IconButtonViewHolder) this.payload).getPosition();
                SearchResultsAdapter adapter = (SearchResultsAdapter) this.target;
                if (((AppItem) adapter.items.get(position)).intent != null) {
                    try {
                        try {
                            adapter.context.startActivity(((AppItem) adapter.items.get(position)).intent);
                        } catch (Exception e) {
                            Toast.makeText(adapter.context, "App not found", Toast.LENGTH_LONG).show();
                        }
                        // Hides the keyboard with flag 0 using the decor view's window token. The
                        // outer catch absorbs any failure here, such as a non-Activity context.
                        if (((Activity) adapter.context).getCurrentFocus() != null) {
                            ((InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(((Activity) adapter.context).getWindow().getDecorView()
                                    .getWindowToken(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 3: {
                int position = ((WebsiteViewHolder) this.payload).getPosition();
                SearchActivity activity = ((WebsiteAdapter) this.target).glideManager.activity;
                // Like kind 0, this indexes the activity's topSites list with the adapter
                // position, so both lists must share the same order.
                com.bumptech.glide.AppHelpers.openUrl(activity, ((BrandLogo) activity.topSites.get(position)).url);
                MobclickAgent.onEvent(activity.context, "search_homepage_websites");
                return;
            }
            case 4: {
                AppComponentInfo entry = (AppComponentInfo) this.payload;
                // While BaseContainer.sEnabled is set, taps on app entries do nothing.
                if (!BaseContainer.sEnabled) {
                    try {
                        // Starts the entry's main activity for its own user profile; any exception
                        // is printed and otherwise ignored.
                        AppListManager.getInstance(((AppGridAdapter) this.target).context)
                                .startMainActivity(entry.getComponentName(), entry.getUser(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            case 5: {
                // Runtime permissions exist only from API 23, so on older devices the intent is
                // started directly.
                boolean atLeastMarshmallow = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
                Context context = (Context) this.payload;
                // A result other than 0 (PERMISSION_GRANTED) makes this tap request READ_CALENDAR
                // with request code 3002 instead of starting the intent. A non-Activity context
                // skips the check entirely.
                if (atLeastMarshmallow && context instanceof Activity
                        && context.checkSelfPermission("android.permission.READ_CALENDAR") != 0) {
                    ((Activity) context).requestPermissions(new String[]{"android.permission.READ_CALENDAR"}, 3002);
                } else {
                    // Any launch failure is swallowed without notice.
                    try {
                        context.startActivity((Intent) this.target);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 6: {
                IconMaskOption option = (IconMaskOption) this.payload;
                boolean isNone = "none".equals(option.iconMaskName);
                MaskGridAdapter adapter = (MaskGridAdapter) this.target;
                // The "none" mask skips the icon-back check, so it can always be chosen.
                if (!isNone) {
                    ArrayList backOptions = adapter.picker.listener.options;
                    IconMaskSection checkedSection = adapter.picker;
                    // a mask needs an icon back to be chosen first
                    if (backOptions == null || backOptions.size() == 0
                            || TextUtils.isEmpty(((IconBackOption) checkedSection.listener.options.get(0)).backTitle)) {
                        // Returns before touching the selection, so the previously selected mask
                        // stays selected.
                        Toast.makeText(checkedSection.activity, 2131952105, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Selection is single-choice. The old view is deselected, the list is cleared and
                // refilled with just this option, and the tapped view becomes the new
                // selectedView.
                ImageView selectedView = adapter.picker.selectedView;
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                IconMaskSection section = adapter.picker;
                section.selected.clear();
                section.selected.add(option);
                section.selectedView = (ImageView) view;
                view.setSelected(true);
                // The edit sheet opens only when that resource flag is false and a real mask was
                // chosen.
                if (!adapter.context.getResources().getBoolean(2131034133) && !"none".equals(option.iconMaskName)) {
                    IconThemeFragment.showIconEditSheet(section.activity.getSupportFragmentManager(), 3, section.maskCallbacks);
                }
                // Runs for every accepted choice, including "none".
                IconMaskSection.scheduleUpdate(section);
                return;
            }
            case 7: {
                Context context = (Context) this.payload;
                Intent intent = new Intent(context, SettingSwitchActivity.class);
                // Passes the widget's id under the "WidgetId" key so the settings screen knows
                // which widget to edit.
                intent.putExtra("WidgetId", ((SwitchWidgetView) this.target).widgetId);
                context.startActivity(intent);
                return;
            }
            // Reached by any kind other than 0 to 7.
            default: {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.welrovan.notelauncher&referrer=utm_source%3Droundcorner"));
                try {
                    ((MainActivity) this.target).startActivity(intent);
                } catch (Exception e) {
                }
                // The dialog is dismissed even when the store page fails to open, since the
                // failure is swallowed above.
                AppCompatDialog dialog = (AlertDialog) this.payload;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }

}
