/*
 * Stand-in for the car head-unit link library's message OnWayPointChange (com.velrario.proxy.rpc), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc;

public class OnWayPointChange {
}
