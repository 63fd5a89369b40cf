/*
 * Stand-in for the car head-unit link library's touch notification (com.velrario.proxy.rpc),
 * called members only.
 */
package com.velrario.proxy.rpc;

import com.velrario.proxy.rpc.enums.TouchType;

import java.util.List;

/**
 * A touch notification from the head unit: its phase and the fingers it concerns.
 */
public class OnTouchEvent {
    private final TouchType type;
    private final List<TouchEvent> event;

    public OnTouchEvent(TouchType type, List<TouchEvent> event) {
        this.type = type;
        this.event = event;
    }

    public TouchType getType() {
        return type;
    }

    public List<TouchEvent> getEvent() {
        return event;
    }
}
