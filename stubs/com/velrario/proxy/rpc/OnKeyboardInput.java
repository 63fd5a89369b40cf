/*
 * Stand-in for the car head-unit link library's keyboard notification (com.velrario.proxy.rpc), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc;

import com.velrario.proxy.rpc.enums.KeyboardEvent;

/**
 * What the driver did on the head unit's keyboard, and the text entered.
 */
public class OnKeyboardInput {
    private final KeyboardEvent event;
    private final String data;

    public OnKeyboardInput(KeyboardEvent event, String data) {
        this.event = event;
        this.data = data;
    }

    public KeyboardEvent getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }
}
