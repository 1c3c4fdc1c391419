/*
 * Reacts to radio group changes on three screens, picked by mode. Mode 0 stores the chosen search
 * engine name in SearchActivity's engine_style preferences and swaps its engine icon. Mode 1
 * switches a KKStoreTabHostActivity, reached through a BackgroundTask's target, between the THEME
 * and WALLPAPER tabs and plays a short press animation on the checked button. Other modes set the
 * crop aspect ratio of a WallpaperCropperActivity from the recorded screen size.
 */
package app.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import com.bumptech.glide.AppHelpers;
import com.example.search.SearchActivity;
import com.welrovan.lib.theme.KKStoreTabHostActivity;
import com.welrovan.lib.theme.WallpaperCropperActivity;
import com.calleren.launcher.BackgroundTask;

public final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    public TabCheckListener(Object item, int source) {
        this.mode = source;
        this.target = item;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.mode) {
            case 0:

                SearchActivity activity = (SearchActivity) this.target;
                // The preferences are fetched on each change and kept on the activity, so
                // enginePrefs is set from then on.
                activity.enginePrefs = activity.getSharedPreferences("engine_style", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = activity.enginePrefs.edit();
                // An id that matches none of the six buttons changes nothing but still commits an
                // empty edit.
                if (checkedId == 2131363090) {
                    editor.putString("engine_style", "google");
                    activity.engineIcon.setImageResource(2131232074);
                } else {

                    if (checkedId == 2131363091) {
                        editor.putString("engine_style", "bing");
                        activity.engineIcon.setImageResource(2131232072);
                    } else if (checkedId == 2131363092) {
                        editor.putString("engine_style", "yahoo");
                        activity.engineIcon.setImageResource(2131232075);
                    } else if (checkedId == 2131363093) {
                        // The stored value is exactly "yadex", and any reader of engine_style has
                        // to match that string.
                        editor.putString("engine_style", "yadex");
                        activity.engineIcon.setImageResource(2131232076);
                    } else if (checkedId == 2131363094) {
                        editor.putString("engine_style", "duckduckgo");
                        activity.engineIcon.setImageResource(2131232073);
                    } else if (checkedId == 2131363095) {
                        editor.putString("engine_style", "baidu");
                        activity.engineIcon.setImageResource(2131232071);
                    }
                }
                // commit writes synchronously, so the choice is saved before the listener returns.
                editor.commit();
                break;
            case 1:

                // Ids other than the two tab buttons leave the tab as it is but still animate the
                // checked button.
                if (checkedId == 2131363589) {
                    ((KKStoreTabHostActivity) ((BackgroundTask) this.target).target).tabHost.setCurrentTabByTag("THEME");
                } else if (checkedId == 2131363787) {
                    ((KKStoreTabHostActivity) ((BackgroundTask) this.target).target).tabHost.setCurrentTabByTag("WALLPAPER");
                }

                View button = group.findViewById(checkedId);
                if (button != null) {

                    // Both axes shrink to 0.8 and return to 1 together over 500 ms.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(button, View.SCALE_X, 1f, 0.8f, 1f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(button, View.SCALE_Y, 1f, 0.8f, 1f);
                    AnimatorSet set = new AnimatorSet();
                    set.playTogether(scaleX, scaleY);
                    set.setDuration(500).start();
                }
                break;
            default:

                // If AppHelpers.screenWidth or AppHelpers.screenHeight is not positive,
                // AppHelpers.recordScreenMetrics is given the activity once and both values are
                // checked again. If either is still not positive, the crop size stays unchanged.
                if (AppHelpers.screenWidth <= 0 || AppHelpers.screenHeight <= 0) {
                    AppHelpers.recordScreenMetrics((WallpaperCropperActivity) this.target);
                    if (AppHelpers.screenWidth <= 0 || AppHelpers.screenHeight <= 0) {
                        break;
                    }
                }

                // The width is set to AppHelpers.screenWidth, to 1.1 times it truncated (1000 gives
                // 1100), or to twice it. The height is always AppHelpers.screenHeight.
                if (checkedId == 2131363441) {
                    ((WallpaperCropperActivity) this.target).cropImageView.setAspectRatio(AppHelpers.screenWidth, AppHelpers.screenHeight);
                } else if (checkedId == 2131363440) {
                    ((WallpaperCropperActivity) this.target).cropImageView.setAspectRatio(((int) ((((float) AppHelpers.screenWidth)) * 1.1f)), AppHelpers.screenHeight);
                } else if (checkedId == 2131363170) {
                    ((WallpaperCropperActivity) this.target).cropImageView.setAspectRatio(AppHelpers.screenWidth * 2, AppHelpers.screenHeight);
                }
        }

    }
}
