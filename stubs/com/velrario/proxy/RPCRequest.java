/*
 * Stand-in for the car head-unit link library's request base (com.velrario.proxy), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy;

import com.velrario.proxy.rpc.listeners.OnRPCResponseListener;

/**
 * A request to the head unit, with the listener told of its answer.
 */
public class RPCRequest {
    private OnRPCResponseListener onRPCResponseListener;

    public void setOnRPCResponseListener(OnRPCResponseListener listener) {
        this.onRPCResponseListener = listener;
    }

    public OnRPCResponseListener getOnRPCResponseListener() {
        return onRPCResponseListener;
    }
}
