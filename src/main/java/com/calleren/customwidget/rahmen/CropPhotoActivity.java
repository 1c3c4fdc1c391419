/*
 * Lets the user position a chosen photo and bakes it into a frame image for a photo widget.
 * onCreate needs the photo URI and a stored widget record, and otherwise closes at once; the
 * record's widget name picks a frame and mask pair. On confirm, the photo region under the mask is
 * cut out, masked, overlaid with the frame and saved as a file that replaces the widget's first
 * image, and a broadcast tells the widget views to reload. Both buttons close the screen.
 */
package com.calleren.customwidget.rahmen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calleren.customwidget.rahmen.util.FileUtil;
import com.calleren.customwidget.rahmen.util.MySurfaceView;
import com.calleren.customwidget.rahmen.util.PhotoWidgetFactory;
import com.calleren.customwidget.rahmen.util.PhotoWidgetInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CropPhotoActivity extends Activity {
	private Uri uri;

	private MySurfaceView view;
	private int widgetId;
	private PhotoWidgetFactory factory;
	/**
	 * Frame drawable, shown as the preview and drawn over the result.
	 */
	private int icon;
	/**
	 * Mask drawable whose opaque pixels are erased from the photo.
	 */
	private int cutedge;

	private PhotoWidgetInfo wInfo;

	private View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			// Confirm button: a region the size of the mask is cut from the centre of the rendered
			// surface. For an 800 by 600 surface and a 400 by 300 mask the crop starts at (200,
			// 150), so the surface must be at least as large as the mask.
			case 2131361846:
				Bitmap cutEgdeBmp = BitmapFactory.decodeResource(
						getResources(), cutedge);
				Bitmap srcPhoto = view.getSurfaceViewBitmap();

				Bitmap merged_screen = Bitmap.createBitmap(srcPhoto,
						(srcPhoto.getWidth() - cutEgdeBmp.getWidth()) / 2,
						(srcPhoto.getHeight() - cutEgdeBmp.getHeight()) / 2,
						cutEgdeBmp.getWidth(), cutEgdeBmp.getHeight());
				Bitmap temp = mergeMask(merged_screen, cutEgdeBmp, new Rect(0,
						0, cutEgdeBmp.getWidth(), cutEgdeBmp.getHeight()));
				Bitmap Frame = BitmapFactory.decodeResource(getResources(),
						icon);

				// The result takes the frame's size, and the masked photo is drawn at the origin
				// beneath the frame.
				Bitmap resultImage = Bitmap.createBitmap(Frame.getWidth(),
						Frame.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(resultImage);
				canvas.drawBitmap(temp, new Matrix(), null);
				canvas.drawBitmap(Frame, new Matrix(), null);

				String result = FileUtil.saveBitmap(CropPhotoActivity.this,
						resultImage);

				List<String> filePathList = wInfo.getFilePathList();

				// Only the first path is replaced, and its old file is deleted; an empty list gets
				// the new path appended.
				if (filePathList.size() > 0) {
					String filePath = filePathList.get(0);
					FileUtil.deleteRahmenImage(CropPhotoActivity.this, filePath);
					filePathList.set(0, result);
				} else {
					filePathList.add(result);
				}
				wInfo.setFilePathList(filePathList);
				factory.saveWidgetInfo(wInfo);

				Intent intentRahmen = new Intent(
						FrameRahmenWidgetView.ACTION_SHOW_RAHMEN_UPDATE_EVENT);
				// Limited to the launcher package, where FrameRahmenWidgetView registers its
				// non-exported receiver.
				intentRahmen.setPackage("com.calleren.launcher");
				CropPhotoActivity.this.sendBroadcast(intentRahmen);

				// All bitmaps are recycled after saving; merged_screen was already recycled inside
				// mergeMask.
				if (!cutEgdeBmp.isRecycled()) {
					cutEgdeBmp.recycle();
				}
				if (temp != null && !temp.isRecycled()) {
					temp.recycle();
				}
				if (!Frame.isRecycled()) {
					Frame.recycle();
				}
				if (resultImage != null && !resultImage.isRecycled()) {
					resultImage.recycle();
				}
				break;
			case 2131362059:
				break;
			}
			// Reached for either button, so the cancel button just closes the screen.
			CropPhotoActivity.this.finish();
		}

		// Draws bmp into a new ARGB bitmap, then draws the mask stretched over it with DST_OUT.
		// This scales each destination alpha by one minus the mask alpha, so the mask's opaque
		// areas become transparent. bmp is recycled on success and callers must not reuse it; null
		// or recycled inputs return bmp untouched.
		private Bitmap mergeMask(Bitmap bmp, Bitmap square, Rect src) {
			if (bmp == null || square == null || square.isRecycled()) {
				return bmp;
			}
			int bWidth = bmp.getWidth();
			int bHeight = bmp.getHeight();

			Bitmap resBitmap = Bitmap.createBitmap(bWidth, bHeight,
					Bitmap.Config.ARGB_8888);

			Canvas myCanvas = new Canvas(resBitmap);
			Paint paint = new Paint();
			int sWdith = square.getWidth();
			int sHeight = square.getHeight();

			Rect mRect = new Rect(0, 0, bWidth, bHeight);
			myCanvas.drawBitmap(bmp, new Rect(0, 0, bWidth, bHeight), src, paint);

			Rect photoRect = new Rect(0, 0, sWdith, sHeight);

			resBitmap.setHasAlpha(true);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			myCanvas.drawBitmap(square, photoRect, mRect, paint);

			if (!bmp.isRecycled()) {
				bmp.recycle();
			}
			return resBitmap;
		}
	};

	/**
	 * Maps a widget name to {frame, mask} resource ids; any other name leaves both at 0.
	 */
	public static int[] getCutEdgeResource(String widget) {
		int[] resut = new int[2];

		if (widget.equals("Love")) {
			resut[0] = 2131231951;
			resut[1] = 2131231952;
		} else if (widget.equals("Frame")) {
			resut[0] = 2131231953;
			resut[1] = 2131231954;
		}
		return resut;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131558926);

		uri = getIntent().getData();
		if (uri == null) {
			finish();
			return;
		}

		widgetId = getIntent().getIntExtra(
				FrameRahmenWidgetView.EXTRA_WIDGET_ID, 0);

		factory = new PhotoWidgetFactory(CropPhotoActivity.this);
		wInfo = factory.getPhotoWidgetInfo(widgetId);

		if (wInfo == null) {
			finish();
			return;
		}

		int[] cutResource = getCutEdgeResource(wInfo.getWidgetName());
		icon = cutResource[0];
		cutedge = cutResource[1];

		view = (MySurfaceView) findViewById(2131363077);
		((ImageView) findViewById(2131363074)).setImageResource(icon);
		((Button) findViewById(2131361846)).setOnClickListener(listener);
		((Button) findViewById(2131362059)).setOnClickListener(listener);

		view.setMinScale(0);
		view.setImageUri(uri);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports pause and resume to the Umeng analytics agent so session time is tracked.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
