/*
 * A list screen that offers launcher action shortcuts. onCreate builds a ListView carrying the
 * list id, fills items with one ShortcutIntentBuilder per action, then attaches the adapter and a
 * ShortcutClickListener. An analytics session is paused and resumed together with the activity.
 */
package com.calleren.launcher;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListView;

import app.util.AppUtils;
import com.solririo.preferencelib.preferences.AppListAdapter;
import com.calleren.launcher.setting.pref.SettingsActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShortcutActivity extends ListActivity {
    public ArrayList items;

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ListView listView = new ListView(this);
        // ListActivity finds its list by android.R.id.list, so the id must be set before
        // setContentView.
        listView.setId(android.R.id.list);
        setContentView(listView);
        Utilities2.finishIfUnauthorized(this);
        this.items = new ArrayList();
        // Each entry takes an icon resource, a label resource and an action key. The last entry
        // uses a constructor that targets SettingsActivity, with the label moved to the end.
        this.items.add(new ShortcutIntentBuilder(this, 2131230880, 2131952839, "kk_launcher_custompageview"));
        this.items.add(new ShortcutIntentBuilder(this, 2131230863, 2131952848, "kk_launcher_system_settings"));
        this.items.add(new ShortcutIntentBuilder(this, 2131230855, 2131952842, "kk_launcher_edit_mode"));
        this.items.add(new ShortcutIntentBuilder(this, 2131230865, 2131952849, "kk_launcher_toggle_notificationbar"));
        this.items.add(new ShortcutIntentBuilder(this, 2131230856, 2131952843, "kk_launcher_expand_otificationbar"));
        this.items.add(new ShortcutIntentBuilder(this, 2131230861, 2131952845, "kk_launcher_recent_apps"));
        this.items.add(new ShortcutIntentBuilder(this, 2131230853, 2131952840, "kk_launcher_default_page"));
        this.items.add(new ShortcutIntentBuilder(this, 2131230862, 2131952846, "kk_launcher_search"));
        this.items.add(new ShortcutIntentBuilder(this, 2131230867, 2131952851, "kk_launcher_voice"));
        this.items.add(new ShortcutIntentBuilder(this, 2131230857, 2131952813, "kk_gestures"));
        this.items.add(new ShortcutIntentBuilder(this, SettingsActivity.class, 2131230858, "kk_setting", 2131952847));
        setListAdapter(new AppListAdapter(this, 2));
        getListView().setOnItemClickListener(new ShortcutClickListener(this, 0));
    }

    @Override // android.app.Activity
    public final void onPause() {
        super.onPause();
        // The onPause and onResume calls are paired so that the analytics agent can close and
        // reopen the session.
        MobclickAgent.onPause(this);
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
