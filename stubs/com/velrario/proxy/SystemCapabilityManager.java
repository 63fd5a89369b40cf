/*
 * Stand-in for the car head-unit link library's capability lookup (com.velrario.proxy), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy;

import com.velrario.proxy.rpc.enums.SystemCapabilityType;

import java.util.EnumSet;
import java.util.Set;

/**
 * The capabilities the connected head unit reported.
 */
public class SystemCapabilityManager {
    private final Set<SystemCapabilityType> supported = EnumSet.noneOf(SystemCapabilityType.class);

    public boolean isCapabilitySupported(SystemCapabilityType type) {
        return supported.contains(type);
    }
}
