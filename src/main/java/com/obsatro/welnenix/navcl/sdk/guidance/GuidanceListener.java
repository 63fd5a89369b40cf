package com.obsatro.welnenix.navcl.sdk.guidance;

import com.obsatro.welnenix.guidance.AudioMessageTrigger;
import com.obsatro.welnenix.guidance.Guidance;
import com.obsatro.welnenix.guidance.GuidanceErrorCode;

/**
 * Receives updates pushed for a guidance window created through GuidanceApi.
 */
public interface GuidanceListener {
    /**
     * Triggers an AudioMessage to be uttered
     */
    void onAudioMessageTrigger(AudioMessageTrigger audioMessageTrigger);

    /**
     * Any of the guidance instructions being displayed at the HMI have changed.
     *
     * @param guidance         Description of the new situation
     */
    void onGuidanceChanged(Guidance guidance);

    /**
     * A guidance request has resulted in an error.
     *
     * @param result the error code
     */
    void onGuidanceError(GuidanceErrorCode result);
}
