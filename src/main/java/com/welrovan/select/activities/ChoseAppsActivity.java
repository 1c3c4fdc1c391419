/*
 * Shows a titled, sorted list of the user's launchable apps with Cancel and OK buttons and returns
 * the chosen keys. onCreate reads the extras, builds the layout in code and hands loadApps to
 * TaskRunner. loadApps gathers, filters and sorts the rows, then replaces apps on the UI thread
 * and notifies the adapter. selectedKeys starts from the caller's keys and is what OK sends back;
 * Cancel finishes with no result set.
 */
package com.welrovan.select.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chooser.AppListAdapter;

import com.liblauncher.compat.ComponentKey;

import compat.AppComponentInfo;
import compat.AppListManager;
import compat.UserHandleCompat;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.TaskRunner;

/**
 * Picks apps for the side bar (favourite apps). Extras: "extra_selected_apps" the keys selected so
 * far, "extra_filter_pkgs" packages left out of the list (each followed by ';'),
 * "extra_activity_title", "extra_max_select" the most apps that may be selected. OK returns the
 * selection as the ComponentKey list "intent_key_apps".
 */
public class ChoseAppsActivity extends AppCompatActivity {

    /** One listed app. */
    public static final class AppRow {
        /**
         * Identifies the component together with its user.
         */
        public final ComponentKey key;
        public final CharSequence label;
        public final Drawable icon;

        public AppRow(ComponentKey key, CharSequence label, Drawable icon) {
            this.key = key;
            this.label = label;
            this.icon = icon;
        }
    }

    /**
     * Changed only on the UI thread, inside the block loadApps posts.
     */
    public final ArrayList<AppRow> apps = new ArrayList<>();
    public ArrayList<ComponentKey> selectedKeys;
    public int maxCount;
    public String filterPackages;
    public AppListAdapter adapter;
    public RecyclerView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<ComponentKey> selected = intent.getParcelableArrayListExtra("extra_selected_apps");
        // A missing extra starts an empty selection, so OK still returns a list.
        selectedKeys = selected != null ? selected : new ArrayList<>();
        // Without the extra there is in effect no limit.
        maxCount = intent.getIntExtra("extra_max_select", Integer.MAX_VALUE);
        filterPackages = intent.getStringExtra("extra_filter_pkgs");

        float density = getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra("extra_activity_title"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = (int) (16 * density);
        title.setPadding(padding, padding, padding, padding);
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new RecyclerView(this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AppListAdapter(this);
        listView.setAdapter(adapter);
        // Height 0 with weight 1 gives the list all the space between the title and the buttons.
        content.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        // Finishing without setResult returns RESULT_CANCELED to the caller.
        cancel.setOnClickListener(v -> finish());
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            // The list sent back is selectedKeys itself, as it stands when OK is pressed.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_key_apps", selectedKeys));
            finish();
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);

        // Runs after the screen is set up; the list stays empty until loadApps posts its rows.
        TaskRunner.execute(this::loadApps);
    }

    /** Lists the launchable apps of this user, minus the filtered packages, sorted by label. */
    private void loadApps() {
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        List<AppComponentInfo> components = AppListManager.getInstance(this).getComponents(null, user);
        // Icons are requested at the screen's dpi.
        int density = getResources().getDisplayMetrics().densityDpi;
        ArrayList<AppRow> rows = new ArrayList<>();
        for (AppComponentInfo info : components) {
            String packageName = info.getComponentName().getPackageName();
            // The leading ';' bounds every name on both sides. Example: "com.a;com.b;" becomes
            // ";com.a;com.b;", which holds ";com.b;" but not ";com.ab;" or ";b;", so only exact
            // package names are skipped.
            if (!TextUtils.isEmpty(filterPackages) && (";" + filterPackages).contains(";" + packageName + ";")) {
                continue;
            }
            rows.add(new AppRow(new ComponentKey(info.getComponentName(), info.getUser()),
                    info.info.getLabel(), info.getIcon(density, this)));
        }
        Collator collator = Collator.getInstance();
        // Collator sorts by the locale's rules rather than by char codes; String.valueOf turns a
        // null label into "null", so the comparison never fails on it.
        Collections.sort(rows, (a, b) -> collator.compare(String.valueOf(a.label), String.valueOf(b.label)));
        // Sorting is finished before posting, so the UI thread only swaps the list contents.
        runOnUiThread(() -> {
            apps.clear();
            apps.addAll(rows);
            adapter.notifyDataSetChanged();
        });
    }
}
