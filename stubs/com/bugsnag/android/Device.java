/*
 * Stand-in for the crash-reporting library's device data (com.bugsnag.android), see Bugsnag.java.
 */
package com.bugsnag.android;

import java.io.File;

/**
 * The device an event happened on.
 */
public class Device {
    private static final String[] SU_PATHS = {"/system/xbin/su", "/system/bin/su", "/sbin/su", "/su/bin/su"};

    private Boolean jailbroken;

    Device() {
        boolean rooted = false;
        for (String path : SU_PATHS) {
            rooted |= new File(path).exists();
        }
        this.jailbroken = rooted;
    }

    /**
     * Whether the device is rooted: a su binary stands in one of the usual places.
     */
    public Boolean getJailbroken() {
        return jailbroken;
    }
}
