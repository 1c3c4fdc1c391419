/*
 * Sends a sticky battery broadcast at 64 percent while charging. It then finds each update
 * receiver in the app's own package whose class is in the battery package, and reads the
 * initialLayout attribute from that provider's XML. Each widget is created on Robolectric's widget
 * host and stored under its simple class name. Six are expected. After the view text and charging
 * icons are checked, the battery drops to 20 percent off the charger, every provider gets an
 * update for its own id, and the views are checked again.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.BatteryManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The battery app widgets, as the device's widget host shows them: each provider the manifest
 * declares draws the level and charging state of Android's battery broadcast and follows it.
 */
public class BatteryWidgetTest extends HomeJob {
    /**
     * Namespace of the android: attributes, needed to read initialLayout from the provider XML.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void batteryWidgetsShowTheBroadcastLevelAndChargingStateAndFollowIt() throws Exception {
        Launcher launcher = startHome();
        battery(launcher, 64, BatteryManager.BATTERY_STATUS_CHARGING);
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(launcher));
        Map<String, Integer> ids = new HashMap<>();
        // GET_META_DATA fills activityInfo.metaData. Without it the provider XML's resource id
        // could not be read.
        for (ResolveInfo receiver : launcher.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(launcher.getPackageName()),
                PackageManager.GET_META_DATA)) {
            String name = receiver.activityInfo.name;
            // Only the battery providers are counted. Widget receivers from other packages are
            // skipped.
            if (!name.startsWith("com.dalnorio.lib.battery.")) {
                continue;
            }
            int layout = 0;
            try (XmlResourceParser xml = launcher.getResources().getXml(
                    receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))) {
                // Steps past the document start to the first start tag, the provider's root, where
                // initialLayout sits.
                while (xml.next() != XmlResourceParser.START_TAG) {
                    // the provider's root tag
                }
                // Falls back to 0 if the root has no initialLayout attribute.
                layout = xml.getAttributeResourceValue(ANDROID, "initialLayout", 0);
            }
            // The key is the simple class name: "com.dalnorio.lib.battery.RingBatteryWidget"
            // becomes "RingBatteryWidget".
            ids.put(name.substring(name.lastIndexOf('.') + 1),
                    host.createWidget(Class.forName(name).asSubclass(AppWidgetProvider.class), layout));
        }
        // The failure message lists the names found. A repeated simple name would overwrite an
        // entry and lower the count.
        assertEquals(ids.keySet().toString(), 6, ids.size());
        HomeStart.settle();
        // The capsule widget shows the bare number, while the cell, ring and circle widgets add a
        // percent sign.
        assertEquals("64", text(host, ids.get("CapsuleBatteryWidget"), R.id.textView));
        assertEquals("64", text(host, ids.get("Capsule1BatteryWidget"), R.id.textView));
        assertEquals("64%", text(host, ids.get("CellBatteryWidget"), R.id.txt_battery_percent));
        assertEquals("64%", text(host, ids.get("RingBatteryWidget"), R.id.battery_level));
        assertEquals("64%", text(host, ids.get("SimpleCircleBatteryWidget"), R.id.simple_circle_level));
        // With status CHARGING, the circle's and heart's charging icons must be visible.
        assertEquals(View.VISIBLE, host.getViewFor(ids.get("SimpleCircleBatteryWidget")).findViewById(R.id.charging_icon).getVisibility());
        assertEquals(View.VISIBLE, host.getViewFor(ids.get("HeartBatteryWidget")).findViewById(R.id.ic_bat_charging_heart).getVisibility());

        // The battery runs down off the charger; the widgets' next update shows it.
        battery(launcher, 20, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // Each provider gets an update naming only its own widget id, as Android's periodic update
        // would.
        for (int id : ids.values()) {
            // Android's periodic update, to the provider of that widget
            host.getAppWidgetProviderFor(id).onReceive(launcher, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        }
        HomeStart.settle();
        assertEquals("20", text(host, ids.get("CapsuleBatteryWidget"), R.id.textView));
        assertEquals("20%", text(host, ids.get("RingBatteryWidget"), R.id.battery_level));
        assertEquals("20%", text(host, ids.get("SimpleCircleBatteryWidget"), R.id.simple_circle_level));
        // Off the charger, the circle hides its icon as INVISIBLE while the heart uses GONE. Each
        // is checked with its own value.
        assertEquals(View.INVISIBLE, host.getViewFor(ids.get("SimpleCircleBatteryWidget")).findViewById(R.id.charging_icon).getVisibility());
        assertEquals(View.GONE, host.getViewFor(ids.get("HeartBatteryWidget")).findViewById(R.id.ic_bat_charging_heart).getVisibility());
    }

    /** Android's sticky battery broadcast. */
    private static void battery(Context context, int level, int status) {
        // A sticky broadcast stays available to later registrations, so widgets that update
        // afterwards read this level. Scale 100 makes the level a percentage: 64 out of 100 shows
        // as 64.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    /**
     * Fails with the widget id when the host has no view for it, instead of a null pointer on
     * findViewById.
     */
    private static String text(ShadowAppWidgetManager host, int id, int view) {
        View widget = host.getViewFor(id);
        assertTrue("widget " + id, widget != null);
        return ((TextView) widget.findViewById(view)).getText().toString();
    }
}
