/*
 * Stand-in for the car head-unit link library's screen resolution (com.velrario.proxy.rpc), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc;

/**
 * Width and height in pixels of the head unit's video screen.
 */
public class ImageResolution {
    private final int resolutionWidth;
    private final int resolutionHeight;

    public ImageResolution(int resolutionWidth, int resolutionHeight) {
        this.resolutionWidth = resolutionWidth;
        this.resolutionHeight = resolutionHeight;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }
}
