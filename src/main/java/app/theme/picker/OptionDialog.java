package app.theme.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.android.wallpaper.module.WallpaperSetter;

import picker.DestinationCallback;

/**
 * The "set wallpaper on" dialog: one button a destination (WallpaperSetter.DEST_*, the button's
 * index). A live wallpaper can't go to the lock screen alone, so it gets no lock-screen button. A
 * button tells callback its destination and dismisses the dialog (DialogClickListener); on
 * dismissal callback hears whether a destination was chosen.
 */
public class OptionDialog extends DialogFragment {
    public DestinationCallback callback;
    public boolean liveWallpaper;
    public boolean optionChosen;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] labels = {"Home screen", "Lock screen", "Home and lock screens"};
        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < labels.length; i++) {
            if (liveWallpaper && i == WallpaperSetter.DEST_LOCK_SCREEN) {
                continue;
            }
            Button button = new Button(requireContext());
            button.setText(labels[i]);
            button.setOnClickListener(new DialogClickListener(this, i));
            buttons.addView(button);
        }
        return new AlertDialog.Builder(requireActivity()).setView(buttons).create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onToggle(optionChosen);
        }
    }
}
