/*
 * Stand-in for the car head-unit link library's enum Language (com.velrario.proxy.rpc.enums), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc.enums;

public enum Language {
    EN_US
}
