package com.weather.widget.galaxystylewidget;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.palette.graphics.Palette;

import app.drawable2.MultiTypeHolder;
import app.ui.click.ClickDispatcher;

import com.bumptech.glide.DeviceHelpers;
import com.weather.widget.LiuDigtalClock;
import com.weather.widget.WidgetHost;

/**
 * The weather clock in the galaxy style; a tap opens the weather screen for this widget
 * (ClickDispatcher kind 8).
 */
public class GalaxyWeatherWidget extends LiuDigtalClock {
    /** The context the widget was made with (the launcher), for starting the weather screen. */
    public final Context widgetContext;
    public final WidgetHost host = new WidgetHost(this);

    public GalaxyWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.widgetContext = context;
        setOnClickListener(new ClickDispatcher(this, 8));
    }

    /** Like LiuDigtalClock's, but the colours come back through the widget's host. */
    @Override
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
        }, new MultiTypeHolder(13, palettes, host, true));
    }
}
