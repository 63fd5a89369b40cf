package com.obsatro.navui.taskkit.liveservice;

import app.core.MscContext;

/**
 * This task handles and dispatches tokens for live services.
 * 
 */
public interface SignOnTokensTask extends MscContext {

    /**
     * Token listener.
     */
    interface TokenListener {

        /**
         * Called when a token is received.
         * 
         * @param serviceName name of the service.
         * @param token the received token.
         * @see SignOnTokensTask#addTokenListener(TokenListener)
         */
        void onTokenReceived(final String serviceName, SignOnToken token);
    }

    /**
     * Interface used to hold Token information.
     */
    public interface SignOnToken {
        /**
         * The Live services token string.
         * 
         * @return the token value.
         */
        String getValue();

        /**
         * The access token string.
         * 
         * @return the access token value.
         */
        String getAccessToken();

        /**
         * The refresh token string.
         * 
         * @return the refresh token value.
         */
        String getRefreshToken();
    }

    /**
     * Possible errors when requesting a signon token.
     * 
     */
    public enum SignOnError {
        /** No error is returned. */
        NONE,
        /** The service was not found. */
        INVALID_SERVICE
    };

    /**
     * Request a signon token for a service.
     * 
     * @param serviceName name of the service.
     * @param token the token info.
     */
    void requestTokens(final String serviceName, SignOnToken token);

    /**
     * Sign On for a service with the associated token.
     * 
     * @param serviceName name of the service.
     * @param token the token info.
     * @param errorCallback the sign-on error.
     */
    void signOn(String serviceName, SignOnToken token, SignOnError errorCallback);

    /**
     * Add a listener for tokens.
     * 
     * @param l the token listener.
     */
    void addTokenListener(TokenListener l);

}
