package app.theme.picker;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.calleren.launcher.setting.sub.PreferenceClickListener;

/**
 * Confirmation dialog for a picker fragment: shows the "title" and "message" arguments; the
 * positive button calls onConfirm of the target fragment (a ClickRelay), cancel only closes.
 */
public class SearchFilter extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(requireContext())
                .setTitle(args != null ? args.getCharSequence("title") : null)
                .setMessage(args != null ? args.getCharSequence("message") : null)
                .setPositiveButton(android.R.string.ok, new PreferenceClickListener(this, 4))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
