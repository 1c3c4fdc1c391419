/*
 * Answers a positive dialog button for several screens, with clickType deciding how the untyped
 * owner and payload are cast and used. Case 0 turns on the swipe-down gesture, case 1 requests
 * runtime permissions, case 2 starts a purchase check, and any other value applies the colour from
 * a colour picker. Callers must pass objects of the types each branch casts to; otherwise a
 * ClassCastException is thrown when the button is pressed.
 */
package com.calleren.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerLayout;
import com.calleren.launcher.R;
import com.calleren.launcher.Workspace;
import com.calleren.launcher.setting.pref.CheckBoxPreference;
import app.util.AppUtils;
import prefs.PrefsHelper;
import app.billing.BillingManager;
import app.billing.PurchaseCheckTask;
import picker.ColorPickerHolder;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    /**
     * Branch-specific argument: a CheckBoxPreference, a permission array, a BillingManager or a
     * ColorPickerLayout, for cases 0, 1, 2 and the default in that order.
     */
    public final Object payload;
    public final int clickType;
    /**
     * Branch-specific receiver: a Context, a GmailUnreadPreFragment, an Activity or a
     * ColorPickerHolder, in the same case order as payload.
     */
    public final Object owner;

    public DialogButtonListener(int clickType, Object owner, Object payload) {
        this.clickType = clickType;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (clickType) {
            case 0:
                CheckBoxPreference swipeDialogPreference = (CheckBoxPreference) payload;
                int i = DesktopPreFragment.defaultIndex;
                Context swipeDialogContext = (Context) owner;
                // The static flag, the stored "1" and the checkbox are updated together, so the
                // Workspace flag, the saved setting and the visible state agree.
                Workspace.mSwipeGestureOn = true;
                PrefsHelper.getInstance(swipeDialogContext).putString(PrefsHelper.getPrefsName(swipeDialogContext), "pref_guesture_swipe_down", "1");
                swipeDialogPreference.setChecked(true);
                dialog.dismiss();
                return;
            case 1:
                String[] permissions = (String[]) payload;
                int j = GmailUnreadPreFragment.defaultCode;
                GmailUnreadPreFragment gmailUnreadPreFragment = (GmailUnreadPreFragment) owner;
                // The outcome arrives in the fragment's onRequestPermissionsResult with request
                // code 2001.
                gmailUnreadPreFragment.requestPermissions(permissions, 2001);
                dialog.dismiss();
                return;
            case 2:
                Activity activity = (Activity) owner;
                // When shouldShowAds is true, only a toast is shown and the dialog is not
                // dismissed here.
                if (AppUtils.shouldShowAds(activity)) {
                    Toast.makeText(activity, R.string.unlock_message, Toast.LENGTH_SHORT).show();
                } else {
                    BillingManager billingManager = (BillingManager) payload;
                    PurchaseCheckTask purchases = new PurchaseCheckTask(billingManager);
                    // A ready BillingManager runs the check on the current thread at once;
                    // otherwise the task is handed to billingManager.execute.
                    if (billingManager.ready) {
                        purchases.run();
                    } else {
                        billingManager.execute(purchases);
                    }
                    dialog.dismiss();
                }
                return;
            default:
                ColorPickerHolder colorPickerHolder = (ColorPickerHolder) owner;
                ColorPickerLayout colorPickerLayout = (ColorPickerLayout) payload;

                // Nothing changes when the picker still shows the held colour. For example, with
                // 0xFF000000 held and the picker at 0xFFFF0000, selectedColor becomes 0xFFFF0000,
                // the palette is redrawn if both palette and paletteColors are set, and then
                // applyColor receives 0xFFFF0000.
                if (colorPickerLayout.colorPickerView.getColor() != colorPickerHolder.selectedColor) {
                    int color = colorPickerLayout.colorPickerView.getColor();
                    if (colorPickerHolder.selectedColor != color) {
                        colorPickerHolder.selectedColor = color;
                        if (colorPickerHolder.palette != null && colorPickerHolder.paletteColors != null) {
                            colorPickerHolder.palette.drawPalette(color, colorPickerHolder.paletteColors);
                        }
                    }
                    colorPickerHolder.applyColor(colorPickerLayout.colorPickerView.getColor());
                }
        }
    }
}
