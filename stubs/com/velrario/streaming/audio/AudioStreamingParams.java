/*
 * Stand-in for the car head-unit link library's audio stream parameters (com.velrario.streaming.audio), called members only:
 * there is no head unit here.
 */
package com.velrario.streaming.audio;

/**
 * Sample rate and channel settings of an audio stream; null asks for the library's own.
 */
public class AudioStreamingParams {
}
