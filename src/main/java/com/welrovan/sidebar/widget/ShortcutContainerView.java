/*
 * Quick-toggle card. initViews inflates the layout, builds a SidebarToggleView with its brightness
 * and ringer tables, and syncs it with the current ringer mode and brightness. It then registers
 * the toggle for ringer, brightness and network changes and adds it to the container. release
 * undoes those registrations through the stored controller. The one-argument constructor skips
 * initViews, so controller stays null and release does nothing.
 */
package com.welrovan.sidebar.widget;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.SystemHelpers;
import com.bumptech.glide.DeviceHelpers;

import app.sidebar.NetworkStateTask;
import app.sidebar.SidebarToggleView;
import app.sidebar.SystemEventReceiver;
import app.sidebar.WifiChangeListener;

import com.android.customization.model.color.SettingsChangeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import util.DensityUtil;

public class ShortcutContainerView extends BaseContainer {

	public Context context;
	public FrameLayout container;

	public SidebarToggleView controller;

	public ArrayList childViews;

	public ShortcutContainerView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.initViews(context);
	}

	public ShortcutContainerView(final Context context) {
		super(context);
	}

	@Override
	public final void release() {
		final SidebarToggleView toggles = this.controller;
		if (toggles == null) {
			return;
		}
		final SystemEventReceiver ringerReceiver = toggles.ringerReceiver;
		final Context toggleContext = toggles.context;
		// The ringer receiver and brightness observer fields are cleared after unregistering, so a
		// repeated release skips them.
		if (ringerReceiver != null) {
			toggleContext.unregisterReceiver(ringerReceiver);
			toggles.ringerReceiver = null;
		}
		if (toggles.brightnessObserver != null) {
			// A single unregister removes the observer from both brightness URIs it was registered
			// for.
			toggleContext.getContentResolver().unregisterContentObserver(toggles.brightnessObserver);
			toggles.brightnessObserver = null;
		}
		final SystemEventReceiver connectivityReceiver = toggles.connectivityReceiver;
		if (connectivityReceiver != null) {
			// initViews sets only one of connectivityReceiver and networkCallback, depending on
			// supportsNetworkCallback, so both are checked here.
			try {
				toggleContext.unregisterReceiver(connectivityReceiver);
			} catch (final Exception ignored) {
			}
		}
		final WifiChangeListener networkCallback = toggles.networkCallback;
		if (networkCallback != null) {
			DeviceHelpers.removeNetworkListener(networkCallback);
		}
	}

	public final void initViews(final Context context) {
		this.context = context;
		((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(2131558765, this);
		this.container = this.findViewById(2131363364);
		if (this.childViews == null) {
			this.childViews = new ArrayList();
		}
		this.childViews.clear();
		final Context toggleContext = this.context;
		final SidebarToggleView toggles = new SidebarToggleView(toggleContext);
		// Tables and starting indices are set before setRingerMode and onBrightnessChanged are
		// called below. Brightness has four icons and four values; the ringer has three icons and
		// three labels.
		toggles.brightnessIndex = 0;
		toggles.brightnessIcons = new int[] {2131232206, 2131232207, 2131232205, 2131232204};
		toggles.brightnessValues = new int[] {64, 128, 192, -1};
		toggles.ringerIndex = 0;
		toggles.ringerIcons = new int[] {2131232213, 2131232215, 2131232214};
		toggles.ringerLabels = new int[] {2131952732, 2131952733, 2131952734};
		// The receiver and observer are created now but registered only at the end, after the
		// initial state is applied.
		toggles.ringerReceiver = new SystemEventReceiver(toggles, 0);
		toggles.brightnessObserver = new SettingsChangeObserver(toggles, new Handler(Looper.getMainLooper()), 3);
		toggles.context = toggleContext;
		// The toggle layout is inflated into the toggle view itself, and its buttons, icons and
		// labels are looked up from that root.
		toggles.rootView = LayoutInflater.from(toggleContext).inflate(2131558968, toggles);
		toggles.wifiButton = toggles.rootView.findViewById(2131363374);
		toggles.dataButton = toggles.rootView.findViewById(2131363370);
		toggles.ringerButton = toggles.rootView.findViewById(2131363373);
		toggles.brightnessLevelButton = toggles.rootView.findViewById(2131363371);
		toggles.moreButton = toggles.rootView.findViewById(2131363372);
		toggles.ringerIcon = toggles.rootView.findViewById(2131363368);
		toggles.brightnessIcon = toggles.rootView.findViewById(2131363366);
		final ImageView statusIcon = toggles.rootView.findViewById(2131363367);
		final TextView titleText = toggles.rootView.findViewById(2131363380);
		final TextView summaryText = toggles.rootView.findViewById(2131363376);
		toggles.ringerLabel = toggles.rootView.findViewById(2131363379);
		toggles.brightnessLabel = toggles.rootView.findViewById(2131363377);
		toggles.dataLabel = toggles.rootView.findViewById(2131363378);
		final NetworkStateTask networkTask = new NetworkStateTask();
		networkTask.wifiOn = false;
		networkTask.mobileDataOn = false;
		// The task reaches the toggles only through a WeakReference, so it does not keep them
		// reachable on its own; both flags start false.
		networkTask.ownerRef = new WeakReference<>(toggles);
		networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		toggles.dataButton.setSelected(true);
		toggles.wifiButton.setSelected(true);
		// If the audio service lookup throws, the error is swallowed and ringerIndex keeps the 0
		// set above.
		try {
			final int mode = ((AudioManager) toggleContext.getApplicationContext()
					.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
			// map the system ringer mode to the index used by the toggle
			int ringerIndex = -1;
			// Indices differ from the AudioManager constants: silent 0 stays 0, vibrate 1 becomes
			// 2, and normal 2 becomes 1. Any other mode leaves -1, which is passed on as is.
			switch (mode) {
				case AudioManager.RINGER_MODE_SILENT:
					ringerIndex = 0;
					break;
				case AudioManager.RINGER_MODE_VIBRATE:
					ringerIndex = 2;
					break;
				case AudioManager.RINGER_MODE_NORMAL:
					ringerIndex = 1;
					break;
				default:
					break;
			}
			toggles.ringerIndex = ringerIndex;
			toggles.setRingerMode(ringerIndex, false);
		} catch (final Exception ignored) {
		}
		// A failing brightness read is swallowed and leaves the toggle's brightness state as set
		// above.
		try {
			toggles.onBrightnessChanged(SystemHelpers.getBrightness(toggleContext));
			toggles.brightnessLabel.setSelected(true);
		} catch (final Exception ignored) {
		}
		toggles.dataLabel.setSelected(true);
		toggles.wifiButton.setOnClickListener(toggles);
		toggles.ringerButton.setOnClickListener(toggles);
		toggles.brightnessLevelButton.setOnClickListener(toggles);
		toggles.moreButton.setOnClickListener(toggles);
		toggles.dataButton.setOnClickListener(toggles);
		toggles.wifiButton.setOnLongClickListener(toggles);
		ContextCompat.registerReceiver(toggleContext, toggles.ringerReceiver,
				new IntentFilter("android.media.RINGER_MODE_CHANGED"), 2);
		// notifyForDescendants is true, and the same observer watches both the level setting and
		// the mode setting.
		toggleContext.getContentResolver().registerContentObserver(
				Settings.System.getUriFor("screen_brightness"), true, toggles.brightnessObserver);
		toggleContext.getContentResolver().registerContentObserver(
				Settings.System.getUriFor("screen_brightness_mode"), true, toggles.brightnessObserver);
		// When supportsNetworkCallback is set, DeviceHelpers watches networks and notifies a
		// WifiChangeListener. Otherwise a SystemEventReceiver with code 1 listens for the
		// connectivity broadcast.
		if (DensityUtil.supportsNetworkCallback) {
			DeviceHelpers.startWatchingNetworks(toggleContext);
			toggles.networkCallback = new WifiChangeListener(toggles);
			DeviceHelpers.addNetworkListener(toggles.networkCallback);
		} else {
			toggles.connectivityReceiver = new SystemEventReceiver(toggles, 1);
			ContextCompat.registerReceiver(toggleContext, toggles.connectivityReceiver,
					new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), 2);
		}
		// controller is set only after every registration, and release reads everything it undoes
		// from it.
		this.controller = toggles;
		this.container.addView(this.controller);
	}
}
