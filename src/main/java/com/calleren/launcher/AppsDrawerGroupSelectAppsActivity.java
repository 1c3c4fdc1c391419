/*
 * Builds, in code, a screen that edits one drawer group: a single-line name field, a keep-apps
 * check box, a list of apps and an OK button, stacked in a vertical LinearLayout. The group id,
 * the name and the keep-apps flag come from the extras of the launching intent. Tapping a row
 * toggles that app's ComponentName in selectedApps and redraws the list. BackgroundTask kind 0 is
 * started only at the end of onCreate, after every field has been assigned.
 */
package com.calleren.launcher;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import launcher.controller.MultiTargetController;

import java.util.ArrayList;

/**
 * Picks the apps of one drawer group and its name. The apps are loaded by BackgroundTask kind 0
 * (the group's stored apps come from drawerHelper); the save button (GroupSelectClickListener
 * mode 1) stores the apps and the group record.
 */
public class AppsDrawerGroupSelectAppsActivity extends AppCompatActivity {
    /**
     * Intent extra keys; AppsDrawerGroupsActivity fills all three when it opens this screen.
     */
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_GROUP_NAME = "extra_group_name";
    public static final String EXTRA_KEEP_APPS = "extra_keep_apps";

    public String groupId;
    public EditText groupNameEdit;
    public CompoundButton keepAppsCheckBox;
    public ListView listView;
    public AppListAdapter adapter;
    public LauncherModel launcherModel;
    public MultiTargetController drawerHelper;
    public ArrayList<AppInfo> allApps = new ArrayList<>();
    /**
     * Raw list of ComponentName values toggled by row taps. A component appears at most once,
     * because a tap removes it when present and adds it only otherwise.
     */
    public ArrayList selectedApps = new ArrayList();
    public Drawable defaultIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        launcherModel = AppContextHolder.getInstance(this).model;
        defaultIcon = getPackageManager().getDefaultActivityIcon();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        groupNameEdit = new EditText(this);
        groupNameEdit.setSingleLine(true);
        groupNameEdit.setText(getIntent().getStringExtra(EXTRA_GROUP_NAME));
        root.addView(groupNameEdit);
        CheckBox keep = new CheckBox(this);
        // Defaults to checked when the extra is absent.
        keep.setChecked(getIntent().getBooleanExtra(EXTRA_KEEP_APPS, true));
        keepAppsCheckBox = keep;
        root.addView(keep);
        listView = new ListView(this);
        // The adapter is built over a new empty list, so the screen shows no rows until something
        // else fills it.
        adapter = new AppListAdapter(new ArrayList<AppInfo>(), 0, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            AppInfo app = (AppInfo) adapter.getItem(position);
            ComponentName component = app.componentName;
            // remove returns false when the component was not selected, so one tap selects a row
            // and the next tap on the same row deselects it.
            if (!selectedApps.remove(component)) {
                selectedApps.add(component);
            }
            adapter.notifyDataSetChanged();
        });
        // Height 0 with weight 1 lets the list take all the height left over after the name field,
        // the check box and the button.
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new GroupSelectClickListener(this, 1));
        root.addView(save);
        setContentView(root);
        // Started last so that every field above is set before the task runs. The empty Integer
        // array means the task gets no parameters.
        new BackgroundTask(this, 0).execute(new Integer[0]);
    }
}
