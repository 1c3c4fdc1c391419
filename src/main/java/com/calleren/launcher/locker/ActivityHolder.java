/*
 * Holds the unlock-pattern activity that fingerprint callbacks reach through the locker's weak
 * reference.
 */
package com.calleren.launcher.locker;

public final class ActivityHolder
{
    public final UnlockPatternActivity activity;

    public ActivityHolder(UnlockPatternActivity activity)
    {
        this.activity = activity;
    }
}
