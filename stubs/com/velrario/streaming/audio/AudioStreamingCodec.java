/*
 * Stand-in for the car head-unit link library's audio codec list (com.velrario.streaming.audio), called members only:
 * there is no head unit here.
 */
package com.velrario.streaming.audio;

public enum AudioStreamingCodec {
    LPCM
}
