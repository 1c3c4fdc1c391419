package iconprovider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;

import java.util.Calendar;
import java.util.function.IntFunction;

/**
 * The icon of a clock app that declares a dynamic clock icon in its meta-data: an adaptive icon
 * whose foreground is a layer list with hour, minute and second hand layers. The hands are set to
 * the current time when the icon is built.
 */
public final class ClockIconDrawable extends AdaptiveIconDrawable implements DeferredIconDrawable {
    private static final String TAG = "ClockIconDrawable";
    private static final String ROUND_ICON_METADATA_KEY = "com.android.launcher3.LEVEL_PER_TICK_ICON_ROUND";
    private static final String HOUR_INDEX_METADATA_KEY = "com.android.launcher3.HOUR_LAYER_INDEX";
    private static final String MINUTE_INDEX_METADATA_KEY = "com.android.launcher3.MINUTE_LAYER_INDEX";
    private static final String SECOND_INDEX_METADATA_KEY = "com.android.launcher3.SECOND_LAYER_INDEX";
    private static final String DEFAULT_HOUR_METADATA_KEY = "com.android.launcher3.DEFAULT_HOUR";
    private static final String DEFAULT_MINUTE_METADATA_KEY = "com.android.launcher3.DEFAULT_MINUTE";
    private static final String DEFAULT_SECOND_METADATA_KEY = "com.android.launcher3.DEFAULT_SECOND";
    private static final int INVALID_VALUE = -1;
    /** Level steps per second of the second hand. */
    private static final int LEVELS_PER_SECOND = 10;

    /** Themed-icon entry for this clock, an array of meta-data keys and values; null if none. */
    public ThemeData themeData;

    private int hourLayerIndex;
    private int minuteLayerIndex;
    private int secondLayerIndex;
    private int defaultHour;
    private int defaultMinute;
    private int defaultSecond;

    private ClockIconDrawable(AdaptiveIconDrawable base) {
        super(base.getBackground(), base.getForeground());
    }

    /**
     * Builds the clock icon from the app's meta-data, loading drawables through drawableProvider.
     * Null when the meta-data has no clock icon or the icon is not adaptive; a foreground that is
     * not a layer list throws ClassCastException.
     */
    public static ClockIconDrawable forPackage(ApplicationInfo appInfo, Bundle metadata,
                                               IntFunction<Drawable> drawableProvider) {
        if (metadata == null) {
            return null;
        }
        int drawableId = metadata.getInt(ROUND_ICON_METADATA_KEY, 0);
        if (drawableId == 0) {
            return null;
        }
        Drawable drawable = drawableProvider.apply(drawableId);
        if (drawable == null) {
            return null;
        }
        drawable = drawable.mutate();
        if (!(drawable instanceof AdaptiveIconDrawable)) {
            return null;
        }
        ClockIconDrawable wrapper = new ClockIconDrawable((AdaptiveIconDrawable) drawable);
        LayerDrawable foreground = (LayerDrawable) wrapper.getForeground();
        int layerCount = foreground.getNumberOfLayers();
        wrapper.hourLayerIndex = checkIndex(metadata.getInt(HOUR_INDEX_METADATA_KEY, INVALID_VALUE), layerCount);
        wrapper.minuteLayerIndex = checkIndex(metadata.getInt(MINUTE_INDEX_METADATA_KEY, INVALID_VALUE), layerCount);
        wrapper.secondLayerIndex = checkIndex(metadata.getInt(SECOND_INDEX_METADATA_KEY, INVALID_VALUE), layerCount);
        wrapper.defaultHour = metadata.getInt(DEFAULT_HOUR_METADATA_KEY, 0);
        wrapper.defaultMinute = metadata.getInt(DEFAULT_MINUTE_METADATA_KEY, 0);
        wrapper.defaultSecond = metadata.getInt(DEFAULT_SECOND_METADATA_KEY, 0);
        wrapper.applyTime(Calendar.getInstance(), foreground);
        return wrapper;
    }

    private static int checkIndex(int index, int layerCount) {
        return index < 0 || index >= layerCount ? INVALID_VALUE : index;
    }

    /**
     * Sets each hand layer's level for the given time, counted from the default time the artwork
     * shows. The hour hand moves 60 levels an hour, the minute hand one level a minute.
     */
    private void applyTime(Calendar time, LayerDrawable foreground) {
        time.setTimeInMillis(System.currentTimeMillis());
        int convertedHour = (time.get(Calendar.HOUR) + (12 - defaultHour)) % 12;
        int convertedMinute = (time.get(Calendar.MINUTE) + (60 - defaultMinute)) % 60;
        int convertedSecond = (time.get(Calendar.SECOND) + (60 - defaultSecond)) % 60;
        if (hourLayerIndex != INVALID_VALUE) {
            foreground.getDrawable(hourLayerIndex).setLevel(convertedHour * 60 + time.get(Calendar.MINUTE));
        }
        if (minuteLayerIndex != INVALID_VALUE) {
            foreground.getDrawable(minuteLayerIndex).setLevel(time.get(Calendar.HOUR) * 60 + convertedMinute);
        }
        if (secondLayerIndex != INVALID_VALUE) {
            foreground.getDrawable(secondLayerIndex).setLevel(convertedSecond * LEVELS_PER_SECOND);
        }
    }

    /**
     * The themed clock when themeData is set and the system has a themed-icon palette: the theme
     * array lists meta-data keys and values like the app's own, and its layers are tinted. This
     * icon otherwise, or when the theme array can't be read.
     */
    @Override
    public Drawable resolve(Context context) {
        if (themeData == null) {
            return this;
        }
        int[] colors = ThemedIconDrawable.getColors(context);
        if (colors == null) {
            return this;
        }
        try {
            TypedArray array = themeData.resources.obtainTypedArray(themeData.resId);
            int count = array.length();
            Bundle extras = new Bundle();
            for (int i = 0; i + 1 < count; i += 2) {
                TypedValue value = array.peekValue(i + 1);
                extras.putInt(array.getString(i),
                        value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT
                                ? value.data : value.resourceId);
            }
            array.recycle();
            ClockIconDrawable themed = forPackage(context.getApplicationInfo(), extras, resId -> {
                Drawable background = new ColorDrawable(colors[0]);
                Drawable foreground = themeData.resources.getDrawable(resId, null).mutate();
                foreground.setTint(colors[1]);
                return new AdaptiveIconDrawable(background, foreground);
            });
            if (themed != null) {
                return themed;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error loading themed clock", e);
        }
        return this;
    }
}
