package com.obsatro.welnenix.navcl.sdk.guidance;

import com.obsatro.welnenix.guidance.AudioClip;
import com.obsatro.welnenix.guidance.AudioClipErrorCode;

/**
 * Callback to receive an audio message when it is generated. This class
 * works as a callback. The audio clip will be available as soon as the
 * generation process has completed. If there is an error in the process,
 * it will be communicated to the listener.
 */
public interface AudioClipListener {
    /**
     * Delivers the generated clip once generation completes.
     */
    void onAudioClip(AudioClip audioClip);

    /**
     * Called instead of onAudioClip when generation fails.
     */
    void onError(AudioClipErrorCode code);
}
