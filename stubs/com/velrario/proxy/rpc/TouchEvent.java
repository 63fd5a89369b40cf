/*
 * Stand-in for the car head-unit link library's touch event (com.velrario.proxy.rpc), called
 * members only.
 */
package com.velrario.proxy.rpc;

import java.util.List;

/**
 * One finger of a touch notification: its id and the points it touched.
 */
public class TouchEvent {
    private final Integer id;
    private final List<TouchCoord> touchCoordinates;

    public TouchEvent(Integer id, List<TouchCoord> touchCoordinates) {
        this.id = id;
        this.touchCoordinates = touchCoordinates;
    }

    public Integer getId() {
        return id;
    }

    public List<TouchCoord> getTouchCoordinates() {
        return touchCoordinates;
    }
}
