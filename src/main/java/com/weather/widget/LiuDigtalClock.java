package com.weather.widget;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import app.drawable2.MultiTypeHolder;

import com.android.wallpaper.module.AppUtils;
import com.bumptech.glide.DeviceHelpers;
import com.calleren.launcher.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Digital clock with the date and the current weather under it. The time refreshes every second
 * while the view is attached (removeSecondUpdate stops that; the minute tick still updates it),
 * the date on date changes, and the weather whenever update() stores new weather. In automatic
 * colour mode the text takes its colour from the wallpaper.
 */
public class LiuDigtalClock extends FrameLayout {
    /** Sent after update() stored new weather; every clock then shows it. */
    public static final String ACTION_WEATHER_UPDATE = "com.weather.widget.ACTION_WEATHER_UPDATE";

    /** The last weather stored by update(), shown by every clock; null before any. */
    public static WeatherData currentWeather;

    public TextView timeView;
    public TextView dateView;
    public TextView weatherView;
    public ImageView weatherIconIv;
    public boolean weatherColorModeIsAuto = true;

    public final Handler handler = new Handler(Looper.getMainLooper());
    private boolean receiverRegistered;

    private final Runnable secondTick = new Runnable() {
        @Override
        public void run() {
            updateTime();
            handler.postDelayed(this, 1000L - System.currentTimeMillis() % 1000L);
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_DATE_CHANGED.equals(action)) {
                onDateChange();
            } else if (ACTION_WEATHER_UPDATE.equals(action)) {
                updateWeather();
            } else {
                updateTime();
                updateDate();
            }
        }
    };

    public LiuDigtalClock(Context context) {
        this(context, null);
    }

    public LiuDigtalClock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiuDigtalClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int layout = getLayoutResourcesID();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
            timeView = findViewById(R.id.time);
            dateView = findViewById(R.id.date);
            weatherView = findViewById(R.id.title);
            weatherIconIv = findViewById(R.id.icon);
        } else {
            buildDefaultViews(context);
        }
        updateTime();
        updateDate();
        updateWeather();
    }

    /** The layout of this clock (with views time, date, title and icon), or 0 for the default views. */
    public int getLayoutResourcesID() {
        return 0;
    }

    /** The icon view of the weather row; subclasses may use another kind of image view. */
    protected ImageView createWeatherIconView(Context context) {
        return new ImageView(context);
    }

    private void buildDefaultViews(Context context) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        timeView = new TextView(context);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 56);
        timeView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        timeView.setGravity(Gravity.CENTER);
        column.addView(timeView);
        dateView = new TextView(context);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        dateView.setGravity(Gravity.CENTER);
        column.addView(dateView);
        LinearLayout weatherRow = new LinearLayout(context);
        weatherRow.setOrientation(LinearLayout.HORIZONTAL);
        weatherRow.setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        weatherIconIv = createWeatherIconView(context);
        weatherIconIv.setVisibility(View.GONE);
        weatherRow.addView(weatherIconIv, new LinearLayout.LayoutParams(iconSize, iconSize));
        weatherView = new TextView(context);
        weatherView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        weatherRow.addView(weatherView);
        column.addView(weatherRow);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        applyTextColor(Color.WHITE);
    }

    public final void updateTime() {
        if (timeView != null) {
            String pattern = DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "h:mm";
            timeView.setText(DateFormat.format(pattern, new Date()));
        }
    }

    public final void updateDate() {
        if (dateView != null) {
            String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEEMMMd");
            dateView.setText(DateFormat.format(pattern, Calendar.getInstance()));
        }
    }

    /** Shows currentWeather: city, temperature and description; the row is empty without weather. */
    public final void updateWeather() {
        if (weatherView == null) {
            return;
        }
        WeatherData weather = currentWeather;
        if (weather == null) {
            weatherView.setText("");
            return;
        }
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(weather.cityName)) {
            text.append(weather.cityName).append("  ");
        }
        WeatherData.Current current = weather.getCurrent();
        if (!TextUtils.isEmpty(current.temperature)) {
            text.append(current.temperature).append('\u00b0').append("  ");
        }
        if (!TextUtils.isEmpty(current.description)) {
            text.append(current.description);
        }
        weatherView.setText(text.toString().trim());
    }

    /** Called when the date changes. */
    public void onDateChange() {
        updateDate();
        updateWeather();
    }

    /** Stops the per-second refresh; the time then follows the minute tick. */
    public void removeSecondUpdate() {
        handler.removeCallbacks(secondTick);
    }

    /** Automatic mode takes the text colour from the wallpaper; otherwise the text is white. */
    public void setWeatherColorModeIsAuto(boolean auto) {
        this.weatherColorModeIsAuto = auto;
        if (auto) {
            loadWallpaperColors();
        } else {
            applyTextColor(Color.WHITE);
        }
    }

    /** Computes the wallpaper's palette off the main thread; ColorApplyRunnable applies it. */
    public void loadWallpaperColors() {
        final Palette[] palettes = new Palette[1];
        final Context context = getContext().getApplicationContext();
        DeviceHelpers.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
                    if (wallpaper instanceof BitmapDrawable) {
                        palettes[0] = Palette.from(((BitmapDrawable) wallpaper).getBitmap()).generate();
                    }
                } catch (RuntimeException e) {
                    // No readable wallpaper: the colour stays as it is.
                }
            }
        }, new MultiTypeHolder(12, palettes, this, true));
    }

    /** Colours the text for the wallpaper's palette: dark text on light wallpapers, else light. */
    public void applyPalette(Palette palette) {
        if (palette == null || !weatherColorModeIsAuto) {
            return;
        }
        Palette.Swatch swatch = palette.getDominantSwatch();
        if (swatch == null) {
            return;
        }
        float[] hsl = swatch.getHsl();
        applyTextColor(hsl[2] > 0.7f ? Color.DKGRAY : Color.WHITE);
    }

    public final void applyTextColor(int color) {
        if (timeView != null) {
            timeView.setTextColor(color);
        }
        if (dateView != null) {
            dateView.setTextColor(color);
        }
        if (weatherView != null) {
            weatherView.setTextColor(color);
        }
    }

    /** Shows the weather icon resId, and text as the weather line when given. */
    public static void applyResource(LiuDigtalClock clock, int resId, String text) {
        if (clock.weatherIconIv != null) {
            clock.weatherIconIv.setImageResource(resId);
            clock.weatherIconIv.setVisibility(View.VISIBLE);
        }
        if (text != null && clock.weatherView != null) {
            clock.weatherView.setText(text);
        }
    }

    /**
     * Parses weather JSON for a city into holder[0] (null when it can't be parsed), makes it the
     * weather every clock shows and tells the clocks.
     */
    public static void update(WeatherData[] holder, String json, CityInfo city) {
        WeatherData weather;
        try {
            weather = AppUtils.parseWeather(json);
        } catch (Exception e) {
            weather = null;
        }
        if (weather != null && city != null && !TextUtils.isEmpty(city.name)) {
            weather.cityName = city.name;
        }
        holder[0] = weather;
        if (weather == null) {
            return;
        }
        currentWeather = weather;
        Context context = com.calleren.launcher.LauncherApplication.instance;
        if (context != null) {
            Intent intent = new Intent(ACTION_WEATHER_UPDATE);
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(ACTION_WEATHER_UPDATE);
        getContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        receiverRegistered = true;
        updateTime();
        updateDate();
        updateWeather();
        handler.removeCallbacks(secondTick);
        handler.post(secondTick);
        if (weatherColorModeIsAuto) {
            loadWallpaperColors();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(secondTick);
        if (receiverRegistered) {
            receiverRegistered = false;
            try {
                getContext().unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
