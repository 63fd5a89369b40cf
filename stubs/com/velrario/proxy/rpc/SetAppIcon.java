/*
 * Stand-in for the car head-unit link library's app icon request (com.velrario.proxy.rpc), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc;

import com.velrario.proxy.RPCRequest;

/**
 * Makes an uploaded file the app's icon on the head unit.
 */
public class SetAppIcon extends RPCRequest {
    private String sdlFileName;

    public void setSdlFileName(String sdlFileName) {
        this.sdlFileName = sdlFileName;
    }

    public String getSdlFileName() {
        return sdlFileName;
    }
}
