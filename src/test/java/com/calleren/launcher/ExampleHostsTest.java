/*
 * Drives each network-backed path of the app against the ".example" hosts and checks that the
 * answer arrives in the form its caller reads. The theme config service, the wallpaper config
 * task, the weather and hot-word fetches, the request library's node lists, the preview download
 * and the archive download with its unzip are each called in turn. The order matters: the first
 * icon-pack request stores a version that makes the second identical request come back empty, and
 * the weather style list from the cdn host supplies the preview and archive addresses the last
 * steps fetch.
 */
package com.calleren.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.wallpaper.module.AppUtils;
import com.calleren.launcher.widget.weather.WeatherCfgBean;
import com.google.gson.reflect.TypeToken;
import com.lib.request.NodeBean;
import com.lib.request.PrefUtils;
import com.lib.request.Request;
import com.weather.widget.WidgetWeatherActivity;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.config.ThemeConfigService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.favorite.WallpaperConfigTask;

/** The stand-in server answers each ".example" host in the form its caller in the app reads. */
public class ExampleHostsTest extends HomeJob {

    @Test
    public void everyHostAnswersItsCaller() throws Exception {
        startHome();
        Application app = RuntimeEnvironment.getApplication();

        // theme-config.example: the config addresses, then the zipped theme config they name
        KKStoreTabHostActivity.initPaths(app, "");
        // Robolectric builds the service so it has a context, and onHandleIntent is then called
        // directly, so the config is fetched and written on this thread before readThemeConfig
        // reads it.
        Robolectric.buildService(ThemeConfigService.class).create().get()
                .onHandleIntent(new Intent("com.nu.launcher.ACTION_GET_THEME_CONFIG"));
        assertTrue(ThemeConfigService.readThemeConfig().contains("com.calleren.theme.ocean"));

        // config.example: the 3D wallpaper list
        WallpaperConfigTask config = new WallpaperConfigTask();
        // doInBackground is called directly rather than through execute, so the test fills the
        // task's fields itself: the application behind a weak reference and a main-looper handler.
        config.owner = new WeakReference<>(app);
        config.payload = new Handler(Looper.getMainLooper());
        assertEquals(1, config.doInBackground(new Object[0]));
        assertEquals(2, config.wallpapers.size());

        // api.example: one city's weather (another city has none) and the hot words
        assertEquals("3.4", AppUtils.parseWeather(WidgetWeatherActivity.fetchWeatherData("Berlin")).getCurrent().temperature);
        // An unknown city must make fetchWeatherData throw IOException; if it returns, the
        // AssertionError fails the test, and since that is not an IOException the catch below does
        // not swallow it.
        try {
            WidgetWeatherActivity.fetchWeatherData("Atlantis");
            throw new AssertionError("a city without data has weather");
        } catch (IOException expected) {
            // 404
        }
        assertEquals(5, AppUtils.parseHotWords(com.bumptech.glide.AppHelpers.fetchText("https://api.example/hot/gethotword.php", new Bundle())).size());

        // assets.example and cdn.example: the request library's lists, unchanged lists answered "[]"
        assertEquals(2, nodes(app, "https://assets.example/icon-pack/", "icon_pack_cfg", "super").size());
        // the version is kept right after the callback
        for (int i = 0; i < 50 && app.getSharedPreferences(PrefUtils.prefsName, 0).getInt("icon_pack_cfg" + PrefUtils.versionSuffix, 0) == 0; i++) {
            Thread.sleep(100);
        }
        // The loop above polls at most 50 times with 100 ms sleeps, about 5 s, because the version
        // is written only after the callback has released nodes' latch.
        assertEquals(1, app.getSharedPreferences(PrefUtils.prefsName, 0).getInt("icon_pack_cfg" + PrefUtils.versionSuffix, 0));
        // With version 1 stored, the same request is answered "[]", so the callback gets zero
        // nodes.
        assertEquals(0, nodes(app, "https://assets.example/icon-pack/", "icon_pack_cfg", "super").size());
        // The alias starts with "weather", so nodes asks for WeatherCfgBean elements, which makes
        // the cast of resources below valid.
        ArrayList<NodeBean<Object>> styles = nodes(app, "https://cdn.example/clock/", "weather_cfg.json", "weather-date");
        WeatherCfgBean style = (WeatherCfgBean) styles.get(0).resources;

        // res.example: a preview archive, and a style's ".arar" archive through the request library
        File previews = new File(app.getCacheDir(), "previews");
        PrefUtils.downloadPreview(styles.get(0).preview, previews.getPath());
        assertTrue(new File(previews, style.getPreview_name() + ".png").isFile());
        // The archive keeps the last path segment of the zip URL as its name, for example
        // ".../styles/a.arar" gives "a.arar" in the cache directory.
        File archive = new File(app.getCacheDir(), style.getZip_url().substring(style.getZip_url().lastIndexOf('/') + 1));
        // Both callbacks count down, so the wait ends on failure too; only the unzip and the file
        // check below show that the download worked.
        CountDownLatch done = new CountDownLatch(1);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        Request.downloadResource(activity, style.getZip_url(), archive, new Request.DownloadCallback() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onFailure() {
                done.countDown();
            }
        });
        // False here means neither callback came within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        File unpacked = new File(app.getCacheDir(), "style");
        try (FileInputStream in = new FileInputStream(archive)) {
            PrefUtils.unzip(in, unpacked);
        }
        // The first back image named by the style must be among the unpacked files.
        assertTrue(new File(unpacked, style.getBack_name().get(0)).isFile());
    }

    /** The nodes the request library hands its callback: from the network, or none when unchanged. */
    private static ArrayList<NodeBean<Object>> nodes(Application app, String url, String alias, String path) throws Exception {
        // Filled from the callback; stays empty when the request fails, is unchanged or times out.
        ArrayList<NodeBean<Object>> out = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // onCacheLoaded does nothing, so cached lists never reach out and only the network answer
        // counts.
        Request.Companion.requestRetrofitData(app, url, alias, path, new Request.Callback<NodeBean<Object>>() {
            @Override
            public void onSuccess(ArrayList<NodeBean<Object>> nodes) {
                out.addAll(nodes);
                done.countDown();
            }

            @Override
            public void onFailure(Throwable t) {
                done.countDown();
            }

            @Override
            public void onCacheLoaded(ArrayList<NodeBean<Object>> nodes) {
            }
        }, alias.startsWith("weather") ? TypeToken.get(WeatherCfgBean.class).getType() : TypeToken.get(Object.class).getType());
        // The result of await is ignored: after 5 seconds the list is returned as it stands, so a
        // late answer shows up as an empty list.
        done.await(5, TimeUnit.SECONDS);
        return out;
    }
}
