package com.solririo.preferencelib.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.calleren.launcher.setting.pref.CheckBoxPreference;

/**
 * Switch preference of the preference library: the launcher's checkbox preference drawn with the
 * material switch (com.material.widget.Switch), whose toggles set the checked state.
 */
public class SwitchCompatMDPreference extends CheckBoxPreference {
    public SwitchCompatMDPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompatMDPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
