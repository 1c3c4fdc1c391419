/*
 * Launcher widget view that shows one photo-frame widget's saved image and opens photo selection
 * when tapped. Each view holds a widget id and a record factory. setWidgetId loads the stored
 * record and shows its first saved image, or the bare frame when none is saved. While attached,
 * the view listens for the update broadcast sent by CropPhotoActivity and reloads its own record,
 * so a new crop appears without rebuilding the view. The drag and text overrides mostly do
 * nothing, return fixed values or delegate.
 */
package com.calleren.customwidget.rahmen;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.gardera.launcher.ResourceCloser;
import com.calleren.customwidget.rahmen.util.FileUtil;
import com.calleren.customwidget.rahmen.util.PhotoWidgetFactory;
import com.calleren.customwidget.rahmen.util.PhotoWidgetInfo;
import com.calleren.launcher.AbstractDragWidgetView;

import drag.DragDrawable;

public class FrameRahmenWidgetView extends AbstractDragWidgetView {
	/**
	 * Current widget id. It is read at click and broadcast time, so a change through setWidgetId
	 * takes effect at once.
	 */
	private int widget_id = WIDGET_ID_DEFAULT;
	public static int WIDGET_ID_DEFAULT = -1;
	public static String EXTRA_WIDGET_ID = "widget_id";
	public static String ACTION_SHOW_RAHMEN_UPDATE_EVENT = "com.calleren.rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT";
	public static String ACTION_SELECT_RAHMEN_TO_PHOTO = "com.calleren.rahmen.ACTION_SELECT_RAHMEN_TO_PHOTO";
	public static String EXTRA_IS_DROP_WIDGET = "is_drop_widget";
	public static int REQUESTCODE_SELECT_RAHMEN = 1201;
	
	
	private View mView;
	private PhotoWidgetFactory factory;
	
	public FrameRahmenWidgetView(Context context) {
		// null resolves to the AttributeSet constructor, so this view starts with widget id 1.
		this(context, null);
	}

	public FrameRahmenWidgetView(Context context, int widget_id) {
		super(context);
		init(widget_id);
	}

	public FrameRahmenWidgetView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * attrs and defStyle are ignored, and the widget id is fixed at 1.
	 */
	public FrameRahmenWidgetView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context);
		init(1);
	}

	/**
	 * Opens the photo selection screen for the given widget id, using the given context as it is.
	 */
	public static void fillWidgetPanel(Context context, int widget_id) {
		Intent intent = new Intent(context, SelectPhotoHideActivity.class);
		intent.putExtra(EXTRA_WIDGET_ID, widget_id);
		context.startActivity(intent);
	}

	private void init(int widget_id) {
		Context context = getContext();
		this.widget_id = widget_id;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this as root attaches the layout's children directly to this view.
		mView = inflater.inflate(2131558928, this);

		View view = mView.findViewById(2131362468);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fillWidgetPanel(getContext(), FrameRahmenWidgetView.this.widget_id);
			}
		});

		factory = new PhotoWidgetFactory(context);
		
		// Must run after factory is set, since setWidgetId reads the record through it.
		setWidgetId(this.widget_id);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Registered on each attach and not exported, so only broadcasts from this app reach it.
		ContextCompat.registerReceiver(getContext(), updateWidget, new IntentFilter(ACTION_SHOW_RAHMEN_UPDATE_EVENT), ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Unregister failures, such as for a receiver that was never registered, are swallowed.
		try {
			getContext().unregisterReceiver(updateWidget);
		} catch (Exception e) {
			// ignore
		}
	}

	public void setWidgetId(int widget_id) {
		this.widget_id = widget_id;
		PhotoWidgetInfo info = factory.getPhotoWidgetInfo(widget_id);
		// A missing record leaves the current image in place.
		if (info != null) {
			showSavePhoto(info);
		} 
	}

	public static PhotoWidgetFactory getFactory(FrameRahmenWidgetView rahmen) {
		return rahmen.factory;
	}

	public static int getWidgetId(FrameRahmenWidgetView rahmen) {
		return rahmen.widget_id;
	}

	/**
	 * Shows the image at the first saved path. An empty list or a null or empty path falls back to
	 * the frame resource for the widget name, which is 0 for unknown names.
	 */
	public void showSavePhoto(PhotoWidgetInfo info) {
		String filePath = null;

		try {
			filePath = info.getFilePathList().get(0);
		} catch (IndexOutOfBoundsException e) {
		}
		
		ImageView mPhotoView = (ImageView) mView.findViewById(2131363074);
		
		if (filePath == null || filePath.equals("")) {
			int resource = CropPhotoActivity.getCutEdgeResource(info
					.getWidgetName())[0];
			mPhotoView.setImageResource(resource);
		
		} else {
			
			Bitmap mBitmap = FileUtil.getRahmenBitmap(getContext(), filePath);
			mPhotoView.setImageBitmap(mBitmap);
		}
	}

	/**
	 * Every attached view receives each update broadcast and reloads its own record, so views for
	 * other widgets simply redraw unchanged.
	 */
	private BroadcastReceiver updateWidget = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& TextUtils.equals(intent.getAction(),
							ACTION_SHOW_RAHMEN_UPDATE_EVENT)) {
				PhotoWidgetFactory factory = FrameRahmenWidgetView
						.getFactory(FrameRahmenWidgetView.this);
				int widgetId = FrameRahmenWidgetView
						.getWidgetId(FrameRahmenWidgetView.this);
				PhotoWidgetInfo wInfo = factory.getPhotoWidgetInfo(widgetId);
				if (wInfo != null) {
					showSavePhoto(wInfo);
				}
			}
		}
	};

	@Override
	public void setTextVisibility(boolean visible) {

	}

	@Override
	public float getScaleToResize() {
		return 1;
	}

	@Override
	public boolean shouldTextBeVisible() {
		return false;
	}

	@Override
	public void setIconVisible(boolean visible) {

	}

	@Override
	public String getTitle() {
		return getContext().getString(2131952036);
	}

	@Override
	public Drawable getIcon() {
		return null;
	}
	
	@Override
	public void setForceHideDot(boolean forceHide) {
	}

	@Override
	@NonNull
	public DragDrawable prepareDrawDragView() {
		// The drag image is a new ResourceCloser built with argument 1, not a render of this view.
		return new ResourceCloser(1);
	}

	@Override
	public void getSourceVisualDragBounds(Rect bounds) {
		// Source drag bounds are the same as the workspace bounds.
		getWorkspaceVisualDragBounds(bounds);
	}

	@Override
	public ObjectAnimator createTextAlphaAnimator(boolean fadeIn) {
		return null;
	}
	
	public void startBounce() {
	}

	@Override
	public void stopBounce() {
	}
	
}
