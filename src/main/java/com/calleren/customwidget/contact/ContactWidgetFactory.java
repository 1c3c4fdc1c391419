/*
 * Persists each contact widget's name, number and photo path as one semicolon-joined string in the
 * preferences file named by CONTACT_SHARE_PRE, keyed by the widget id written as text. Reads use
 * the SharedPreferences opened in the constructor; saves and removals go through PrefsHelper with
 * the same file name. ContactsSelectActivity saves entries, and ContactWidget reads them.
 */
package com.calleren.customwidget.contact;

import android.content.Context;
import android.content.SharedPreferences;

import com.calleren.customwidget.rahmen.util.FileUtil;
import com.calleren.launcher.LauncherApplication;

import prefs.PrefsHelper;

@Deprecated
public class ContactWidgetFactory {
    private SharedPreferences shared;
    private static String CONTACT_SHARE_PRE = "contact_share_pre";

    public ContactWidgetFactory(Context context) {
        shared = context.getSharedPreferences(CONTACT_SHARE_PRE, Context.MODE_MULTI_PROCESS);
    }

    public void deleteWidgetInfo(Context context, int widgetId) {
        // Read before removing, because the photo path is still needed after the entry is gone;
        // with no entry, only the removal happens.
        ContactWidgetInfo info = getContactWidgetInfo(widgetId);
        // The key is the id as text; for example, widget 7 is stored under "7".
        PrefsHelper.getInstance(LauncherApplication.instance).remove(CONTACT_SHARE_PRE, widgetId + "");
        if (info == null) {
            return;
        }
        String path = info.getFilePath();
        FileUtil.deleteRahmenImage(context, path);
    }

    public void saveWidgetInfo(ContactWidgetInfo info) {
        String name = info.getWidgetName();
        String number = info.getContactNum();
        String path = info.getFilePath();
        int id = info.getWidgetId();
        // Stored as "name;number;path;"
        StringBuffer sb = new StringBuffer();
        sb.append(name).append(";").append(number).append(";").append(path);
        sb.append(";");
        PrefsHelper.getInstance(LauncherApplication.instance).putString(CONTACT_SHARE_PRE, id + "", sb.toString());
    }

    public ContactWidgetInfo getContactWidgetInfo(int widgetId) {
        String info = shared.getString(widgetId + "", "");
        if (!info.equals("")) {
            ContactWidgetInfo widgetInfo = new ContactWidgetInfo();
            widgetInfo.setWidgetId(widgetId);
            String infoString[] = (info.endsWith(";") ? info.substring(0, info.length() - 1) : info).split(";", -1);
            // The closing ';' is dropped and empty fields are kept. "Ann;555;/p.png;" and
            // "Ann;555;;" both give 3 parts.
            if (infoString == null || infoString.length != 3) {
                return null;
            }
            widgetInfo.setWidgetName(infoString[0]);
            widgetInfo.setContactNum(infoString[1]);
            widgetInfo.setFilePath(infoString[2]);
            return widgetInfo;
        }
        return null;
    }
}
