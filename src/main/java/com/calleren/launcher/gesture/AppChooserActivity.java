/*
 * Lets the user pick an app, a launcher activity or a shortcut and binds it either to a gesture
 * preference or to one of two slots of a dock dialog. start puts the preference key and a fling
 * code into the launching intent and, when the caller is the Launcher, keeps its
 * workspaceStateHolder in the static launcher field, which onDestroy clears. onCreate builds a
 * three-page pager, each page a ListView with its own adapter and a click listener tagged 0, 1 or
 * 2. A picked shortcut comes back through onActivityResult with request code 1 and is saved either
 * to preferences under the key or to the dialog through applyGestureSlot. applyGesture then
 * updates the static Workspace gesture flags and finishes the activity.
 */
package com.calleren.launcher.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.Workspace;
import com.calleren.launcher.DockAppDialog;
import com.umeng.analytics.MobclickAgent;

import prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.chooser.AppChooserAdapter;
import app.chooser.AppChooserItemClickListener;
import app.chooser.GesturePagerController;
import app.chooser.PageSelectionListener;
import app.ui.click.ClickDispatcher;
import app.store.PageAdapter;
import app.prefs.PrefsUtil;

public class AppChooserActivity extends AppCompatActivity {
    /**
     * Self reference set in onCreate and used as the Context for inflation, preference reads and
     * writes.
     */
    public AppChooserActivity activity;
    public ListView appsList;
    public ListView launcherAppsList;
    public ListView shortcutsList;

    public AppChooserAdapter appsAdapter;
    public AppChooserAdapter launcherAppsAdapter;
    public AppChooserAdapter shortcutsAdapter;

    /**
     * Null when start was called without a key; applyGesture then changes no flag but still
     * finishes.
     */
    public String preferenceKey;
    /**
     * Static, so it is shared by every instance; start sets it only when the caller is a Launcher,
     * and onDestroy resets it to null.
     */
    public static DockAppDialog launcher;
    /**
     * 0 (also the default when the extra is missing) selects the preference path in
     * onActivityResult, while 3 and 4 select the primary or secondary dialog slot.
     */
    public int flingGesture;

    public static void start(Activity context, String preferenceKey, int flingGesture) {
        Intent starter = new Intent(context, AppChooserActivity.class);
        starter.putExtra("fling_gesture", flingGesture);
        // The key extra is added only when non-null, so getStringExtra in onCreate returns null in
        // that case.
        if (preferenceKey != null) {
            starter.putExtra("preference_key", preferenceKey);
        }
        if (context instanceof Launcher) {
            launcher = ((Launcher) context).workspaceStateHolder;
        }
        context.startActivity(starter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        flingGesture = getIntent().getIntExtra("fling_gesture", 0);
        preferenceKey = getIntent().getStringExtra("preference_key");

        Window w = getWindow();
        // Clearing translucent status and adding the system-bar-backgrounds flag are both needed
        // for setStatusBarColor to take effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(getResources().getColor(2131100832));
        Window w1 = getWindow();
        w1.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w1.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w1.setStatusBarColor(getResources().getColor(2131100832));

        // Inflated with no parent, so views are found on content directly until setContentView
        // attaches it near the end of the method.
        final View content = LayoutInflater.from(activity).inflate(2131558606, null);

        final ViewGroup pageSelector = (ViewGroup) content.findViewById(R.id.pageIndicator);
        final ViewPager pager = (ViewPager) content.findViewById(R.id.choiceList);
        // Converts 16dp to pixels for the gap between pages; at a density of 2.0 this gives 32,
        // and the cast truncates any fraction.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));

        // Set up the pager controller that ties the page titles to the pager.
        final GesturePagerController pagerController = new GesturePagerController();
        pagerController.tabPositions = new HashMap<>();
        pagerController.resIds = new ArrayList<>();
        // The controller's fields are all filled before the adapter is attached to the pager,
        // since the adapter and listeners are built around the controller.
        pagerController.tabClickListener = new ClickDispatcher(pagerController, 12);
        final androidx.viewpager.widget.PagerAdapter pagerAdapter = pagerController.pagerAdapter = new PageAdapter(pagerController, 3);
        pagerController.activity = activity;
        pagerController.tabContainer = pageSelector;
        pagerController.pager = pager;
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PageSelectionListener(pagerController));

        // Register the three pages with their titles.
        pagerController.addPage(2131952838, R.id.appsList);
        pagerController.addPage(2131952063, R.id.launcherList);
        pagerController.addPage(2131952064, R.id.shortcutsList);

        // Set up the list views and their click listeners.
        appsList = (ListView) content.findViewById(R.id.appsList);
        appsList.setOnItemClickListener(new AppChooserItemClickListener(this, 0));

        launcherAppsList = (ListView) content.findViewById(R.id.launcherList);
        launcherAppsList.setOnItemClickListener(new AppChooserItemClickListener(this, 1));

        shortcutsList = (ListView) content.findViewById(R.id.shortcutsList);
        shortcutsList.setOnItemClickListener(new AppChooserItemClickListener(this, 2));

        // On a fresh instance all three adapters are still null, so they are built here once per
        // activity instance.
        if (appsAdapter == null && launcherAppsAdapter == null && shortcutsAdapter == null) {
            // Create the adapter for listing all the items available.
            appsAdapter = new AppChooserAdapter(this, null, true, false);

            // Create the adapter for listing launcher apps available.
            final Intent launcherIntent = new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER);

            // Filters by the main/launcher intent, whereas the all-items adapter above gets a null
            // intent.
            launcherAppsAdapter = new AppChooserAdapter(this, launcherIntent, false, true);

            // Create the adapter for listing shortcuts available.
            final Intent shortcutIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT)
                    .addCategory(Intent.CATEGORY_DEFAULT);

