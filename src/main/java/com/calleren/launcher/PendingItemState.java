package com.calleren.launcher;

import android.util.FloatProperty;

import com.gardera.launcher.notification.NotificationContainer;

// Placeholder property: it only checks the target type, reads nothing and ignores writes.
public final class PendingItemState extends FloatProperty
{
    @Override
    public final Object get(Object obj)
    {
        // The cast throws ClassCastException unless obj is a NotificationContainer, even though
        // the value is unused.
        NotificationContainer notificationContainer = (NotificationContainer) obj;
        return null;
    }

    @Override
    public final void setValue(Object obj, float f)
    {
        NotificationContainer notificationContainer = (NotificationContainer) obj;
    }

    public PendingItemState()
    {
        // The property is registered under the name "test".
        super("test");
    }
}
