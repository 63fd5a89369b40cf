/*
 * Stand-in for the car head-unit link library's file upload listener (com.velrario.proxy.rpc.listeners), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc.listeners;

import com.velrario.proxy.RPCResponse;

/**
 * Told of the answer to a file upload, with the bytes written so far.
 */
public abstract class OnPutFileUpdateListener extends OnRPCResponseListener {
    private long bytesWritten;

    public void onUpdate(int correlationId, long bytesWritten, long totalSize) {
        this.bytesWritten = bytesWritten;
    }

    public abstract void onResponse(int correlationId, RPCResponse response, long bytesWritten);

    @Override
    public final void onResponse(int correlationId, RPCResponse response) {
        onResponse(correlationId, response, bytesWritten);
    }
}
