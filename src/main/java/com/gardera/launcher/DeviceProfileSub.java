package com.gardera.launcher;

import com.calleren.launcher.DeviceProfile;

/**
 * A detached copy of a DeviceProfile, filled by DeviceProfile.applyTo, for contexts such as the
 * home preview that must not see later changes to the launcher's own profile.
 */
public class DeviceProfileSub extends DeviceProfile {
    public DeviceProfileSub() {
        super();
    }
}
