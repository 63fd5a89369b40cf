/*
 * Stand-in for the car head-unit link library's proxy base (com.velrario.proxy), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy;

import android.view.Surface;

import com.velrario.exception.SdlException;
import com.velrario.proxy.interfaces.IAudioStreamListener;
import com.velrario.proxy.rpc.ImageResolution;
import com.velrario.proxy.rpc.VehicleType;
import com.velrario.streaming.audio.AudioStreamingCodec;
import com.velrario.streaming.audio.AudioStreamingParams;

/**
 * The app's side of the link to a head unit. Without a head unit it never connects: requests
 * fail with {@link SdlException} and no stream or surface is made.
 */
public class SdlProxyBase {
    private final SystemCapabilityManager systemCapabilityManager = new SystemCapabilityManager();
    private boolean connected;

    public Boolean getIsConnected() {
        return connected;
    }

    public String getConnectionDetails() {
        return connected ? "connected" : "not connected";
    }

    public SystemCapabilityManager getSystemCapabilityManager() {
        return systemCapabilityManager;
    }

    public void sendRPCRequest(RPCRequest request) throws SdlException {
        checkConnected();
    }

    public VehicleType getVehicleType() throws SdlException {
        checkConnected();
        return null;
    }

    public ImageResolution getPreferredResolution() throws SdlException {
        checkConnected();
        return null;
    }

    /**
     * The encoder's input surface; null while no head unit takes a video stream.
     */
    public Surface createOpenGLInputSurface(int frameRate, int iFrameInterval, int width, int height,
            int bitrate, Boolean isEncrypted) {
        return null;
    }

    public void startEncoder() {
    }

    public void drainEncoder(boolean endOfStream) {
    }

    public boolean endVideoStream() {
        return false;
    }

    /**
     * The sink for an audio stream; null while no head unit takes one.
     */
    public IAudioStreamListener startAudioStream(boolean isEncrypted, AudioStreamingCodec codec,
            AudioStreamingParams params) {
        return null;
    }

    public boolean endAudioStream() {
        return false;
    }

    public void dispose() throws SdlException {
        connected = false;
    }

    private void checkConnected() throws SdlException {
        if (!connected) {
            throw new SdlException("No head unit is connected");
        }
    }
}