            shortcutsAdapter = new AppChooserAdapter(this, shortcutIntent, false, false);
        }

        // Link the ListViews to their respective adapters.
        if (appsAdapter != null && appsList != null && launcherAppsAdapter != null && launcherAppsList != null && shortcutsAdapter != null && shortcutsList != null) {
            appsList.setAdapter(appsAdapter);
            launcherAppsList.setAdapter(launcherAppsAdapter);
            shortcutsList.setAdapter(shortcutsAdapter);
        }

        //show ActionBar
        setContentView(content);
        // Looked up on the activity after setContentView, because Activity.findViewById searches
        // the attached content view.
        Toolbar ab = findViewById(R.id.toolbar);
        setSupportActionBar(ab);
    }

    /**
     * With setGesture true, the shared flag for the key's gesture family is switched on. With
     * false, the flag is recomputed from the opposite direction's stored value, because one flag
     * covers both directions. For example, clearing pref_guesture_swipe_down leaves
     * mSwipeGestureOn true when getSwipeUpGesture returns 2, and false when it returns 0. Double
     * tap has no partner, so it is simply turned off. Unknown keys change nothing.
     */
    public final void applyGesture(boolean setGesture) {
        if (preferenceKey != null) {
            if (setGesture) {
                if (preferenceKey.equals("pref_guesture_swipe_down") || preferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.mSwipeGestureOn = true;
                } else if (preferenceKey.equals("pref_guesture_pinch_in") || preferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.mPinchGestureOn = true;
                } else if (preferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.mDoubleTapGestureOn = true;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_up") || preferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.sTwoFingersUpDownOn = true;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw") || preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.sTwoFingersRotateOn = true;
                }
            } else {
                if (preferenceKey.equals("pref_guesture_swipe_down")) {
                    Workspace.mSwipeGestureOn = PrefsUtil.getSwipeUpGesture(activity) != 0;
                } else if (preferenceKey.equals("pref_guesture_swipe_up")) {
                    Workspace.mSwipeGestureOn = PrefsUtil.getSwipeDownGesture(activity) != 0;
                } else if (preferenceKey.equals("pref_guesture_pinch_in")) {
                    Workspace.mPinchGestureOn = PrefsUtil.getPinchOutGesture(activity) != 0;
                } else if (preferenceKey.equals("pref_guesture_pinch_out")) {
                    Workspace.mPinchGestureOn = PrefsUtil.getPinchInGesture(activity) != 0;
                } else if (preferenceKey.equals("pref_guesture_desktop_double_tap")) {
                    Workspace.mDoubleTapGestureOn = false;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_up")) {
                    Workspace.sTwoFingersUpDownOn = PrefsUtil.getTwoFingersDownGesture(activity) != 0;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_down")) {
                    Workspace.sTwoFingersUpDownOn = PrefsUtil.getTwoFingersUpGesture(activity) != 0;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_ccw")) {
                    Workspace.sTwoFingersRotateOn = PrefsUtil.getTwoFingersRotateCwGesture(activity) != 0;
                } else if (preferenceKey.equals("pref_guesture_two_fingers_rotate_cw")) {
                    Workspace.sTwoFingersRotateOn = PrefsUtil.getTwoFingersRotateCcwGesture(activity) != 0;
                }
            }
        }
        // Runs on every path, including a null key, so calling this always closes the chooser.
        finish();
    }

    @Override
    public final void onDestroy() {
        // Dropping the static reference keeps the dialog from being held after the chooser is
        // gone.
        launcher = null;
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 is handled; any other result leaves the activity
        // open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // a shortcut has been picked; store it for the gesture.
            if (data != null) {
                final Intent intent = (Intent) data.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                final String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                // The label is put inside the intent so it is kept in the URI string saved below.
                intent.putExtra("shortcut_extra_name", name);

                if (flingGesture == 0) {
                    // For key pref_guesture_swipe_up this writes
                    // pref_guesture_swipe_up_shortcut_intent with the URI, then "7" under the key
                    // itself.
                    PrefsHelper.getInstance(activity).putString(PrefsHelper.getPrefsName(activity), preferenceKey + "_shortcut_intent", intent.toURI());
                    PrefsHelper.getInstance(activity).putString(PrefsHelper.getPrefsName(activity), preferenceKey, "7");
                } else {
                    // Fling codes other than 0, 3 and 4 store nothing, though applyGesture still
                    // runs.
                    if (flingGesture == 3 || flingGesture == 4) {
                        applyGestureSlot(launcher, 7, null, intent.toURI(), name, flingGesture);
                    }
                }
            }
            // Called whenever the result is OK, even when data is null and nothing was stored.
            applyGesture(true);
        }
    }

    /**
     * Writes a chosen target into the dialog's primary slot (positionCode 3) or secondary slot
     * (4); any other code does nothing. A null dialog returns at once, as it does when the chooser
     * was not started from the Launcher.
     */
    public static void applyGestureSlot(DockAppDialog dialog, int currentTag, String starterClass, String starterIntent, CharSequence label, int positionCode) {
        if (dialog == null) {
            return;
        }
        if (positionCode == 3) {
            dialog.primaryIndex = currentTag;
            if (starterClass != null) {
                dialog.primaryClass = starterClass;
            } else {
                // A null class is stored as the literal "null_string" rather than null; the intent
                // URI below follows the same rule.
                dialog.primaryClass = "null_string";
            }

            if (starterIntent != null) {
                dialog.primaryIntentUri = starterIntent;
            } else {
                dialog.primaryIntentUri = "null_string";
            }
            if (label != null) {
                dialog.primaryButton.setText(label);
            } else {
                // Without a label, the button text is derived from the tag by the dialog itself.
                dialog.updatePrimaryLabel(currentTag);
            }
        } else if (positionCode == 4) {
            dialog.secondaryIndex = currentTag;
            if (starterClass != null) {
                dialog.secondaryClass = starterClass;
            } else {
                dialog.secondaryClass = "null_string";
            }
            if (starterIntent != null) {
                dialog.secondaryIntentUri = starterIntent;
            } else {
                dialog.secondaryIntentUri = "null_string";
            }
            if (label != null) {
                dialog.secondaryButton.setText(label);
            } else {
                dialog.updateSecondaryLabel(currentTag);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with the onResume call so the analytics agent can time the session on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
