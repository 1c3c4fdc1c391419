/*
 * Shows a dialog that sets a primary and a secondary action for a dock item, each shown on a
 * button. The settings are kept in one preference string split on "::". showDialog reads it, fills
 * the index, class name and intent URI fields for this item, and labels the buttons through
 * getItemLabel. When hasSavedState is set, the fields already held are used instead of reloaded;
 * the flag is cleared on each show. Button clicks and saving go to listener objects that receive
 * this dialog, and for saving also the parsed entries.
 */
package com.calleren.launcher;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.ironsource.sdk.mediation.R;
import com.gardera.launcher.model.data.ItemInfo;

import java.net.URISyntaxException;

public final class DockAppDialog {
    public Button primaryButton;
    public Button secondaryButton;
    public AlertDialog dialog;
    public ItemInfo item;
    public Launcher launcher;
    public ArrayAdapter itemAdapter;
    /**
     * Position of the primary action in itemAdapter. secondaryIndex plays the same role for the
     * secondary button.
     */
    public int primaryIndex;
    public int secondaryIndex;
    public String primaryClass;
    public String secondaryClass;
    public String primaryIntentUri;
    public String secondaryIntentUri;
    /**
     * When true, showDialog keeps the index, class and URI fields as they are instead of rereading
     * preferences.
     */
    public boolean hasSavedState;

    /**
     * Position 6 returns the third part of the split class name. Position 7 returns the shortcut
     * name stored in the intent URI. Any other position returns the adapter entry, and so do 6 and
     * 7 when their data is missing. If the URI cannot be parsed and the adapter has no entry at
     * that position, the result is null.
     */
    public final CharSequence getItemLabel(int position, boolean primary) {
        String componentName;
        String intentUri;
        if (primary) {
            componentName = primaryClass;
            intentUri = primaryIntentUri;
        } else {
            componentName = secondaryClass;
            intentUri = secondaryIntentUri;
        }
        if (position == 6) {
            String[] temp = com.bumptech.glide.LauncherUtils2Kt.splitComponents(componentName);
            if (temp != null) {
                return temp[2];
            }
        } else if (position == 7) {
            String shortcutName = null;
            try {
                shortcutName = Intent.parseUri(intentUri, 0).getStringExtra("shortcut_extra_name");
                if (shortcutName == null) {
                    return (CharSequence) itemAdapter.getItem(position);
                }
            } catch (URISyntaxException e) {
                try {
                    return (CharSequence) itemAdapter.getItem(position);
                } catch (IndexOutOfBoundsException ignored) {
                }
            }
            return shortcutName;
        }
        return (CharSequence) itemAdapter.getItem(position);
    }

    /**
     * Does nothing until showDialog has created itemAdapter.
     */
    public final void updateSecondaryLabel(int position) {
        if (itemAdapter != null) {
            CharSequence label = getItemLabel(position, false);
            secondaryButton.setText(label);
        }
    }

    /**
     * A null label makes the method fall back to the label at position 0.
     */
    public final void updatePrimaryLabel(int position) {
        if (itemAdapter != null) {
            CharSequence label = getItemLabel(position, true);
            if (label != null) {
                primaryButton.setText(label);
            } else {
                updatePrimaryLabel(0);
            }
        }
    }

    public final void showDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(launcher, 2132017533);
        ViewGroup root = (ViewGroup) LayoutInflater.from(builder.getContext()).inflate(2131558611, null);
        builder.setView(root);
        // Folders and other items get different default titles when their own title is null or
        // empty.
        if (item instanceof FolderInfo2) {
            if (item.title == null || item.title.equals("")) {
                builder.setTitle(2131952014);
            } else {
                builder.setTitle(item.title);
            }
        } else {
            if (item.title == null || item.title.equals("")) {
                builder.setTitle(2131951930);
            } else {
                builder.setTitle(item.title);
            }
        }
        primaryButton = root.findViewById(2131362292);
        secondaryButton = root.findViewById(2131362290);
        itemAdapter = ArrayAdapter.createFromResource(launcher, 2130903093, android.R.layout.simple_spinner_item);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(launcher);
        String dockActions = sharedPrefs.getString("pref_dock_app_up_and_down", null);
        String[] actions = null;
        if (dockActions != null) {
            actions = dockActions.split("::");
        }
        // Fresh defaults: position 0, the placeholder class "null_string", and an intent that
        // opens Launcher. Saved entries for this item override them.
        if (!hasSavedState) {
            primaryIndex = 0;
            secondaryIndex = 0;
            primaryClass = "null_string";
            secondaryClass = "null_string";
            primaryIntentUri = new Intent(launcher, Launcher.class).toURI();
            secondaryIntentUri = new Intent(launcher, Launcher.class).toURI();
            if (actions != null) {
                String id = item.id + "";
                if (id != null) {
                    // The labels are reset to position 0 first, so an item with no saved entry
                    // still shows defaults.
                    updatePrimaryLabel(0);
                    updateSecondaryLabel(0);
                    // Saved entries come in groups of five: item id, slot ("3" or "4"), action index, class name, intent URI
                    for (int i = 0; i < actions.length; i += 5) {
                        if (actions[i].equals(id)) {
                            // An unparsable code becomes position 0. For item id 12, a group such
                            // as 12, 4, code, class, URI fills the secondary fields. The loop
                            // reads up to i + 4, so the array length must be a multiple of five.
                            int index = com.bumptech.glide.LauncherUtils2Kt.parseActionCode(actions[i + 2]);
                            if (index == -1) {
                                index = 0;
                            }
                            if (actions[i + 1].equals("3")) {
                                primaryIndex = index;
                                primaryClass = actions[i + 3];
                                primaryIntentUri = actions[i + 4];
                                updatePrimaryLabel(index);
                            } else if (actions[i + 1].equals("4")) {
                                secondaryIndex = index;
                                secondaryClass = actions[i + 3];
                                secondaryIntentUri = actions[i + 4];
                                updateSecondaryLabel(index);
                            }
                        }
                    }
                }
            } else {
                updatePrimaryLabel(0);
                updateSecondaryLabel(0);
            }
        } else {
            updatePrimaryLabel(primaryIndex);
            updateSecondaryLabel(secondaryIndex);
        }
        // The flag is cleared so that the next show reloads from preferences unless it is set
        // again first.
        hasSavedState = false;
        primaryButton.setOnClickListener(new AppChooserClickListener(this, 0));
        secondaryButton.setOnClickListener(new AppChooserClickListener(this, 1));
        // The save listener receives the parsed entries, which are null when no preference was
        // stored.
        builder.setNegativeButton(R.string.cancel, new DialogPositiveListener(this, 1))
                .setPositiveButton(2131951848, new DockSaveClickListener(this, actions));
        dialog = builder.create();
        Drawable background = builder.getBackground();
        // The corner radius is applied only when the builder's background is a
        // MaterialShapeDrawable.
        if (background instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shapeDrawable = (MaterialShapeDrawable) background;
            float cornerRadius = launcher.getResources().getDimension(2131167173);
            shapeDrawable.setCornerSize(cornerRadius);
        }
        dialog.show();
    }
}
