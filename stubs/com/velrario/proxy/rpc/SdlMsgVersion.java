/*
 * Stand-in for the car head-unit link library's message version (com.velrario.proxy.rpc), called
 * members only.
 */
package com.velrario.proxy.rpc;

/**
 * The version of the head unit's message protocol: major, minor and patch.
 */
public class SdlMsgVersion {
    private final int majorVersion;
    private final int minorVersion;
    private final int patchVersion;

    public SdlMsgVersion(int majorVersion, int minorVersion, int patchVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.patchVersion = patchVersion;
    }

    public int getMajorVersion() {
        return majorVersion;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public int getPatchVersion() {
        return patchVersion;
    }
}
