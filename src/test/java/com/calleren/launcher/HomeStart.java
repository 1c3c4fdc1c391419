package com.calleren.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The README's start command: runs the app in Robolectric as Android does on HOME. It resolves
 * ACTION_MAIN with CATEGORY_HOME through the manifest, creates and resumes that activity, saves a
 * screenshot to target/home.png and prints the visible views with their id names and texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {TabHostShadow.class, LauncherAppsShadow.class, LauncherAppsShadow.Label.class})
public class HomeStart {
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (System.getProperty("jdk.net.hosts.file") == null) {
            // the app's hosts name this machine (HostsStart), as in the tests' runs
            System.setProperty("jdk.net.hosts.file", "target/example-hosts/hosts");
        }
        // The app's Java package "fonts" hides the native runtime's fonts/ folder on the class path:
        // run in a class loader that finds the runtime's jar first.
        ClassLoader loader = HomeStart.class.getClassLoader();
        List<URL> urls = new ArrayList<>();
        for (URL fonts : Collections.list(loader.getResources("fonts/"))) {
            if ("jar".equals(fonts.getProtocol())) {
                urls.add(new URL(fonts.getPath().substring(0, fonts.getPath().indexOf("!/"))));
            }
        }
        if (loader instanceof URLClassLoader) {
            urls.addAll(Arrays.asList(((URLClassLoader) loader).getURLs()));
        } else {
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                urls.add(new File(entry).toURI().toURL());
            }
        }
        ClassLoader ordered = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
        Thread.currentThread().setContextClassLoader(ordered);
        // The start; or the test classes named, run in native graphics the same way.
        List<Class<?>> classes = new ArrayList<>();
        for (String name : args.length > 0 ? args : new String[] {HomeStart.class.getName()}) {
            classes.add(ordered.loadClass(name));
        }
        Class<?> junit = ordered.loadClass(JUnitCore.class.getName());
        Object result = junit.getMethod("runClasses", Class[].class)
                .invoke(null, (Object) classes.toArray(new Class<?>[0]));
        for (Object failure : (List<?>) result.getClass().getMethod("getFailures").invoke(result)) {
            System.err.println(failure.getClass().getMethod("getTrace").invoke(failure));
        }
        System.exit((Boolean) result.getClass().getMethod("wasSuccessful").invoke(result) ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = startHome();
        View root = activity.getWindow().getDecorView();
        System.out.println("screenshot: " + screenshot(root, "home.png").getAbsolutePath());
        print(root, 0);
    }

    /** Draws root into target/name (a picture only in native graphics, as the start runs). */
    static File screenshot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/" + name);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }

    /**
     * Android's part of a start: the app's servers (HostsStart), the app's providers, the device's
     * apps, HOME resolved through the manifest, that activity created and resumed, and the loaders
     * run until all is idle.
     */
    static Activity startHome() throws Exception {
        HostsStart.start();
        Context context = RuntimeEnvironment.getApplication();
        DeviceApps.startProviders(context);
        DeviceApps.installAll(context);
        return resumeHome(context);
    }

    /** Resolves HOME through the manifest, creates and resumes that activity and lets it load. */
    static Activity resumeHome(Context context) throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        if (info == null) {
            throw new IllegalStateException("no activity answers HOME");
        }
        System.out.println("HOME: " + info.activityInfo.name);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, home).setup().get();
        settle();
        return activity;
    }

    /** Lets every looper (the main one and the app's worker threads) run until all are idle. */
    static void settle() {
        for (int round = 0; round < 5; round++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
        }
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(view.getClass().getSimpleName());
        int type = view.getId() >>> 24;
        if (view.getId() != View.NO_ID && (type == 0x7f || type == 0x01)) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
