package com.liblauncher.launcherguide;

import com.calleren.launcher.R;

/**
 * The hint for the system's home-app chooser (the selector list shown by a plain HOME intent):
 * pick this launcher, then "Always".
 */
public class GuideSetDefaultSelectorActivity extends GuideSetDefaultActivity {
    @Override
    public CharSequence getGuideText() {
        return getString(R.string.guide_set_default_selector_msg, getString(R.string.launcher_name));
    }
}
