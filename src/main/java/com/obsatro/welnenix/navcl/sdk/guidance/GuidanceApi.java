package com.obsatro.welnenix.navcl.sdk.guidance;

import com.obsatro.welnenix.guidance.AudioClip;
import com.obsatro.welnenix.guidance.AudioClipErrorCode;
import com.obsatro.welnenix.guidance.AudioClipListenerNative;
import com.obsatro.welnenix.guidance.AudioMessageTrigger;
import com.obsatro.welnenix.guidance.Guidance;
import com.obsatro.welnenix.guidance.GuidanceApiNative;
import com.obsatro.welnenix.guidance.GuidanceErrorCode;
import com.obsatro.welnenix.guidance.GuidanceListenerNative;
import com.obsatro.welnenix.guidance.GuidanceRequest;
import com.obsatro.welnenix.guidance.GuidanceWindowNative;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;

/**
 * Wraps the native guidance API. Java listeners are adapted to native listener classes here.
 */
public class GuidanceApi extends ApiBase {

    private final GuidanceApiNative mGuidanceApi;

    public GuidanceApi(final NavClientContext context) {
        super();
        mGuidanceApi = new GuidanceApiNative(getNativeContext(context));
    }

    /*
     *  Creation and deletion of guidance subscription that are used to subscribe to guidance
     *  updates.
     */

    /**
     * Creates a guidance window representing a guidance subscription. A guidance window is a
     * proxy to the driving context it represents in some sense. Using this window the user can
     * request guidance subscription update. Updates are pushed to the client via the listener
     * @param guidanceRequestSpec  the guidance request specification to use
     * @param listener             the listener to receive the guidance updates
     * @return The guidance window
     */
    public GuidanceWindow createGuidanceWindow(final GuidanceRequest guidanceRequestSpec,
                                               final GuidanceListener listener) {
        // This adapter forwards every native event unchanged to the caller's listener. The
        // returned GuidanceWindow keeps it referenced until the window is closed.
        final GuidanceListenerNative guidanceWindowListener = new GuidanceListenerNative() {

            @Override
            public void onAudioMessageTrigger(final AudioMessageTrigger audioMessageTrigger) {
                listener.onAudioMessageTrigger(audioMessageTrigger);
            }

            @Override
            public void onGuidanceChanged(final Guidance guidance) {
                listener.onGuidanceChanged(guidance);
            }

            @Override
            public void onGuidanceError(final GuidanceErrorCode result) {
                listener.onGuidanceError(result);
            }

        };

        final GuidanceWindowNative window = mGuidanceApi.createGuidanceWindow(guidanceRequestSpec,
                                                                              guidanceWindowListener);

        // Passing the listener into the window ties its lifetime to the window rather than to this
        // method's scope.
        return new GuidanceWindow(window, guidanceWindowListener);
    }

    /**
     * Requests an audio message representation from the UI context that can be played to the user.
     * The listener receives the response. Do not keep a reference to the listener, the listener
     * will be destroyed after the callback.
     * @param audioMessageId AudioMessage its audioFileName
     * @param listener       Listener that will receive the audio message. It is important that the
     *                       client state in the listener holds the audio message after the call
     *                       onAudioClip finishes.
     */
    public void getAudioClip(final String audioMessageId,
                             final AudioClipListener listener) {

        // Unlike the guidance listener, this adapter is not stored anywhere on the Java side. Its
        // lifetime depends only on the native call.
        final AudioClipListenerNative audioClipListener = new AudioClipListenerNative() {

            @Override
            public void onAudioClip(final AudioClip audioFile) {
                listener.onAudioClip(audioFile);
            }

            @Override
            public void onError(final AudioClipErrorCode result) {
                listener.onError(result);
            }

        };

        // The response arrives asynchronously through exactly one of onAudioClip or onError.
        mGuidanceApi.getAudioClip(audioMessageId, audioClipListener);
    }

    @Override
    public void close() {
        mGuidanceApi.close();
    }
}
