/*
 * Holds the views of the weather and date widget layout so that callers reach them as typed fields
 * instead of looking each one up by id. The generated subclass builds the views and passes them to
 * the constructor, which stores each one once. The local-field count given to ViewDataBinding is
 * 0, so the binding observes no variables. It only groups the views; showing the time, date or
 * backgrounds is left to whoever uses the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.calleren.launcher.widget.weather.GifView;
import com.weather.widget.CustomInspectLiuDigitalClock;
import com.weather.widget.ParallaxLayout;

/**
 * Views of the weather & date widget layout (weather_date_clock_layout): the three backgrounds (static
 * bitmap, GIF with its frame and background, parallax layers with the ground), the clocks and the
 * date, weekday, alarm and week texts.
 */
public abstract class WeatherWidgetBinding extends ViewDataBinding {
    /**
     * Every view field is final and set only by the constructor, so the binding keeps the same
     * view instances for its whole life. Each field holds exactly the argument of the same name.
     */
    public final CustomInspectLiuDigitalClock secondaryDateView;
    public final TextView alarmTime;
    public final TextView dateText;
    public final ImageView gifBg;
    public final ConstraintLayout gifFrame;
    public final GifView gifView;
    public final ImageView groundImage;
    public final ParallaxLayout parallaxLayout;
    public final ImageView bitmapBg;
    public final TextView weekNumber;
    /**
     * The three TextClock fields are separate views from the layout, each passed in its own
     * constructor parameter.
     */
    public final TextClock digitalClock;
    public final TextClock digitalClockAlt;
    public final TextClock timeText;
    public final TextView weekdayText;
    public final LinearLayout primaryDateView;

    /** Parameters in the order WeatherWidgetBindingImpl passes the views. */
    public WeatherWidgetBinding(Object bindingComponent, View root,
            CustomInspectLiuDigitalClock secondaryDateView, TextView alarmTime, TextView dateText,
            ImageView gifBg, ConstraintLayout gifFrame, GifView gifView, ImageView groundImage,
            ParallaxLayout parallaxLayout, ImageView bitmapBg, TextView weekNumber,
            TextClock digitalClock, TextClock digitalClockAlt, TextClock timeText,
            TextView weekdayText, LinearLayout primaryDateView) {
        // The 0 is the local-field count for ViewDataBinding. With no observable fields, no field
        // change ever marks this binding for rebinding.
        super(bindingComponent, root, 0);
        // The assignment order has no effect, since each assignment only stores a reference. A
        // constructor call must still pass the views in parameter order, or a view of one type
        // cannot go into a field of another.
        this.secondaryDateView = secondaryDateView;
        this.alarmTime = alarmTime;
        this.dateText = dateText;
        this.gifBg = gifBg;
        this.gifFrame = gifFrame;
        this.gifView = gifView;
        this.groundImage = groundImage;
        this.parallaxLayout = parallaxLayout;
        this.bitmapBg = bitmapBg;
        this.weekNumber = weekNumber;
        this.digitalClock = digitalClock;
        this.digitalClockAlt = digitalClockAlt;
        this.timeText = timeText;
        this.weekdayText = weekdayText;
        this.primaryDateView = primaryDateView;
    }
}
