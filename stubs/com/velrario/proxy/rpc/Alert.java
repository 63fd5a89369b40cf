/*
 * Stand-in for the car head-unit link library's alert request (com.velrario.proxy.rpc), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc;

import com.velrario.proxy.RPCRequest;

/**
 * Shows a message on the head unit's screen.
 */
public class Alert extends RPCRequest {
    private String alertText1;

    public void setAlertText1(String alertText1) {
        this.alertText1 = alertText1;
    }

    public String getAlertText1() {
        return alertText1;
    }
}
