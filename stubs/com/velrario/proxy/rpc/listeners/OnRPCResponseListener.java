/*
 * Stand-in for the car head-unit link library's response listener (com.velrario.proxy.rpc.listeners), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc.listeners;

import com.velrario.proxy.RPCResponse;
import com.velrario.proxy.rpc.enums.Result;

/**
 * Told of the answer to one request.
 */
public abstract class OnRPCResponseListener {
    public abstract void onResponse(int correlationId, RPCResponse response);

    public void onError(int correlationId, Result resultCode, String info) {
    }
}
