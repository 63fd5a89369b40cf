package com.obsatro.welnenix.navcl.sdk;

/**
 * Interface used by {@link com.obsatro.welnenix.navcl.sdk.NavClientContext}.
 * API user must implement this interface and provide an instance to the {@link com.obsatro.welnenix.navcl.sdk.NavClientContext}
 * to receive error callbacks from INavCLContext.
 *
 */
public interface CallbackListener {

    /**
     * Called by {@link NavClientContext} when an error happens.
     *
     * @param backendSource Backend that is the cause of the error.
     * @param errorMessage  Error message as text.
     */
    void onError(long backendSource, String errorMessage);
}
