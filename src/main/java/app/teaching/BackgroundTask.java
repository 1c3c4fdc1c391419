/*
 * Performs one deferred action, chosen by kind, and casts target and payload to the types that
 * action needs. The actions are: resizing a teaching image, delivering a pending click, attaching
 * a preference listener, running a task under a thread factory's settings, applying a weather
 * config to a clock view, removing a preference key, running a task and then notifying a callback,
 * opening a recommended link, and showing a downloaded media file. kind and target are fixed at
 * construction; only payload can be reassigned.
 */
package app.teaching;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.StrictMode;
import android.preference.Preference;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.da.config.activity.AppRecommendActivity;
import com.da.config.view.MediaView;
import com.calleren.blurfilter.TeachingView;
import com.calleren.launcher.setting.fragment.LauncherSettingFragment;
import com.calleren.launcher.widget.weather.WeatherCfgBean;
import com.calleren.launcher.widget.weather.WeatherConfigActivity;

import app.concurrent.NamedThreadFactory;
import app.databinding.WeatherFragmentBinding;
import app.resources.ThemeResolver;



import java.io.File;


import recommend.LinkOpener;
import recommend.RecommendItem;

import utils.ModuleCallback;

/**
 * kind picks the action. The two constructors take target and payload in opposite orders.
 * Kind 12 (kotlinx-coroutines' own dispatcher worker loop) is in BackgroundTaskInternals.java.
 */
public final class BackgroundTask implements Runnable {
    public final int kind;
    public final Object target;
    public Object payload;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TeachingView teachingView = (TeachingView) target;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) teachingView.titleImageThree.getLayoutParams();
                // The height is the distance between titleImageOne's vertical translation and 80
                // dp, converted with the payload's density. For example, translationY 300 at
                // density 2 gives |300 − 160| = 140 px. abs keeps the height non-negative when the
                // image sits above the 80 dp mark.
                layoutParams.height = (int) Math.abs(teachingView.titleImageOne.getTranslationY() - ((DisplayMetrics) payload).density * 80.0F);
                teachingView.titleImageThree.setLayoutParams(layoutParams);
                break;
            }
            case 7: {
                com.material.widget.ClickGuard widget = (com.material.widget.ClickGuard) target;
                // The pending flag is cleared before the listener is looked up, so it is reset
                // even when no listener is set and the click is dropped.
                widget.clickPending = false;
                final View view = (View) payload;
                View.OnClickListener listener = widget.clickListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            }
            case 8:
                ((LauncherSettingFragment) target).defaultLauncherPref.setOnPreferenceChangeListener((Preference.OnPreferenceChangeListener) payload);
                break;
            case 9: {
                NamedThreadFactory factory = (NamedThreadFactory) target;
                // With the factory's daemon flag set, StrictMode's penaltyDeath kills the process
                // on any network access from this thread. The policy applies to the current
                // thread, which is the one that runs the payload below.
                if (factory.daemon)
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                try {
                    ((Runnable) payload).run();
                } catch (Throwable throwable) {
                    // Any Throwable from the payload, errors included, goes to the factory's
                    // priority handler instead of leaving run.
                    factory.priority.handle(throwable);
                }
                break;
            }
            case 10: {
                WeatherConfigActivity activity = (WeatherConfigActivity) target;
                WeatherFragmentBinding binding = activity.getBinding();
                WeatherCfgBean config = activity.getConfig();
                binding.clockView.applyConfig(config);
                break;
            }
            case 11: {
                // In this kind, target holds the key string and payload holds the editor.
                final SharedPreferences.Editor editor = (SharedPreferences.Editor) payload;
                final String key = (String) target;
                // commit() writes synchronously, and its boolean result is ignored here.
                editor.remove(key).commit();
                break;
            }
            case 13: {
                ((Runnable) payload).run();
                ModuleCallback moduleCallback = (ModuleCallback) target;
                if (moduleCallback != null) {
                    moduleCallback.onComplete("");
                }
                break;
            }
            case 14: {
                RecommendItem item = ((AppRecommendActivity) target).downloadFile;
                String name = item.name;
                Uri uri = Uri.parse(item.url);
                // Opens the activity's downloadFile URL, using the payload as the context and
                // passing "big_resource" along with the item name.
                LinkOpener.open((Context) payload, uri, name, "big_resource");
                break;
            }
            default: {
                ThemeResolver adapter = (ThemeResolver) target;
                // Nothing is shown while the activity is finishing, so the views of a closing
                // activity are left untouched.
                boolean finishing = ((AppRecommendActivity) adapter.secondary).isFinishing();
                if (!finishing) {
                    final File file = (File) payload;

                    // The display mode comes from the file extension: ".png" shows a still image,
                    // ".gif" an animated one, and anything else is played at once as a video. The
                    // check is case-sensitive, so "A.PNG" takes the video branch.
                    if (file != null && file.exists()) {
                        String name = file.getName();
                        boolean isPng = name.endsWith(".png");
                        AppRecommendActivity activity = (AppRecommendActivity) adapter.secondary;
                        if (isPng) {
                            activity.mediaView.showImage(file);
                        } else {
                            boolean isGif = name.endsWith(".gif");
                            MediaView media = activity.mediaView;
                            if (isGif) {
                                media.showGif(file);
                            } else {
                                if (file.exists()) {
                                    media.videoView.setVideoPath(file.getAbsolutePath());
                                    media.videoView.setVisibility(View.VISIBLE);
                                    media.videoView.start();
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
    }

    public BackgroundTask(int i, Object obj, Object obj2) {
        super();
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    public BackgroundTask(int i, Object obj, Object obj2, boolean boo) {
        super();
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }
}
