/*
 * Lets the user pick a font from a single-choice dialog over every typeface and style drawn from
 * the system families and from font apps recorded in the UserFontsTable database. The entry list
 * is built lazily in onPrepareDialogBuilder and reused until forceReload is set. findValueIndex
 * maps currentValue onto that list, setValue persists the value and updates the summary, and
 * onDialogClosed applies the chosen entry. Instance state carries currentValue only when the
 * preference is not persistent.
 */
package com.calleren.launcher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.solririo.preferencelib.preferences.AppListAdapter;
import com.calleren.launcher.BackgroundTask;
import com.calleren.launcher.UserFontsDbHelper;

import fonts.FontEntry;
import fonts.FontLoader;

import java.util.ArrayList;
import java.util.List;

public class FontListPreference extends DialogPreference {

    public final Context context;
    /**
     * FontEntry objects in dialog order. The field is null until the dialog is first prepared, so
     * findValueIndex returns -1 before that.
     */
    public ArrayList fontEntries;
    public AppListAdapter adapter;
    public List pendingFonts;
    public int selectedIndex;

    public String currentValue;

    /**
     * Set to true to rebuild fontEntries and restart the background task on the next dialog; it is
     * cleared once the dialog is prepared.
     */
    public boolean forceReload = false;

    public FontListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored value is a semicolon-separated record and the summary shows its first three
        // fields. For example, the default DEFAULT;NORMAL;system;null;null; splits into five
        // fields (the trailing empty one is dropped) and yields DEFAULT[NORMAL][system]. A value
        // with fewer than five fields leaves the summary untouched.
        String currentFont = sp.getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
        if (currentFont != null && !currentFont.isEmpty()) {
            String[] data = currentFont.split(";");
            if (data != null && data.length >= 5) {
                StringBuffer current = new StringBuffer();
                if (data[0] != null) {
                    current.append(data[0]);
                }
                if (data[1] != null) {
                    current.append("[").append(data[1]).append("]");
                }
                if (data[2] != null) {
                    current.append("[").append(data[2]).append("]");
                }
                setSummary(current.toString());
            }
        }
    }

    public FontListPreference(Context context) {
        this(context, null);
    }

    public final int findValueIndex() {
        String sValue = currentValue;
        if (sValue != null && fontEntries != null && !fontEntries.isEmpty()) {
            if (fontEntries.size() != 0) {
                // Searches from the end, so if several entries share a value the last one wins. It
                // returns -1 when there is no current value, no entries yet, or no match.
                for (int i = fontEntries.size() - 1; i >= 0; i--) {
                    if (((FontEntry) fontEntries.get(i)).getValue().equals(sValue)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public final void setValue(String value) {
        currentValue = value;
        // The value is persisted even when it matches no entry. The summary changes only when a
        // matching entry is found, so before the list is built the constructor's summary stays.
        persistString(value);
        int index = findValueIndex();
        if (index >= 0) {
            String label = null;
            if (fontEntries != null && !fontEntries.isEmpty() && fontEntries.size() != 0) {
                label = ((FontEntry) fontEntries.get(index)).label;
            }
            setSummary(label);
        }
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public final void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // When restoring, a missing persisted value falls back to currentValue, which is still
        // null on first attach.
        setValue(restoreValue ? getPersistedString(currentValue) : (String)defaultValue);
    }

    @Override
    public final void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // The list is rebuilt only on first use, when it is empty, or when forceReload is set;
        // otherwise the earlier entries are reused.
        if (forceReload || fontEntries == null || fontEntries.isEmpty()) {
            FontLoader.getInstance();
            ArrayList fonts = new ArrayList<>();

            // Font apps as {appName, pkgName}; slot 0 is reserved for the built-in system fonts
            String[][] fontApps = null;
            SQLiteOpenHelper helper = new UserFontsDbHelper(context);
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
            } catch (SQLiteException e) {
                helper.close();
            }
            if (db != null) {
                // Grouping by appName gives one row per font app.
                Cursor cursor = db.query("UserFontsTable", new String[]{"appName", "pkgName"}, null, null,
                        "appName", null, null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    int count = cursor.getCount();
                    int appNameIndex = cursor.getColumnIndex("appName");
                    int pkgNameIndex = cursor.getColumnIndex("pkgName");
                    // Row 0 stays free for the system fonts, so app rows start at index 1 and the
                    // array has count + 1 rows.
                    fontApps = new String[count + 1][2];
                    int i = 1;
                    do {
                        fontApps[i][0] = cursor.getString(appNameIndex);
                        fontApps[i][1] = cursor.getString(pkgNameIndex);
                        i++;
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                helper.close();
                // With no font apps recorded, the array holds only the system slot. If the
                // database could not be opened, fontApps stays null and no entries are built.
                if (fontApps == null) {
                    fontApps = new String[1][2];
                }
                // The system slot gets no package name, so its entries carry a null pkgName.
                fontApps[0][0] = "system";
            }

            if (fontApps != null && fontApps.length > 0) {
                String[] styles = {"NORMAL", "BOLD", "ITALIC", "BOLD_ITALIC"};
                String[] extraStyles = {"Light", "Condensed", "Thin"};
                for (String[] fontApp : fontApps) {
                    String appName = fontApp[0];
                    String pkgName = fontApp[1];
                    if (appName == null) {
                        continue;
                    }

                    // Fonts of the app as {FontName, path}
                    String[][] appFonts = null;
                    if (appName.equals("system")) {
                        // The four built-in families have null paths, and each is later expanded
                        // into styles.
                        appFonts = new String[4][2];
                        appFonts[0][0] = "DEFAULT";
                        appFonts[1][0] = "MONOSPACE";
                        appFonts[2][0] = "SERIF";
                        appFonts[3][0] = "SANS_SERIF";
                    } else {
                        SQLiteOpenHelper fontHelper = new UserFontsDbHelper(context);
                        SQLiteDatabase fontDb = null;
                        try {
                            fontDb = fontHelper.getWritableDatabase();
                        } catch (SQLiteException e) {
                            fontHelper.close();
                        }
                        if (fontDb != null) {
                            // Each font app gets its own helper and query, closed once its rows
                            // are copied.
                            Cursor cursor = fontDb.query("UserFontsTable", new String[]{"FontName", "path"},
                                    "appName=?", new String[]{appName}, null, null, null);
                            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                                int count = cursor.getCount();
                                int fontNameIndex = cursor.getColumnIndex("FontName");
                                int pathIndex = cursor.getColumnIndex("path");
                                appFonts = new String[count][2];
                                int i = 0;
                                do {
                                    appFonts[i][0] = cursor.getString(fontNameIndex);
                                    appFonts[i][1] = cursor.getString(pathIndex);
                                    i++;
                                } while (cursor.moveToNext());
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                            fontHelper.close();
                        }
                    }

                    if (appFonts != null && appFonts.length > 0) {
                        for (String[] fontRow : appFonts) {
                            String fontName = fontRow[0];
                            String path = fontRow[1];
                            // Every font yields four base styles and SANS_SERIF yields three more,
                            // so the system slot alone gives 4 × 4 + 3 = 19 entries.
                            for (String style : styles) {
                                fonts.add(new FontEntry(pkgName, appName, path, fontName, style));
                            }
                            if (fontName.equals("SANS_SERIF")) {
                                for (String style : extraStyles) {
                                    fonts.add(new FontEntry(pkgName, appName, path, fontName, style));
                                }
                            }
                        }
                    }
                }
            }
            fontEntries = fonts;
        }
        // BackgroundTask is started whenever pendingFonts holds nothing yet or a reload was
        // forced. forceReload is cleared only after both checks, so one forced reload rebuilds
        // both.
        if (forceReload || pendingFonts == null || pendingFonts.isEmpty() || pendingFonts.size() == 0) {
            new BackgroundTask(this, 2).execute(new Integer[0]);
        }
        forceReload = false;
        // An empty list, for example after the database failed to open, aborts dialog preparation
        // with this exception.
        if (fontEntries == null || fontEntries.isEmpty()) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array.");
        }
        // A -1 from findValueIndex leaves no item checked.
        selectedIndex = findValueIndex();
        adapter = new AppListAdapter(this, 3);
        builder.setSingleChoiceItems(adapter, selectedIndex, new PreferenceClickListener(this, 0));
        // Clearing the positive button leaves the choice to the single-choice listener.
        builder.setPositiveButton(null, null);
    }

    @Override
    public final void onDialogClosed(boolean z) {
        super.onDialogClosed(z);
        // Only a positive close with a chosen index applies a value, and the change listener can
        // still reject it before setValue persists it.
        if (z && selectedIndex >= 0 && fontEntries != null && !fontEntries.isEmpty() && fontEntries.size() != 0) {
            String newValue = ((FontEntry) fontEntries.get(selectedIndex)).getValue();
            if (callChangeListener(newValue) && newValue != null) {
                setValue(newValue);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only an exact SavedState is unpacked; any other state, including null, goes straight to
        // the base class.
        if (state == null || !state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setValue(savedState.value);
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // A persistent preference restores its value from storage, so only a non-persistent one
        // needs currentValue in the saved state.
        if (isPersistent()) {
            return superState;
        }
        SavedState myState = new SavedState(superState);
        myState.value = currentValue;
        return myState;
    }

    public static class SavedState extends BaseSavedState {
        public String value;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source) {
            super(source);
            // Reads the value after the superclass data, matching the order writeToParcel uses.
            value = source.readString();
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.value);
        }
    }
}
