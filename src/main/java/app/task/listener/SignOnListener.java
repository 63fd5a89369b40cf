package app.task.listener;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.auth.token.ServiceAuthorisationRequest;

/**
 * Listener interface for sign on operations.
 */
public interface SignOnListener extends BaseListener {

    /**
     * The callback type for addTokenCallback; it receives each access token request.
     */
    interface TokenCallback {
        /** Callback */
        void storeToken(ServiceAuthorisationRequest request);
    }

    /** Add sign on listener */
    void addSignOnListener(SignOnTokensTask.SignOnToken callback);

    /** Add token callback */
    void addTokenCallback(TokenCallback callback);

    /** Request tokens */
    void requestTokens(short auth, String token, SignOnTokensTask.SignOnToken callback, SignOnTokensTask.SignOnError status);
}
