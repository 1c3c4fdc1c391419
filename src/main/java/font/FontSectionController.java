/*
 * Builds the font section of the picker and stores the chosen font. createView fills entries with
 * each font in four styles, first the four built-in families and then every row of the user-fonts
 * database in appName order, and adds one radio button per entry, drawn in that entry's typeface.
 * onCheckedChanged maps the checked button back to its entry, stores the entry's value as the font
 * preference, refreshes the label typeface of the shared device profile and, when a Launcher is
 * the model's callback, stops the loader and makes the launcher reload on resume. Both methods
 * share entries, so they must use the same list of buttons.
 */
package font;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.wallpaper.picker.SectionView;
import com.calleren.launcher.AppContextHolder;
import com.calleren.launcher.DeviceProfile;
import com.calleren.launcher.Launcher;
import com.calleren.launcher.LauncherHost;
import com.calleren.launcher.R;
import com.calleren.launcher.UserFontsDbHelper;

import app.wallpaper.picker.SectionController;
import app.wallpaper.picker.SectionNavigator;
import fonts.FontEntry;
import fonts.FontLoader;

import java.util.ArrayList;

/**
 * The font section of the customization picker: the fonts the font preference offers, the
 * built-in families and the fonts the font scan keeps in the user-fonts database, each in its
 * styles and shown in its own typeface. The one chosen is the font preference
 * ("pref_theme_select_font"), whose typeface the launcher's labels take.
 */
public final class FontSectionController implements SectionController, RadioGroup.OnCheckedChangeListener {
    /**
     * Each family is offered in these four styles, so the four built-in families alone give 16
     * entries and each database row adds four more.
     */
    private static final String[] STYLES = {"NORMAL", "BOLD", "ITALIC", "BOLD_ITALIC"};

    public final FontRepository repository;
    public final SectionNavigator navigator;
    /**
     * Index i holds the font of the radio button with id i + 1; onCheckedChanged looks entries up
     * by checkedId - 1, so the list must match the buttons createView built last.
     */
    public final ArrayList<FontEntry> entries = new ArrayList<>();

    public FontSectionController(FontRepository repository, SectionNavigator navigator) {
        this.repository = repository;
        this.navigator = navigator;
    }

    @Override
    public SectionView createView(Context context) {
        SectionView view = (SectionView) LayoutInflater.from(context).inflate(R.layout.font_section_view, null);
        RadioGroup group = view.findViewById(R.id.font_options);
        // Cleared first so that building the view again doesn't append a second copy and leave
        // entries longer than the buttons.
        entries.clear();
        for (String family : new String[] {"DEFAULT", "MONOSPACE", "SERIF", "SANS_SERIF"}) {
            addStyles(null, "system", null, family);
        }
        SQLiteDatabase db = new UserFontsDbHelper(repository.context).getReadableDatabase();
        try (Cursor c = db.query(UserFontsDbHelper.TABLE, new String[] {"appName", "pkgName", "FontName", "path"},
                null, null, null, null, "appName")) {
            while (c.moveToNext()) {
                // The query asks for appName, pkgName, FontName and path, so indices 0 to 3 are
                // passed as package, app, path and family in the order addStyles takes them.
                addStyles(c.getString(1), c.getString(0), c.getString(3), c.getString(2));
            }
        } finally {
            // The database is closed even when the query or a read throws.
            db.close();
        }
        String current = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_theme_select_font", "DEFAULT;NORMAL;system;null;null;");
        for (int i = 0; i < entries.size(); i++) {
            FontEntry entry = entries.get(i);
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(entry.label);
            button.setTypeface(FontLoader.loadTypeface(context, entry.filePath, entry.styleName, entry.familyName,
                    entry.packageName, entry.assetPath, null));
            group.addView(button);
            // Only an exact match of the stored value checks a button; an unknown value leaves
            // none checked.
            if (entry.getValue().equals(current)) {
                group.check(i + 1);
            }
        }
        // The listener is added after the initial check, so checking the current font doesn't
        // write the preference back.
        group.setOnCheckedChangeListener(this);
        return view;
    }

    private void addStyles(String packageName, String appName, String path, String family) {
        for (String style : STYLES) {
            entries.add(new FontEntry(packageName, appName, path, family, style));
        }
    }

    /** Keeps the chosen font; the launcher's labels take it when it shows them again. */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Context context = group.getContext();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pref_theme_select_font", entries.get(checkedId - 1).getValue()).apply();
        AppContextHolder app = AppContextHolder.instance;
        if (app != null) {
            DeviceProfile profile = (DeviceProfile) app.profileHolder.profile;
            // FontLoader reads the preference just stored: apply() updates the in-memory
            // preferences at once, even though the write to disk comes later.
            profile.labelTypeface = FontLoader.getTypeface(context);
            profile.labelTypefaceStyle = FontLoader.getTypefaceStyle(context);
            LauncherHost launcher = app.model.mCallbacks != null ? app.model.mCallbacks.get() : null;
            if (launcher instanceof Launcher) {
                app.model.stopLoader(true);
                ((Launcher) launcher).onResumeNeedsLoad = true;
            }
        }
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void release() {
    }
}
