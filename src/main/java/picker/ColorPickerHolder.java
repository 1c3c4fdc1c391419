package picker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.colorpicker.ui.ColorPickerPalette;

/**
 * Color dialog with a palette of swatches. The "colors" and "selected_color" arguments fill it,
 * "show_alpha" lets the custom picker edit alpha. A picked color goes to the listener and closes
 * the dialog.
 */
public class ColorPickerHolder extends DialogFragment {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public int selectedColor;
    public int[] paletteColors;
    public boolean showAlpha;
    public ColorPickerPalette palette;
    public OnColorSelectedListener listener;
    /**
     * Recently picked colors, newest first, when the dialog keeps a pick history: a color picked
     * in the custom picker is then saved ahead of them ("colorpicker.selected.recent_colors").
     */
    public int[] recentColors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            paletteColors = args.getIntArray("colors");
            selectedColor = args.getInt("selected_color");
            showAlpha = args.getBoolean("show_alpha");
        }
        if (savedInstanceState != null) {
            selectedColor = savedInstanceState.getInt("selected_color", selectedColor);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        palette = new ColorPickerPalette(requireContext());
        palette.colorDialog = this;
        palette.drawPalette(selectedColor, paletteColors);
        return new AlertDialog.Builder(requireContext()).setView(palette).create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_color", selectedColor);
    }

    /** Hands the color to the listener (or a target fragment that is one) and closes. */
    public void applyColor(int color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
        if (getTargetFragment() instanceof OnColorSelectedListener) {
            ((OnColorSelectedListener) getTargetFragment()).onColorSelected(color);
        }
        if (getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }

    /** Opens the custom picker (colour field, hex entry) for selectedColor: ClickDispatcher kind 10. */
    public void showCustomPicker() {
        new app.ui.click.ClickDispatcher(palette, 10).onClick(palette);
    }
}
