/*
 * Stand-in for the car head-unit link library's enum HMILevel (com.velrario.proxy.rpc.enums), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc.enums;

public enum HMILevel {
    HMI_FULL, HMI_LIMITED, HMI_BACKGROUND, HMI_NONE
}
