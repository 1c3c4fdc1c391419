package app.theme.picker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Shows the string of its "message" argument; OK reports the "destination" argument back to the
 * target fragment with the target request code.
 */
public class ErrorDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = requireArguments();
        return new AlertDialog.Builder(requireActivity())
                .setMessage(args.getInt("message"))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Fragment target = getTargetFragment();
                    if (target != null) {
                        target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                                new Intent().putExtra("destination", args.getInt("destination")));
                    }
                })
                .create();
    }
}
