/*
 * Abstract binding that holds six views of one screen, handed in once by the constructor: a
 * container, a clock view, a list, a toolbar, and title and subtitle text.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calleren.launcher.widget.weather.WeatherDateClockView;

public abstract class WeatherFragmentBinding extends ViewDataBinding {
    public final FrameLayout container;
    public final WeatherDateClockView clockView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final TextView subtitleView;
    public final TextView titleView;

	/**
	 * The arguments come in a different order from the field list: title, container, subtitle,
	 * list, toolbar, clock. Title and subtitle are both TextView, so swapping them still compiles
	 * and would store each view in the other's field.
	 */
	public WeatherFragmentBinding(Object bindingComponent
			, View root
			, TextView titleView, FrameLayout container, TextView subtitleView
			, RecyclerView recyclerView, Toolbar toolbar
			, WeatherDateClockView clockView) {
		super(bindingComponent, root, 0);
		this.titleView = titleView;
		this.container = container;
		this.subtitleView = subtitleView;
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
		this.clockView = clockView;
	}

    /** Public so the launcher module's mapper can tag the root of the binding it builds. */
    @Override
    public void setRootTag(android.view.View view) {
        super.setRootTag(view);
    }
}
