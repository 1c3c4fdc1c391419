package injection;

import android.content.Context;

import com.android.wallpaper.module.CityInfoHolder;

/**
 * The app's injector (AppUtils.getInstance()) as the customization picker sees it.
 */
public interface Injector extends CityInfoHolder {
    ThemeManager getThemeManager(Context context);
}
