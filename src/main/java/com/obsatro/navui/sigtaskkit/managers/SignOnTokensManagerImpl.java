/*
 * Keeps sign-on token requests keyed by service provider name and relays them between the sign-on
 * providers fetched from the task interface and the registered token listeners. Providers get this
 * manager as their token callback at initialize. storeToken records a request and tells every
 * listener. signOn and requestTokens first drop any stored request for the name, then forward to
 * every provider. getTokens returns a snapshot of the stored requests.
 */
package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask.SignOnError;
import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask.SignOnToken;
import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask.TokenListener;

import support.text.StringBuilders;
import app.tasks.TaskContext;
import app.task.listener.SignOnListener;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteSettingsView;
import app.route.manager.RoutingComponent.ComponentStateListener;
import app.route.manager.SignOnTokensView;
import app.auth.token.ServiceAuthorisationRequest;
import app.auth.token.SignOnAccessToken;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class SignOnTokensManagerImpl extends RouteManagerBase implements SignOnTokensView, SignOnListener.TokenCallback {

    /**
     * Manager registration information.
     */
    public static final ManagerRegistration MANAGER_INFO = new ManagerRegistration(SignOnTokensView.class,
            SignOnTokensManagerImpl.class);

    static {
        MANAGER_INFO.managerDependencies.add(RouteSettingsView.class);

        // The constructor checks for this entry before looking up SignOnListener tasks, so
        // dropping it makes construction throw IllegalStateException.
        MANAGER_INFO.internalDependencies.add(SignOnListener.class);
    }

    /**
     * Token requests by service provider name.
     */
    public final Map<String, ServiceAuthorisationRequest> tokensByService =
            new ConcurrentHashMap<String, ServiceAuthorisationRequest>();

    /**
     * Holds all {@link TokenListener}s which needs to be notified when tokens are returned.
     */
    public final Set<TokenListener> tokenListeners = new CopyOnWriteArraySet<TokenListener>();

    /**
     * Looked up once in the constructor; every later loop over providers walks this same Iterable.
     */
    public final Iterable<SignOnListener> tokenProviders;

    public SignOnTokensManagerImpl(final TaskContext system, final ComponentStateListener stateListener) {
        super(system, stateListener);
        // Runs before the lookup, so providers are never fetched unless the static block declared
        // the dependency.
        if (!MANAGER_INFO.internalDependencies.contains(SignOnListener.class)) {
            throw new IllegalStateException(StringBuilders.newBuilder("Manager requesting access to Internal ")
                    .append(SignOnListener.class.getSimpleName())
                    .append(" which it didn't register a dependency on").toString());
        }
        tokenProviders = system.taskInterface.getTasks(SignOnListener.class);
    }

    @Override
    public void onInitialize() {
        // Registers this manager with each provider so that provider can call back through
        // TokenCallback.
        for (final SignOnListener listener : tokenProviders) {
            listener.addTokenCallback(this);
        }

        onActivate();
    }

    @Override
    public void onStart() {
        onActivate();
    }

    @Override
    public void onStop() {
        for (final SignOnListener listener : tokenProviders) {
            listener.addTokenCallback(this);
        }

        tokenListeners.clear();
        onShutdownComplete();
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.SignOnTokenManager";
    }

    @Override
    public void onPause() {
        // Nothing to do
    }

    public void storeToken(final ServiceAuthorisationRequest authRequest) {
        // A later request for the same provider name replaces the earlier one, so at most one
        // request per name is kept.
        tokensByService.put(authRequest.mServiceProviderName, authRequest);
        // Listeners are notified only after the map holds the request, so a listener that calls
        // getTokens already sees it.
        for (final TokenListener listener : tokenListeners) {
            listener.onTokenReceived(authRequest.mServiceProviderName, authRequest.mToken);
        }
    }

    @Override
    public void signOn(final String serviceProviderName, final SignOnToken token, final SignOnError sessionToken) {
        // The stored request is consumed here. With none stored, requestId is 0; for example, a
        // second signOn for the same name right after the first sends 0.
        final ServiceAuthorisationRequest request = tokensByService.remove(serviceProviderName);
        final short requestId = (request == null) ? 0 : request.mRequestId;
        if (DebugFlags.DEBUG_SIGN_ON) {
        }

        for (final SignOnListener listener : tokenProviders) {
            listener.requestTokens(requestId, serviceProviderName, token, sessionToken);
        }
    }

    @Override
    public void removeTokenListener(final TokenListener listener) {
        tokenListeners.remove(listener);
    }

    @Override
    public void addTokenListener(final TokenListener listener) {
        tokenListeners.add(listener);
    }

    @Override
    public List<Request> getTokens() {
        // The values are copied into a new list, so callers get a fixed view that later puts and
        // removes do not change.
        return Collections.unmodifiableList(new ArrayList<Request>(tokensByService.values()));
    }

    @Override
    public void requestTokens(final String serviceProviderName, final SignOnToken tokenType) {
        SignOnToken token = tokenType;
        // Any request stored for this name is discarded before the new token request goes out.
        tokensByService.remove(serviceProviderName);

        // When no token type is given, a SignOnAccessToken for the provider name is built, so
        // providers never receive a null token.
        if (token == null) {
            token = new SignOnAccessToken(serviceProviderName, "", "");
        }

        for (final SignOnListener tokenProvider : tokenProviders) {
            tokenProvider.addSignOnListener(token);
        }
    }

}
