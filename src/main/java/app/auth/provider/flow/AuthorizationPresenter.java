package app.auth.provider.flow;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.auth.AuthorizationController;
import app.auth.AuthorizationState;
import app.auth.ServiceProvider;
import app.auth.ServiceProviderConsent;
import app.core.TaskContext;
import app.util.Action;
import app.util.DebugFlags;

import m0.a.e0.a;
import m0.a.e0.b;
import m0.a.j;
import m0.a.q;

/**
 * Links the sign-on task to the manager: token requests start sessions, and states drive sign-on
 * or token requests.
 */
public class AuthorizationPresenter
    implements TaskContext.StateListener, SignOnTokensTask.TokenListener, Action {

    public final TaskContext services;

    public final AuthorizationController controller;

    public SignOnTokensTask authorizationTask;

    public final a disposables = new a();

    public AuthorizationPresenter(AuthorizationController controller, TaskContext services) {
        this.controller = controller;
        this.services = services;

        // Registers first, then handles an already-active context at once, so activation is not
        // missed.
        services.addListener(this);

        if (services.isActive()) {
            onSuccess();
        }
    }

    @Override
    public void onSuccess() {
        // Guards against subscribing twice while the task is held.
        if (authorizationTask == null) {
            boolean signOnDebug = DebugFlags.DEBUG_SIGN_ON;
            authorizationTask = services.getService(SignOnTokensTask.class);
            authorizationTask.addTokenListener(this);

            AuthorizationManagerImpl manager = (AuthorizationManagerImpl) this.controller;
            q<AuthorizationState> source = manager.stateSubject;

            ProvidersSupplier supplier = new ProvidersSupplier(manager);
            // Stored states are replayed first, then live ones follow.
            q<AuthorizationState> states = source.D(new m0.a.h0.e.e.j<>(supplier));

            b subscription = states.F(new AuthorizationResultHandler(this), m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);

            this.disposables.b(subscription);
        }
    }

    @Override
    public void onFailure(Boolean aBoolean, TaskContext.StateListener.ConnectionLostReason connectionLostReason) {
        // On connection loss the task is released and dropped, so the next activation fetches a
        // new one.
        if (authorizationTask != null) {
            authorizationTask.execute();
            authorizationTask = null;
        }
        // Subscriptions are disposed but the container stays usable for the next activation.
        this.disposables.d();
    }

    @Override
    public void onTokenReceived(String providerName, SignOnTokensTask.SignOnToken token) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onAuthorizationRequest: " + providerName + " invalidToken:" + token;
        }
        AuthorizationManagerImpl manager = (AuthorizationManagerImpl) this.controller;

        // cancel any ongoing session initiation
        b previous = manager.sessions.remove(providerName);
        if (previous != null) {
            previous.i0();
        }

        // An unknown provider name makes the stream complete empty, with no state.
        j<ServiceProvider> empty = q.x(manager.authorizer.getProviders())
                .q(new ProviderNameFilter(providerName)).r()
                .f(new EmptyAction(providerName));

        q<ServiceProviderConsent> consents = new m0.a.h0.e.d.b<>(empty, new AuthorizeProviderFunction(manager.context));

        AuthorizeWithTokenFunction authorize = new AuthorizeWithTokenFunction(manager, token);

        // Each consent starts a new authorization, and earlier ones are not cancelled.
        q<AuthorizationState> stream = consents.I(authorize);

        b disposable = stream.F(new AuthorizationStateConsumer(manager), m0.a.h0.b.a.e, m0.a.h0.b.a.c, m0.a.h0.b.a.d_4);

        // Stored so a later request for the same provider or shutdown can cancel it.
        manager.sessions.put(providerName, disposable);
    }

    @Override
    public void execute() {
        // Unregisters first so no callback arrives during teardown.
        this.services.removeListener(this);

        if (authorizationTask != null) {
            authorizationTask.execute();
            authorizationTask = null;
        }
        this.disposables.d();
        AuthorizationManagerImpl controller = (AuthorizationManagerImpl) this.controller;
        // Shutting down the presenter also releases the manager and all its sessions.
        controller.execute();
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
        // no-op
    }
}
