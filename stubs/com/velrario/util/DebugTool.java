/*
 * Stand-in for the car head-unit link library's log switch (com.velrario.util), called members only:
 * there is no head unit here.
 */
package com.velrario.util;

/**
 * Switches the library's own log output on and off.
 */
public class DebugTool {
    private static boolean enabled;

    public static void enableDebugTool() {
        enabled = true;
    }

    public static void disableDebugTool() {
        enabled = false;
    }

    public static boolean isDebugEnabled() {
        return enabled;
    }
}
