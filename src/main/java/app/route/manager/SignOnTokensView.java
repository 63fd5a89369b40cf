/*
 * Routing component contract for live-service sign-on: requesting and listing tokens by provider
 * name, signing on with a token, and adding or removing token listeners.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import java.util.List;

public interface SignOnTokensView extends RoutingComponent {

    /**
     * A stored token paired with its service provider name.
     */
    public interface Request {
        String getServiceProviderName();

        SignOnTokensTask.SignOnToken getToken();
    }

    void addTokenListener(SignOnTokensTask.TokenListener tokenListener);

    List<Request> getTokens();

    void removeTokenListener(SignOnTokensTask.TokenListener tokenListener);

    void requestTokens(String name, SignOnTokensTask.SignOnToken signOnToken);

    void signOn(String name, SignOnTokensTask.SignOnToken signOnToken, SignOnTokensTask.SignOnError signOnError);
}
