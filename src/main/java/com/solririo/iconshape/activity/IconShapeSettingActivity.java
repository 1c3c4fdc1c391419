package com.solririo.iconshape.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.android.customization.model.color.ToggleCheckedListener;
import com.calleren.launcher.R;

import java.util.ArrayList;

import adaptiveicon.ShapePickerState;
import app.iconshape.binding.IconShapeSettingBinding;
import app.model.folder.LauncherItem;
import iconshape.settings.IconShapeClickListener;
import iconshape.settings.IconShapeLoadTask;
import prefs.PrefsHelper;

/**
 * The icon shape settings screen: a "use icon shape" switch above a preview of some launcher
 * icons. The installed icons are loaded on a worker thread (IconShapeLoadTask mode 0), then each
 * preview is reshaped (mode 1) whenever the switch changes (ToggleCheckedListener kind 1).
 */
public class IconShapeSettingActivity extends AppCompatActivity {
    /** The items shown in the preview; the load task reads their intents and bundled icons. */
    public static final ArrayList<LauncherItem> previewItems = new ArrayList<>();

    /** Icons of the installed apps, in previewItems order (filled by IconShapeLoadTask mode 0). */
    public final ArrayList<Bitmap> loadedIcons = new ArrayList<>();
    /** The bundled icon of every preview item, the fallback of the reshape pass. */
    public final ArrayList<Bitmap> defaultIcons = new ArrayList<>();

    public final ShapePickerState shapePickerState = new ShapePickerState();
    public IconShapeSettingBinding binding;
    /** Set by the reshape pass (IconShapeLoadTask mode 1). */
    public boolean processing;
    /** Set when the switch is toggled. Nothing in the code reads it. */
    public boolean settingsChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_icon_shape_setting);

        // Every preview item needs a default icon: the reshape pass falls back to it
        for (LauncherItem item : previewItems) {
            defaultIcons.add(item.icon);
        }

        binding.enableSwitch.setChecked(PrefsHelper.getInstance(this).getBoolean(PrefsHelper.getPrefsName(this), "use_icon_shape", false));
        binding.enableSwitch.setOnCheckedChangeListener(new ToggleCheckedListener(this, 1));
        // Tapping the switch's row toggles the switch; the back button closes the screen
        ((View) binding.enableSwitch.getParent()).setOnClickListener(new IconShapeClickListener(this, 1));
        View back = findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(new IconShapeClickListener(this, 0));
        }

        new Thread(new IconShapeLoadTask(this, 0)).start();
    }

    /** Called on the worker thread once loadedIcons is filled. */
    public void onIconsLoaded() {
        refreshPreview();
    }

    /** Reshapes the preview icons on a worker thread; each result is posted back to the UI thread. */
    public void refreshPreview() {
        new Thread(new IconShapeLoadTask(this, 1)).start();
    }
}
