/*
 * Starts the home screen, then opens activities through their manifest entries and drives three of
 * them: the app picker's first cell is tapped and the picker's result is checked, the icon-shape
 * switch is toggled and read back from a fresh instance, and a city is searched on the weather
 * screen and read back from a second one. The open helper is the one path into every screen here:
 * it checks that the package manager resolves the component, builds the activity and settles
 * queued work before the test reads it.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.DeviceHelpers;
import com.da.config.activity.AppRecommendActivity;
import com.solririo.iconshape.activity.IconShapeSettingActivity;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.select.activities.SelectAppsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.model.folder.LauncherItem;

/**
 * Activities that nothing in this build starts open from their manifest entries on their own layouts:
 * the app picker returns the app tapped (the icon-pack screen: IconPackScreenTest), the icon-shape
 * screen's switch is kept, and the weather screen shows and keeps the city searched for.
 */
public class ManifestActivitiesTest extends HomeJob {
    @Test
    public void undeclaredActivitiesOpenFromTheirManifestEntries() throws Exception {
        Launcher launcher = startHome();
        // The only check on this screen is the one inside open: its manifest entry resolves and it
        // sets up without throwing.
        open(launcher, AppRecommendActivity.class, new Intent());

        SelectAppsActivity select = open(launcher, SelectAppsActivity.class, new Intent().putExtra("extra_title", "Apps"));
        // The picker's pages fill later, so await polls until the first page holds a cell; reading
        // getChildAt(0) sooner could return null.
        await(() -> select.pagedView.getChildCount() > 0 && ((ViewGroup) select.pagedView.getChildAt(0)).getChildCount() > 0);
        // The cell's tag is the LauncherItem whose component the result must carry.
        View cell = ((ViewGroup) select.pagedView.getChildAt(0)).getChildAt(0);
        tap(cell);
        // This click comes after the tap, so the result intent read next holds the tapped cell.
        select.findViewById(R.id.id_00a8).performClick();
        ArrayList<ComponentName> picked = shadowOf(select).getResultIntent().getParcelableArrayListExtra("intent_key_apps");
        // The components come back as a list under "intent_key_apps"; its first entry must be the
        // tapped cell's component.
        assertEquals(((LauncherItem) cell.getTag()).component, picked.get(0));

        IconShapeSettingActivity shape = open(launcher, IconShapeSettingActivity.class, new Intent());
        ((View) shape.binding.enableSwitch.getParent()).performClick();
        assertTrue(DeviceHelpers.isIconShapeEnabled(launcher));
        // A newly opened screen must show the switch checked, so the setting outlives the first
        // instance.
        assertTrue(open(launcher, IconShapeSettingActivity.class, new Intent()).binding.enableSwitch.isChecked());

        WidgetWeatherActivity weather = open(launcher, WidgetWeatherActivity.class, new Intent());
        // The search field and its control are reached by position: the content root's first
        // child, then that child's first child, whose children 0 and 1 are the text field and the
        // control clicked.
        ViewGroup search = (ViewGroup) ((ViewGroup) weather.findViewById(android.R.id.content)).getChildAt(0);
        search = (ViewGroup) search.getChildAt(0);
        ((EditText) search.getChildAt(0)).setText("Berlin");
        search.getChildAt(1).performClick();
        // The search finishes later; await waits until the city name is stored in the
        // widget_weather preferences.
        await(() -> "Berlin".equals(weather.getSharedPreferences("widget_weather", 0).getString("city_name", null)));
        WidgetWeatherActivity again = open(launcher, WidgetWeatherActivity.class, new Intent());
        ViewGroup shown = (ViewGroup) ((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0);
        // The second instance shows the kept city; its first content child's text view at index 1
        // must contain "3.4".
        assertTrue(((TextView) shown.getChildAt(1)).getText().toString().contains("3.4"));
    }

    /** Builds the activity that the package manager resolves for its manifest entry. */
    static <T extends Activity> T open(Activity from, Class<T> type, Intent intent) {
        // An explicit component makes resolveActivity look up exactly this manifest entry; without
        // one, resolveActivity returns null and reading activityInfo throws, failing the test
        // here.
        intent.setComponent(new ComponentName(from, type));
        assertEquals(type.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // setup drives the activity through create, start and resume; the settle afterwards drains
        // queued work, so callers see a ready screen.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        HomeStart.settle();
        return activity;
    }
}
