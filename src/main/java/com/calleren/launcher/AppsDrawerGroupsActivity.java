/*
 * Shows the drawer groups in a ListView and opens the app picker for the tapped group. onResume
 * reloads the groups each time the screen comes to the front, so changes saved in the picker
 * appear on return. loadGroups parses one preference string into AppGroupInfo records in the
 * groups list. The adapter is built with this activity and kind 1, and each reload or mode change
 * calls notifyDataSetChanged on it. The edit menu item flips one editMode flag and copies it onto
 * every record; loadGroups copies it too, so reloaded records keep the current mode.
 */
package com.calleren.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.PrefsUtil;

import java.util.ArrayList;

/**
 * The drawer groups screen: lists the groups from the groups preference. Tapping a group opens
 * its app picker; the edit action shows the controls that switch groups off.
 */
public class AppsDrawerGroupsActivity extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;
    private static final int MENU_EDIT = 1;

    /**
     * Row clicks use the position as an index into this list, so the rows and this list must keep
     * the same order.
     */
    public final ArrayList<AppGroupInfo> groups = new ArrayList<>();
    public LayoutInflater layoutInflater;
    public AppListAdapter adapter;
    private boolean editMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        ListView listView = new ListView(this);
        adapter = new AppListAdapter(this, 1, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AppGroupInfo group = groups.get(position);
            Intent intent = new Intent(this, AppsDrawerGroupSelectAppsActivity.class);
            intent.putExtra(AppsDrawerGroupSelectAppsActivity.EXTRA_GROUP_ID, group.id);
            intent.putExtra(AppsDrawerGroupSelectAppsActivity.EXTRA_GROUP_NAME, group.name);
            // The picker's keep-apps box is checked only when the group's apps field is exactly
            // "1"; any other value, including an empty one, leaves it unchecked.
            intent.putExtra(AppsDrawerGroupSelectAppsActivity.EXTRA_KEEP_APPS, "1".equals(group.apps));
            startActivity(intent);
        });
        setContentView(listView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on first start, because onResume follows onCreate, so the list is filled
        // without a separate load in onCreate.
        loadGroups();
    }

    /** Reads the groups preference: records of four ';'-ended fields. */
    private void loadGroups() {
        // Cleared first so that repeated resumes do not append duplicate records.
        groups.clear();
        String[] fields = PrefsUtil.getDrawerGroupsString(this).split(";");
        // Only whole records are read. With 10 fields, i takes the values 0 and 4, and fields 8
        // and 9 are dropped as an incomplete record. String.split drops trailing empty strings, so
        // a last record whose apps field is empty yields fewer than four fields and is skipped.
        for (int i = 0; i + 3 < fields.length; i += 4) {
            AppGroupInfo group = new AppGroupInfo();
            group.id = fields[i];
            group.name = fields[i + 1];
            // A state that is not a number becomes 0 instead of stopping the load.
            try {
                group.state = Integer.parseInt(fields[i + 2]);
            } catch (NumberFormatException e) {
                group.state = 0;
            }
            group.apps = fields[i + 3];
            // Ids that start with "GROUP" get type 1; every other id gets type 0.
            group.groupType = group.id.startsWith("GROUP") ? 1 : 0;
            // Copies the screen's current mode, so records rebuilt while editing stay in edit
            // mode.
            group.editMode = editMode;
            groups.add(group);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Shown as an action bar icon at all times.
        menu.add(0, MENU_EDIT, 0, R.string.apps_customize_edit).setIcon(android.R.drawable.ic_menu_edit)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_EDIT) {
            // The same item both enters and leaves edit mode.
            editMode = !editMode;
            for (AppGroupInfo group : groups) {
                group.editMode = editMode;
            }
            adapter.notifyDataSetChanged();
            return true;
        }
        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
