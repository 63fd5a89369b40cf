/*
 * Stand-in for the car head-unit link library's audio stream sink (com.velrario.proxy.interfaces), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.interfaces;

/**
 * Where the app writes the audio that goes to the head unit.
 */
public interface IAudioStreamListener {
    void sendAudio(byte[] data, int offset, int length, long presentationTimeUs);
}
