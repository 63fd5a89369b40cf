/*
 * Holds int codes for a driving direction, with 0 meaning unknown.
 */
package com.obsatro.positioning.ins;

/**
 * Driving direction.
 */
public final class Direction {
    public static final int UNKNOWN = 0;
    public static final int LEFT = 1;
    public static final int CURRENT = 2;
    public static final int RIGHT = 3;
}
