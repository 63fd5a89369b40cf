/*
 * Stand-in for the car head-unit link library's message OnServiceNACKed (com.velrario.proxy.callbacks), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.callbacks;

public class OnServiceNACKed {
}
