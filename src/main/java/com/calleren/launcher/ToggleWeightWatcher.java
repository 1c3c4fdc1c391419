/*
 * Defines an Activity subclass with no members, adding nothing to Activity.
 */
package com.calleren.launcher;

import android.app.Activity;

public class ToggleWeightWatcher extends Activity {
}
