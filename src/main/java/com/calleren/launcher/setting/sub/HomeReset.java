/*
 * An activity class with no members of its own.
 */
package com.calleren.launcher.setting.sub;

import android.app.Activity;

public class HomeReset extends Activity {
}
