/*
 * Stand-in for the car head-unit link library's enum KeyboardEvent (com.velrario.proxy.rpc.enums), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc.enums;

public enum KeyboardEvent {
    KEYPRESS, ENTRY_SUBMITTED, ENTRY_VOICE, ENTRY_CANCELLED, ENTRY_ABORTED
}
