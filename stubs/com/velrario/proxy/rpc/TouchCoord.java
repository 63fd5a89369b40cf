/*
 * Stand-in for the car head-unit link library's touch coordinate (com.velrario.proxy.rpc),
 * called members only.
 */
package com.velrario.proxy.rpc;

/**
 * One point of a touch, in the head unit's screen pixels.
 */
public class TouchCoord {
    private final Integer x;
    private final Integer y;

    public TouchCoord(Integer x, Integer y) {
        this.x = x;
        this.y = y;
    }

    public Integer getX() {
        return x;
    }

    public Integer getY() {
        return y;
    }
}
