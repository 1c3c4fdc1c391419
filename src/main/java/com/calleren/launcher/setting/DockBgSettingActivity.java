/*
 * Settings screen for the dock background. onCreate loads the enable flag, shape, color,
 * transparency and navigation-bar option from the default shared preferences. It then builds a
 * DockBackgroundDrawable and sets it behind the icon list as a live preview. The click, radio and
 * seek-bar listeners update the activity's fields and that drawable together, and onStop writes
 * the fields back through PrefsHelper. setControlsEnabled greys out and disconnects the controls
 * while the feature is off.
 */
package com.calleren.launcher.setting;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.colorpicker.ColorPickerPreference;
import com.ironsource.sdk.mediation.R;
import com.calleren.launcher.LauncherApplication;
import com.calleren.launcher.Utilities2;

import graphics.ActivityQuery;
import app.prefs.PrefsUtil;
import app.settings.DrawableGridAdapter;
import app.settings.SettingChangeListener;
import drawable.DockBackgroundDrawable;
import app.ui.click.ClickDispatcher;

import prefs.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

public class DockBgSettingActivity
		extends AppCompatActivity
		implements View.OnClickListener,
		           RadioGroup.OnCheckedChangeListener,
		           SeekBar.OnSeekBarChangeListener
{
	/**
	 * Transparency percent, not opacity: the drawable gets (100 - alpha) / 100 * 255, so the
	 * default 80 gives 51 and 0 gives a fully opaque 255.
	 */
	public int alpha;
	public TextView alphaText;
	public SeekBar alphaSeekBar;

	public int color;
	public TextView colorLabel;
	public ImageView colorPreview;

	/**
	 * Shape code shared with DockBackgroundDrawable, set from the radio ids in onCheckedChanged: 1
	 * rectangle, 2 square, 3 rounded square, 4 circle, 5 rounded rectangle.
	 */
	public int shape;
	public TextView titleText;
	public TextView summaryText;
	public RadioButton enableButton;
	public RadioButton navBarButton;
	public RecyclerView backgroundList;

	/**
	 * Height of the system navigation bar; only set when one exists, and added to the preview
	 * container's height.
	 */
	public int navBarHeight;

	public FrameLayout containerLayout;
	public RadioGroup shapeGroup;
	public View previewView;

	public boolean enabled;
	public boolean navBarEnabled;

	public DockBackgroundDrawable backgroundDrawable;

	public RadioButton shapeRadio1, shapeRadio2, shapeRadio3, shapeRadio4, shapeRadio5;
	public Toolbar toolbar;

	/**
	 * Dims or restores every control of the screen together; callers pass the enabled flag after
	 * toggling it.
	 */
	public final void setControlsEnabled(boolean enabled)
	{
		int color = ContextCompat.getColor(this, (enabled ? R.color.space_white_70 : R.color.space_white_40));

		titleText.setTextColor(color);
		summaryText.setTextColor(color);
		colorLabel.setTextColor(color);
		navBarButton.setTextColor(color);
		shapeGroup.setEnabled(enabled);
		colorPreview.setEnabled(enabled);
		alphaSeekBar.setEnabled(enabled);
		// The navigation-bar option stays off for shape 1 even when the feature is enabled.
		navBarButton.setEnabled(enabled && shape != 1);

		// Disabling a RadioGroup doesn't disable its children, so each radio button is switched
		// individually.
		for ( int i = 0; i < shapeGroup.getChildCount(); i++ )
		{
			shapeGroup.getChildAt(i).setEnabled(enabled);
		}
		if (enabled)
		{
			// setOnClickListener also marks the view clickable, undoing the setClickable(false) of
			// the disabled branch.
			colorPreview.setOnClickListener(this);
			navBarButton.setOnClickListener(this);

			shapeRadio1.setClickable(true);
			shapeRadio2.setClickable(true);
			shapeRadio4.setClickable(true);
			shapeRadio5.setClickable(true);
			shapeRadio3.setClickable(true);

			shapeRadio1.setBackgroundResource(R.drawable.ripple_circle_white20);
			shapeRadio2.setBackgroundResource(R.drawable.ripple_circle_white20);
			shapeRadio3.setBackgroundResource(R.drawable.ripple_circle_white20);
			shapeRadio4.setBackgroundResource(R.drawable.ripple_circle_white20);
			shapeRadio5.setBackgroundResource(R.drawable.ripple_circle_white20);
			navBarButton.setBackgroundResource(R.drawable.ripple_circle_white20);
		}
		else
		{
			// The setClickable(false) calls below must follow these, because setting a click
			// listener, even a null one, makes the view clickable again.
			colorPreview.setOnClickListener(null);
			navBarButton.setOnClickListener(null);

			shapeRadio1.setClickable(false);
			shapeRadio2.setClickable(false);
			shapeRadio3.setClickable(false);
			shapeRadio4.setClickable(false);
			shapeRadio5.setClickable(false);
			colorPreview.setClickable(false);
			navBarButton.setClickable(false);

			// Dropping the ripple backgrounds removes touch feedback while the controls are inert.
			shapeRadio1.setBackgroundDrawable(null);
			shapeRadio2.setBackgroundDrawable(null);
			shapeRadio3.setBackgroundDrawable(null);
			shapeRadio4.setBackgroundDrawable(null);
			shapeRadio5.setBackgroundDrawable(null);
			navBarButton.setBackgroundDrawable(null);
		}
	}

	/**
	 * Maps the checked radio id to a shape code and writes it to both the field and the preview
	 * drawable. An unknown id leaves the shape as it was but still re-enables the navigation-bar
	 * button.
	 */
	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId)
	{
		navBarButton.setEnabled(true);

		if (checkedId == R.id.rect_button)
		{
			shape = 1;
			backgroundDrawable.shape = 1;
			backgroundDrawable.invalidateSelf();
			// The rectangle has no navigation-bar variant, so that option is greyed out.
			navBarButton.setEnabled(false);
		}
		else if (checkedId == R.id.square_button)
		{
			shape = 2;
			backgroundDrawable.shape = 2;
			backgroundDrawable.invalidateSelf();
		}
		else if (checkedId == R.id.rounded_rect_button)
		{
			shape = 5;
			backgroundDrawable.shape = 5;
			backgroundDrawable.invalidateSelf();
		}
		else if (checkedId == R.id.rounded_square_button)
		{
			shape = 3;
			backgroundDrawable.shape = 3;
			backgroundDrawable.invalidateSelf();
		}
		else if (checkedId == R.id.circle_button)
		{
			shape = 4;
			backgroundDrawable.shape = 4;
			backgroundDrawable.invalidateSelf();
		}
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if (id == R.id.button)
		{
			// The alpha field is kept while the feature is disabled; re-enabling recomputes the
			// drawable alpha from it, for example alpha 80 gives 51.
			enabled = !enabled;
			enableButton.setChecked(enabled);
			setControlsEnabled(enabled);

			if (enabled)
			{
				backgroundDrawable.setAlpha((int) (((100 - alpha) / 100f) * 255));
			}
			else
			{
				// Zero alpha hides the preview without losing the chosen transparency.
				backgroundDrawable.setAlpha(0);
			}
		}
		else if (id == R.id.color_preview)
		{
			// The picker dialog opens on the stored dock color and reports changes to a
			// SettingChangeListener under the same preference key.
			ColorPickerPreference pref = new ColorPickerPreference(this);
			pref.setKey("pref_dock_background_color");
			pref.alphaSliderEnabled = true;
			pref.hexValueEnabled = false;
			pref.setValue(PrefsUtil.getDockBackgroundColor(this));
			pref.showDialog();
			pref.setOnPreferenceChangeListener(new SettingChangeListener(this, 0));
		}
		else if (id == R.id.nav_bar_button)
		{
			navBarEnabled = !navBarEnabled;
			navBarButton.setChecked(navBarEnabled);

			backgroundDrawable.navigationBarEnabled = navBarEnabled;
			backgroundDrawable.invalidateSelf();
		}
		else if (id == R.id.preview_container)
		{
			// Tapping the preview only reacts while the feature is off, showing a hint that it is
			// disabled.
			if (!enabled)
			{
				Toast.makeText(getApplicationContext(), R.string.dock_background_disabled, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Builds the screen, loads the saved settings and wires the live preview. Later steps read
	 * fields set earlier, so their order matters.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		int i;
		Application appContext;
		Map map;
		RecyclerView recyclerView;
		GridLayoutManager gridLayoutManager;
		ViewGroup.LayoutParams layoutParams;
		DrawableGridAdapter drawableGridAdapter;
		Drawable drawable;
		super.onCreate(savedInstanceState);
		// Dark-mode value "1" follows the system and "0" forces light; any other value leaves the
		// default night mode.
		if (Utilities2.FEATURE_FLAG_P)
		{
			String darkMode = PrefsHelper.getInstance(this).getString(PrefsHelper.getPrefsName(this),
			                                  "pref_display_dark_mode", "0");
			switch (darkMode)
			{
				case "1":
					getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
					break;
				case "0":
					getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
					break;
			}
		}
		setContentView(R.layout.activity_settings2);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
		toolbar.setTitle(R.string.icode);
		toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 21));
		// Lets content draw behind both system bars with a transparent navigation bar, which is
		// why the toolbar's parent is pushed down by the status bar height below.
		Window window = getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
				                  WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
		flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		flags = flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		window.getDecorView().setSystemUiVisibility(flags);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setNavigationBarColor(Color.TRANSPARENT);

		ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ((ViewGroup)toolbar.getParent()).getLayoutParams();
		marginLayoutParams.topMargin = Utilities2.getStatusBarHeight(this);
		((ViewGroup)toolbar.getParent()).setLayoutParams(marginLayoutParams);

		enableButton = findViewById(R.id.button);
		enableButton.setOnClickListener(this);

		previewView = findViewById(R.id.preview_container);
		previewView.setOnClickListener(this);

		titleText = findViewById(R.id.switch_title);
		shapeGroup = findViewById(R.id.shape_group);
		shapeGroup.setOnCheckedChangeListener(this);

		shapeRadio1 = findViewById(R.id.rect_button);
		shapeRadio2 = findViewById(R.id.square_button);
		shapeRadio3 = findViewById(R.id.rounded_rect_button);
		shapeRadio4 = findViewById(R.id.rounded_square_button);
		shapeRadio5 = findViewById(R.id.circle_button);

		summaryText = findViewById(R.id.summary_text);
		colorPreview = findViewById(R.id.color_preview);
		colorLabel = findViewById(R.id.color_label);

		alphaSeekBar = findViewById(R.id.seekbar);
		alphaSeekBar.setOnSeekBarChangeListener(this);

		alphaText = findViewById(R.id.alpha_label);
		containerLayout = findViewById(R.id.dock_container);
		backgroundList = findViewById(R.id.background_list);

		// Falls back to the static instance when getApplication isn't a LauncherApplication, and
		// to null when neither is.
		appContext = getApplication();
		if (!(appContext instanceof LauncherApplication))
		{
			appContext = LauncherApplication.instance;
			if (!(appContext instanceof LauncherApplication))
			{
				appContext = null;
			}
		}

		// Empty maps give the adapter valid data when no application is available.
		map = new HashMap();
		drawableGridAdapter = new DrawableGridAdapter();
		drawableGridAdapter.headerFlags = new HashMap<>();
		drawableGridAdapter.context = this;
		drawableGridAdapter.drawables = map;

		if (appContext != null)
		{
			map = ((LauncherApplication) appContext).dataMap;
			drawable = ContextCompat.getDrawable(this, R.drawable.dock_minpage_normal);

			// Gives every dock slot from 0 to the icon count minus one that has no drawable the
			// default one. With a count of 5 and only slot 2 present, slots 0, 1, 3 and 4 get it.
			// This writes into the application's own map.
			for ( i = 0; i < PrefsUtil.getDockIconCount(this); i++ )
			{
				if (!map.containsKey(i))
				{
					map.put(i, drawable);
				}
			}

			drawableGridAdapter.drawables = map;
			drawableGridAdapter.headerFlags = ((LauncherApplication) appContext).cacheMap;
		}

		// GridLayoutManager rejects a span count below 1, so the layout manager is only set for a
		// non-empty map. The span count equals the slot count, so all slots fit in one row.
		if (map.size() > 0)
		{
			recyclerView = backgroundList;
			gridLayoutManager = new GridLayoutManager(this, map.size());
			recyclerView.setLayoutManager(gridLayoutManager);
		}
		backgroundList.setAdapter(drawableGridAdapter);

		navBarButton = findViewById(R.id.nav_bar_button);
		// Without a navigation bar its option is hidden; with one, the preview container becomes
		// 120 dp plus the bar height.
		if (!Utilities2.hasNavigationBar(getResources()))
		{
			navBarButton.setVisibility(View.GONE);
		}
		else
		{
			navBarHeight = Utilities2.getNavigationBarHeight(getResources());
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			layoutParams = (ViewGroup.MarginLayoutParams) containerLayout.getLayoutParams();

			layoutParams.height = Utilities2.dpToPx(120.0f, metrics) + navBarHeight;
			containerLayout.setLayoutParams(layoutParams);
		}

		// Defaults when nothing is saved: square shape, 80% transparency, and both the feature and
		// the navigation-bar option off.
		shape = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_dock_background_shape", 2);
		color = PrefsUtil.getDockBackgroundColor(this);
		alpha = PreferenceManager.getDefaultSharedPreferences(this).getInt("pref_dock_background_alpha", 80);
		enabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_dock_background_enable", false);
		navBarEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_dock_navigation_bar_enable", false);

		int calculatedAlpha = (int) (((100 - alpha) / 100f) * 255);
		backgroundDrawable = new DockBackgroundDrawable(this, shape, color, calculatedAlpha, navBarEnabled);

		// The controls are enabled or dimmed before the radio selection below.
		enableButton.setChecked(enabled);
		setControlsEnabled(enabled);

		RadioGroup group = shapeGroup;

		// Any shape code outside 2 to 5 selects the rectangle button.
		switch (shape)
		{
			case 2:
				i = R.id.square_button;
				break;
			case 3:
				i = R.id.rounded_square_button;
				break;
			case 4:
				i = R.id.circle_button;
				break;
			case 5:
				i = R.id.rounded_rect_button;
				break;
			default:
				i = R.id.rect_button;
				break;
		}
		// check fires onCheckedChanged, which writes the shape to the drawable again and resets
		// the navigation-bar button's enabled state.
		group.check(i);
		colorPreview.setImageDrawable(new ActivityQuery(getResources(), color, 0));

		// setProgress can fire onProgressChanged and give the drawable a visible alpha, so zeroing
		// it for a disabled feature has to come after.
		alphaSeekBar.setProgress(alpha);
		alphaText.setText(String.format(getResources().getString(R.string.working_with_shape), alpha));

		if (!enabled)
		{
			backgroundDrawable.setAlpha(0);
		}
		// The drawable serves as the background of the icon list, which gives the live preview.
		backgroundList.setBackgroundDrawable(backgroundDrawable);

		navBarButton.setChecked(navBarEnabled);
		backgroundDrawable.previewMode = true;
		backgroundDrawable.invalidateSelf();
	}

	/**
	 * Writes every field back through PrefsHelper when the screen is left. putInt takes the value
	 * first, while putBoolean takes it last.
	 */
	@Override
	public final void onStop()
	{
		boolean enableValue = enabled;
		PrefsHelper.getInstance(this).putBoolean(PrefsHelper.getPrefsName(this),
		                      "pref_dock_background_enable",
		                      enableValue);

		int shapeValue = shape;
		PrefsHelper.getInstance(this).putInt(shapeValue,
		                      PrefsHelper.getPrefsName(this),
		                      "pref_dock_background_shape");

		int colorValue = color;
		PrefsHelper.getInstance(this).putInt(colorValue,
		                      PrefsHelper.getPrefsName(this),
		                      "pref_dock_background_color");

		int alphaValue = alpha;
		PrefsHelper.getInstance(this).putInt(alphaValue,
		                      PrefsHelper.getPrefsName(this),
		                      "pref_dock_background_alpha");

		boolean navBarValue = navBarEnabled;
		PrefsHelper.getInstance(this).putBoolean(PrefsHelper.getPrefsName(this),
		                      "pref_dock_navigation_bar_enable",
		                      navBarValue);

		super.onStop();
	}

	/**
	 * Home finishes the screen, and the event still goes to super.
	 */
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Progress becomes the transparency percent directly; progress 30 gives (70 / 100) * 255 = 178
	 * after truncation.
	 */
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		alpha = progress;
		alphaText.setText(String.format(getResources().getString(R.string.working_with_shape), alpha));
		backgroundDrawable.setAlpha((int) (((100 - alpha) / 100f) * 255));
	}

	/**
	 * Required by the listener interface; all the work happens in onProgressChanged.
	 */
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	public final void onStopTrackingTouch(SeekBar seekBar)
	{
	}
}
