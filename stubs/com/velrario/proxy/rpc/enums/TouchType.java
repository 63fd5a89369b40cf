/*
 * Stand-in for the car head-unit link library's touch phase (com.velrario.proxy.rpc.enums),
 * called members only.
 */
package com.velrario.proxy.rpc.enums;

/**
 * Phase of a touch reported by the head unit.
 */
public enum TouchType {
    BEGIN,
    MOVE,
    END,
    CANCEL
}
