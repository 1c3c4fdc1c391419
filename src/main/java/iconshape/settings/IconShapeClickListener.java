/*
 * Click handler for the icon shape settings screen: mode 0 closes the activity, and any other mode
 * toggles the activity's enable switch.
 */
package iconshape.settings;

import android.view.View;

import com.solririo.iconshape.activity.IconShapeSettingActivity;

public final class IconShapeClickListener implements View.OnClickListener {
    public final int mode;
    public final IconShapeSettingActivity activity;

    public IconShapeClickListener(IconShapeSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The mode is fixed at construction, so each instance always performs the same action.
        switch (mode) {
            case 0:
                activity.finish();
                return;
            default:
                activity.binding.enableSwitch.toggle();
                return;
        }
    }
}
