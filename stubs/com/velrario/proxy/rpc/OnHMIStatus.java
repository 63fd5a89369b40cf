/*
 * Stand-in for the car head-unit link library's HMI status notification (com.velrario.proxy.rpc), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc;

import com.velrario.proxy.rpc.enums.HMILevel;

/**
 * How much of the head unit the app holds: full, limited, background or none.
 */
public class OnHMIStatus {
    private final HMILevel hmiLevel;

    public OnHMIStatus(HMILevel hmiLevel) {
        this.hmiLevel = hmiLevel;
    }

    public HMILevel getHmiLevel() {
        return hmiLevel;
    }
}
