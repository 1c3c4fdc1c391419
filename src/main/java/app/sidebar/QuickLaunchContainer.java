/*
 * Inflates the quick-launch panel into this container and sends all five buttons to one onClick.
 * That method compares the clicked view with the stored button fields and tries to start an app of
 * the matching kind. Launches go through this.context, the hosting FragmentActivity, so intents
 * started there are valid even without FLAG_ACTIVITY_NEW_TASK. No click does anything while
 * BaseContainer.sEnabled is true.
 */
package app.sidebar;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welrovan.sidebar.widget.BaseContainer;

import java.util.List;
import java.util.Locale;

import util.DensityUtil;

/**
 * Sidebar panel with five shortcut buttons. Each handler tries the more specific launches first
 * and falls back in a fixed order. It then calls trackEvent with a "Sidebar" tag whether or not
 * anything started.
 */
public final class QuickLaunchContainer extends BaseContainer implements View.OnClickListener {
    /**
     * Buttons are kept as fields so onClick can tell which one was tapped by comparing references.
     */
    public final LinearLayout calculatorButton;
    public final LinearLayout calendarButton;
    public final LinearLayout cameraButton;
    public final LinearLayout clockButton;
    public final Context context;
    public final LinearLayout musicButton;
    public final View rootView;

    public QuickLaunchContainer(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.context = fragmentActivity;
        // Inflating with this container as root attaches the layout under it, so the lookups below
        // search the panel's own views. All five ids must exist in that layout, or
        // setOnClickListener is called on null.
        this.rootView = LayoutInflater.from(fragmentActivity).inflate(R.layout.layout_panel_quicklaunch, this);
        this.calendarButton = (LinearLayout) this.rootView.findViewById(R.id.btn_calendar);
        this.musicButton = (LinearLayout) this.rootView.findViewById(R.id.btn_music);
        this.clockButton = (LinearLayout) this.rootView.findViewById(R.id.btn_clock);
        this.calculatorButton = (LinearLayout) this.rootView.findViewById(R.id.btn_calculator);
        this.cameraButton = (LinearLayout) this.rootView.findViewById(R.id.btn_camera);
        this.calendarButton.setOnClickListener(this);
        this.musicButton.setOnClickListener(this);
        this.clockButton.setOnClickListener(this);
        this.calculatorButton.setOnClickListener(this);
        this.cameraButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Every handler is skipped while BaseContainer.sEnabled is set. The checks below are
        // separate ifs, but each button is a distinct view, so one click matches at most one of
        // them.
        if (!BaseContainer.sEnabled) {
            if (view == this.calendarButton) {
                try {
                    boolean launched = false;
                    // With the flag set, first offer a chooser over apps that declare the calendar
                    // category. If the chooser cannot start, launched stays false and the VIEW
                    // fallback below runs.
                    if (DensityUtil.useCalendarChooser) {
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.addCategory("android.intent.category.APP_CALENDAR");
                        Intent chooser = Intent.createChooser(intent, "Calendar");
                        if (chooser != null) {
                            try {
                                this.context.startActivity(chooser);
                                launched = true;
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Fallback: a VIEW intent on the calendar content URI with type "time/epoch".
                    // If it throws, the outer catch prints it and trackEvent still runs.
                    if (!launched) {
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        intent2.addCategory("android.intent.category.DEFAULT");
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
                        this.context.startActivity(intent2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logged after the try, so the event is recorded whether or not any calendar
                // opened.
                com.bumptech.glide.LauncherUtils2Kt.trackEvent(this.context, "Sidebar", "popular_calendar");
            }
            if (view == this.cameraButton) {
                // Known camera activities, tried in this order. The loop below stops at index 30,
                // so this array must hold exactly 30 entries; with fewer it indexes past the end,
                // and with more the extra entries are never tried.
                ComponentName[] cameraComponents = {new ComponentName("com.android.camera", "com.android.camera.Camera"), new ComponentName("com.android.camera", "com.android.camera.CameraEntry"), new ComponentName("com.android.gallery3d", "com.android.camera.Camera"), new ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"), new ComponentName("com.google.android.camera", "com.android.camera.Camera"), new ComponentName("com.google.android.camera", "com.android.camera.VideoCamera"), new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"), new ComponentName("com.sec.android.app.camera", "com.sec.android.app.camera.Camera"), new ComponentName("com.sonyericsson.android.camera", "com.sonyericsson.android.camera.CameraActivity"), new ComponentName("com.android.camera", "com.android.camera.ArcCamera"), new ComponentName("com.android.lgecamera", "com.android.lgecamera.ArcCamera"), new ComponentName("com.android.lgecamera", "com.android.lgecamera.CameraLoading"), new ComponentName("com.arcsoft.camera", "com.arcsoft.camera.ArcCameraApp"), new ComponentName("com.arcsoft.cameraV4_5", "com.arcsoft.cameraV4_5.ArcCamera"), new ComponentName("com.cm7.camera", "com.cm7.camera.Camera"), new ComponentName("com.lge.camera", "com.lge.camera.CameraApp"), new ComponentName("com.lge.camera", "com.lge.camera.CameraLoading"), new ComponentName("com.lge.camera", "com.lge.camera.CameraMain"), new ComponentName("com.lge.stereo.camcorder", "com.lge.stereo.camcorder.StereoCamera"), new ComponentName("com.sonyericsson.camera", "com.sonyericsson.album.grid.GridActivity"), new ComponentName("com.google.android.gallery3d", "com.android.camera.CameraLauncher"), new ComponentName("com.android.camera", "com.android.camera.CameraLoading3D"), new ComponentName("com.android.camera", "com.android.camera.CameraLoading"), new ComponentName("com.android.camera", "com.android.camera.CameraSplash"), new ComponentName("com.android.cameravideo", "com.android.camera.CameraVideoLauncher"), new ComponentName("com.lge.camera", "com.lge.camera.CamLoading"), new ComponentName("com.miui.camera", "com.miui.camera.Camera"), new ComponentName("com.miui.camera1", "com.miui.camera1.Camera"), new ComponentName("com.oppo.camera", "com.oppo.camera.Camera"), new ComponentName("com.oplus.camera", "com.oplus.camera.Camera")};
                int i = 0;
                while (true) {
                    if (i >= 30) {
                        // No known camera activity could be started; fall back to the generic camera action
                        try {
                            Intent stillImageIntent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
                            stillImageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            // launchActivity sits inside the try, so a throw from it leads to the
                            // no_camera_error toast instead of escaping the click.
                            DensityUtil.launchActivity(this.context, stillImageIntent);
                            break;
                        } catch (Exception e) {
                            Toast.makeText(this.context, R.string.no_camera_error, Toast.LENGTH_SHORT).show();
                            break;
                        }
                    } else {
                        // Each candidate is started twice: first as it is, then with NEW_TASK and
                        // RESET_TASK_IF_NEEDED added. Only when both starts throw does i move to
                        // the next one; for example, if entry 0 is not installed, both starts fail
                        // and entry 1 is tried.
                        Intent cameraIntent = new Intent();
                        cameraIntent.setComponent(cameraComponents[i]);
                        try {
                            this.context.startActivity(cameraIntent);
                            break;
                        } catch (Exception e) {
                            try {
                                cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                this.context.startActivity(cameraIntent);
                                break;
                            } catch (Exception e2) {
                                i++;
                            }
                        }
                    }
                }
                // Logged after any break ends the loop, whichever way the launch went.
                com.bumptech.glide.LauncherUtils2Kt.trackEvent(this.context, "Sidebar", "popular_camera");
            }
            if (view == this.clockButton) {
                // One MAIN/LAUNCHER intent is built here, and its component is set only once a
                // candidate below passes the check.
                PackageManager packageManager = this.context.getPackageManager();
                Intent launcherIntent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER");
                launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String[][] clockApps = {new String[]{"HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl"}, new String[]{"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.DeskClockTabActivity"}, new String[]{"Standar Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock"}, new String[]{"Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock"}, new String[]{"Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock"}, new String[]{"Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage"}, new String[]{"google 2.1 Clock", "com.android.deskclock", "com.android.deskclock.DeskClock"}, new String[]{"emulator 2.1 Clock", "com.android.alarmclock", "com.android.alarmclock.AlarmClock"}, new String[]{"alarmclock", "com.android.alarmclock", "AlarmClock"}, new String[]{"Clock", "com.android.clock", "Clock"}, new String[]{"desk_AlarmClock", "com.android.deskclock", "AlarmClock"}, new String[]{"zte", "zte.com.cn.alarmclock", "AlarmClock"}, new String[]{"com.google.android.deskclock", "com.google.android.deskclock", "com.android.deskclock.AlarmClock"}, new String[]{"motorola", "com.motorola.blur.alarmclock", "AlarmClock"}, new String[]{"sonyericsson", "com.sonyericsson.organizer", "Organizer_WorldClock"}, new String[]{"desk_alarms", "com.android.deskclock", "com.android.deskclock.AlarmsMainActivity"}, new String[]{"lge_alarm", "com.lge.alarm", "com.lge.alarm.Super_Clock"}, new String[]{"lge_clock", "com.lge.clock", "com.lge.clock.Clock"}, new String[]{"desk_clock", "com.android.deskclock", "com.android.deskclock.DeskClockMainActivity"}, new String[]{"Vivo", "com.android.BBKClock", "com.android.BBKClock.Timer"}, new String[]{"yulong_xtime", "com.yulong.android.xtime", "yulong.xtime.ui.main.XTimeActivity"}, new String[]{"oppo", "com.coloros.alarmclock", "com.coloros.alarmclock.AlarmClock"}};
                int count = clockApps.length;
                Intent clockIntent = null;
                int index = 0;
                // Pick the first known clock activity that is installed and exported
                while (true) {
                    if (index >= count) {
                        break;
                    }
                    String[] entry = clockApps[index];
                    String packageName = entry[1];
                    String className = entry[2];
                    try {
                        ComponentName componentName = new ComponentName(packageName, className);
                        // getActivityInfo throws NameNotFoundException for a package or class that
                        // is not installed, and the catch moves on to the next index. An activity
                        // that is installed but not exported is passed over too. For example, if
                        // the first entry's package is absent, index becomes 1 and the second
                        // entry is checked.
                        if (packageManager.getActivityInfo(componentName, 128).exported) {
                            launcherIntent.setComponent(componentName);
                            clockIntent = launcherIntent;
                            break;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    index++;
                }
                // With no match, clockIntent stays null, nothing is launched, and only the event
                // below is logged.
                if (clockIntent != null) {
                    DensityUtil.launchActivity(this.context, clockIntent);
                }
                com.bumptech.glide.LauncherUtils2Kt.trackEvent(this.context, "Sidebar", "popular_clock");
            }
            if (view == this.calculatorButton) {
                PackageManager calculatorPackageManager = this.context.getPackageManager();
                boolean calculatorLaunched = false;
                // With the flag set, ask the package manager which activity handles the calculator
                // category and start that exact component. A failed start leaves
                // calculatorLaunched false, so the package scan below runs.
                if (DensityUtil.useCalculatorCategory) {
                    Intent calculatorIntent = new Intent("android.intent.action.MAIN");
                    calculatorIntent.addCategory("android.intent.category.APP_CALCULATOR");
                    ComponentName resolvedComponent = calculatorIntent.resolveActivity(calculatorPackageManager);
                    if (resolvedComponent != null) {
                        calculatorIntent.setComponent(resolvedComponent);
                        try {
                            this.context.startActivity(calculatorIntent);
                            calculatorLaunched = true;
                        } catch (Exception e) {
                        }
                    }
                }
                if (!calculatorLaunched) {
                    for (PackageInfo packageInfo : calculatorPackageManager.getInstalledPackages(0)) {
                        // Lower-casing with Locale.ENGLISH keeps the match the same on every
                        // device locale; Turkish rules, for instance, would turn "I" into a
                        // dotless i. Any package name containing "calcul", such as one ending in
                        // ".calculator", matches.
                        if (packageInfo.packageName.toLowerCase(Locale.ENGLISH).contains("calcul")) {
                            Intent launchIntent = this.context.getPackageManager().getLaunchIntentForPackage(packageInfo.packageName);
                            if (launchIntent != null) {
                                launchIntent.addCategory("android.intent.category.LAUNCHER");
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                this.context.startActivity(launchIntent);
                            }
                            // The scan stops at the first matching package even when that package
                            // has no launch intent, in which case nothing starts.
                            break;
                        }
                    }
                }
                com.bumptech.glide.LauncherUtils2Kt.trackEvent(this.context, "Sidebar", "popular_calculator");
            }
            if (view == this.musicButton) {
                // Installed packages are scanned in the order getInstalledPackages returns. The
                // loop ends at the first package whose lower-cased name contains "music", has a
                // launch intent and starts without throwing.
                List<PackageInfo> installedPackages = this.context.getPackageManager().getInstalledPackages(0);
                try {
                    for (PackageInfo musicPackage : installedPackages) {
                        if (musicPackage.packageName.toLowerCase(Locale.ENGLISH).contains("music")) {
                            try {
                                Intent musicIntent = this.context.getPackageManager().getLaunchIntentForPackage(musicPackage.packageName);
                                if (musicIntent != null) {
                                    musicIntent.addCategory("android.intent.category.LAUNCHER");
                                    try {
                                        musicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                        this.context.startActivity(musicIntent);
                                        break;
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                } else {
                                    // A matching package with no launcher entry is skipped, and
                                    // the scan continues with the next package.
                                    continue;
                                }
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                // Logged whether or not any matching app was found.
                com.bumptech.glide.LauncherUtils2Kt.trackEvent(this.context, "Sidebar", "popular_flash_light");
            }
        }
    }

    @Override
    public final void release() {
    }
}
