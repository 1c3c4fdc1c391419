/*
 * Keeps one string per widget in a multi-process shared preferences file, keyed by the widget id
 * in decimal. saveWidgetInfo writes that string, getPhotoWidgetInfo parses it back into a
 * PhotoWidgetInfo, and deleteWidgetInfo removes it and deletes each listed image.
 */
package com.calleren.customwidget.rahmen.util;

import app.util2.MathStringUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PhotoWidgetFactory {

	private static String RAHMEN_SHARE_PRE = "rahmen_share_pre";
	private SharedPreferences shared;

	public PhotoWidgetFactory(Context context) {
		shared = context.getSharedPreferences(RAHMEN_SHARE_PRE, Context.MODE_MULTI_PROCESS);
	}

	public void deleteWidgetInfo(Context context, int widgetId) {
		// The record is read before removal, because its path list is needed afterwards to delete
		// the files.
		PhotoWidgetInfo info = getPhotoWidgetInfo(widgetId);
		shared.edit().remove("" + widgetId).commit();
		if (info == null) {
			return;
		}

		List<String> listPath = info.getFilePathList();
		if (listPath == null) {
			return;
		}

		for (int i = 0; i < listPath.size(); i++) {
			FileUtil.deleteRahmenImage(context, listPath.get(i));
		}
	}

	public PhotoWidgetInfo getPhotoWidgetInfo(int widgetId) {
		String imagePath = shared.getString(widgetId + "", "");
		int startIndex = imagePath.lastIndexOf("|");
		if (imagePath.equals("")) {
			return null;
		}
		PhotoWidgetInfo info = new PhotoWidgetInfo();
		info.setWidgetId(widgetId);
		String packageName = "";
		// With no separator (-1) the whole string is the name, and with one only at index 0 the
		// name follows it. In both cases the path list stays empty.
		if (startIndex <= 0) {
			packageName = imagePath.substring(startIndex + 1);
		} else {
			packageName = imagePath.substring(startIndex + 1);
			imagePath = imagePath.substring(0, startIndex);
			String[] strings = imagePath.split("\\|");
			List<String> list = new ArrayList<String>();
			// The loop starts at 1 to skip the empty piece that comes before the leading
			// separator.
			for (int i = 1; i < strings.length; i++) {
				list.add(strings[i]);
			}
			info.setFilePathList(list);
		}
		info.setWidgetName(packageName);
		return info;
	}

	public void saveWidgetInfo(PhotoWidgetInfo info) {
		List<String> listPath = info.getFilePathList();
		String packageName = info.getWidgetName();
		String imagePath = "|";
		int widgetId = info.getWidgetId();
		for (int i = 0; i < listPath.size(); i++) {
			imagePath = MathStringUtils.proportion11(MathStringUtils.builderWith(imagePath), listPath.get(i), "|");
		}

		imagePath = MathStringUtils.concatenate(imagePath, packageName);
		shared.edit().putString(widgetId + "", imagePath).commit();
	}
}
