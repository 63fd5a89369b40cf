/*
 * Stand-in for the car head-unit link library's failure type (com.velrario.exception), called members only:
 * there is no head unit here.
 */
package com.velrario.exception;

/**
 * A failure of the link to the head unit.
 */
public class SdlException extends Exception {
    public SdlException(String message) {
        super(message);
    }
}
