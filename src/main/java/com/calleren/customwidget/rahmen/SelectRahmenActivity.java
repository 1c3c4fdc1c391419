/*
 * An activity that shows a grid of frame styles and records the user's choice for one widget. A
 * caller launches it through startActivityWithWidgetId, which puts the widget id and a drop flag
 * into the intent. onCreate fills the list, then attaches the adapter that draws one cell per
 * entry and tags each cell with that entry. A tap reads the tag, saves the style name under the
 * widget id through PhotoWidgetFactory, broadcasts the id and flag, and finishes.
 */
package com.calleren.customwidget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleren.customwidget.rahmen.util.PhotoWidgetFactory;
import com.calleren.customwidget.rahmen.util.PhotoWidgetInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SelectRahmenActivity extends Activity {
	private List<RahmenWidgetType> list = new ArrayList<RahmenWidgetType>();
	private GridView grid;
	private SelectRahmenAdapter adapter;
	private float density;

	private void initData() {
		RahmenWidgetType love = new RahmenWidgetType();
		love.setType("Love");
		love.setIcon(R.drawable.frame_layer0);
		love.setSize("4X3");
		list.add(love);

		RahmenWidgetType frame = new RahmenWidgetType();
		frame.setType("Frame");
		frame.setIcon(R.drawable.frame_ground_item0);
		frame.setSize("4X3");
		list.add(frame);
	}

	/**
	 * These two extras are read back in the click handler, which falls back to 0 and false if they
	 * are absent.
	 */
	public static void startActivityWithWidgetId(Activity context, int widgetId, boolean isDropWidget) {
		Intent intent = new Intent(context, SelectRahmenActivity.class);
		intent.putExtra(FrameRahmenWidgetView.EXTRA_WIDGET_ID, widgetId);
		intent.putExtra(FrameRahmenWidgetView.EXTRA_IS_DROP_WIDGET, isDropWidget);
		context.startActivity(intent);
	}

	/**
	 * The new info has an empty path list, so the stored record keeps only the name, and putString
	 * replaces any earlier record for the same id.
	 */
	public void bulitWidget(String widgetName, int widgetId) {
		PhotoWidgetFactory factory = new PhotoWidgetFactory(this);
		PhotoWidgetInfo info = new PhotoWidgetInfo();
		info.setWidgetId(widgetId);
		info.setWidgetName(widgetName);
		factory.saveWidgetInfo(info);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rahmen_select_rahmen_activity);

		// The list is filled before the adapter is attached, so the grid's first layout already
		// sees both entries.
		initData();
		grid = (GridView) findViewById(R.id.frame_grid_layout);
		// Density is read before the adapter exists because getView uses it to size new cells.
		density = getResources().getDisplayMetrics().density;
		adapter = new SelectRahmenAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(listener);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tag is set in getView on every bind, so it holds this cell's current entry even
			// after the view has been recycled.
			RahmenWidgetType type = (RahmenWidgetType) view.getTag();
			String widgetName = type.getType();
			int widgetId = getIntent().getIntExtra(FrameRahmenWidgetView.EXTRA_WIDGET_ID, 0);
			boolean isDropWidget = getIntent().getBooleanExtra(FrameRahmenWidgetView.EXTRA_IS_DROP_WIDGET, false);
			// The record is committed before the broadcast is sent, and commit writes
			// synchronously.
			bulitWidget(widgetName, widgetId);
			Intent intent = new Intent(FrameRahmenWidgetView.ACTION_SELECT_RAHMEN_TO_PHOTO);
			intent.putExtra(FrameRahmenWidgetView.EXTRA_WIDGET_ID, widgetId);
			intent.putExtra(FrameRahmenWidgetView.EXTRA_IS_DROP_WIDGET, isDropWidget);
			// setPackage limits delivery of this broadcast to that one package.
			intent.setPackage("com.calleren.launcher");
			sendBroadcast(intent);
			finish();
		}
	};

	/**
	 * A display entry: the type string becomes the saved widget name, the icon is a drawable
	 * resource id, and size is the label shown under it.
	 */
	public class RahmenWidgetType {
		private String type;
		private int icon;
		private String size;

		public int getIcon() {
			return icon;
		}

		public String getSize() {
			return size;
		}

		public String getType() {
			return type;
		}

		public void setIcon(int icon) {
			this.icon = icon;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public void setType(String type) {
			this.type = type;
		}

	}

	public class SelectRahmenAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(SelectRahmenActivity.this).inflate(R.layout.rahmen_select_rahmen_item, parent, false);
				// Height becomes 100 dp in pixels, e.g. density 2.0 gives 200 px, and it is set
				// only on newly inflated cells.
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);

				view.setLayoutParams(params);
				view.getLayoutParams().height = (int) (getDensity(SelectRahmenActivity.this) * 100);

			}
			RahmenWidgetType type = list.get(position);
			ImageView imageView = (ImageView) view.findViewById(R.id.frame_img);
			imageView.setImageResource(type.getIcon());
			TextView size = (TextView) view.findViewById(R.id.frame_size);
			size.setText(type.getSize());
			view.setTag(type);
			return view;
		}
	}

	public static float getDensity(SelectRahmenActivity activity) {
		return activity.density;
	}

	/**
	 * Returns the activity's own list, not a copy, so changes through it show up in the grid.
	 */
	public static List getList(SelectRahmenActivity activity) {
		return activity.list;
	}
}
