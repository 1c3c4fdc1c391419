/*
 * A plain holder for one widget's record: its id, its name, and its image paths. The path list
 * starts empty rather than null.
 */
package com.calleren.customwidget.rahmen.util;

import java.util.ArrayList;
import java.util.List;

public class PhotoWidgetInfo {
	private List<String> filePathList = new ArrayList<String>();
	private String widgetName;
	private int widgetId;

	public List<String> getFilePathList() {
		return filePathList;
	}

	public int getWidgetId() {
		return widgetId;
	}

	public String getWidgetName() {
		return widgetName;
	}

	public void setFilePathList(List<String> filePathList) {
		this.filePathList = filePathList;
	}

	public void setWidgetId(int widgetId) {
		this.widgetId = widgetId;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}

}
