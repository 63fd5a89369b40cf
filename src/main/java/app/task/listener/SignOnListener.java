package app.task.listener;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

/**
 * Listener interface for sign on operations.
 */
public interface SignOnListener extends BaseListener {

    /**
     * Declares no methods; it marks the callback type for addTokenCallback.
     */
    interface TokenCallback {
        /** Callback */
    }

    /** Add sign on listener */
    void addSignOnListener(SignOnTokensTask.SignOnToken callback);

    /** Add token callback */
    void addTokenCallback(TokenCallback callback);

    /** Request tokens */
    void requestTokens(short auth, String token, SignOnTokensTask.SignOnToken callback, SignOnTokensTask.SignOnError status);
}
