/*
 * Plain holder for one contact widget's id, display name, phone number and photo path, passed
 * between ContactWidgetFactory, ContactWidget and ContactsSelectActivity; nothing is checked, and
 * unset strings stay null.
 */
package com.calleren.customwidget.contact;

public class ContactWidgetInfo {
    private int widgetId;
    private String widgetName;
    private String contactNum;
    private String filePath;

    public String getContactNum() {
        return contactNum;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getWidgetId() {
        return widgetId;
    }

    public String getWidgetName() {
        return widgetName;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetName(String widgetName) {
        this.widgetName = widgetName;
    }

}
