/*
 * Connects the sign-on token task to the authorization flow for as long as the task context stays
 * active. When the context becomes active, the presenter fetches the SignOnTokensTask, listens for
 * token requests and forwards every authorization state to the task; when the connection is lost,
 * it drops the task and its subscription. Each token request starts a per-provider session that
 * looks up the provider, follows its consent and authorizes with the given token. The controller
 * must be an AuthorizationManagerImpl, because several methods cast to it.
 */
package app.auth.provider.flow;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.auth.AuthorizationController;
import app.auth.AuthorizationState;
import app.auth.ServiceProvider;
import app.auth.ServiceProviderConsent;
import app.core.TaskContext;
import app.util.Action;
import app.util.DebugFlags;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;
import io.reactivex.Observable;

public class AuthorizationPresenter
    implements TaskContext.StateListener, SignOnTokensTask.TokenListener, Action {

    public final TaskContext services;

    public final AuthorizationController controller;

    public SignOnTokensTask authorizationTask;

    public final CompositeDisposable disposables = new CompositeDisposable();

    public AuthorizationPresenter(AuthorizationController controller, TaskContext services) {
        this.controller = controller;
        this.services = services;

        services.addListener(this);

        // Covers a context that was already active before the listener was added.
        if (services.isActive()) {
            onSuccess();
        }
    }

    @Override
    public void onSuccess() {
        // The guard makes repeated onSuccess calls harmless; only the first call after
        // construction or after onFailure sets up the task and subscription.
        if (authorizationTask == null) {
            boolean signOnDebug = DebugFlags.DEBUG_SIGN_ON;
            authorizationTask = services.getService(SignOnTokensTask.class);
            authorizationTask.addTokenListener(this);

            AuthorizationManagerImpl manager = (AuthorizationManagerImpl) this.controller;
            Observable<AuthorizationState> source = manager.stateSubject;

            ProvidersSupplier supplier = new ProvidersSupplier(manager);
            // Deferring reads the stored states at subscription time, so the presenter first
            // receives every provider's latest state and then live ones from the subject.
            Observable<AuthorizationState> states = source.startWith(new io.reactivex.internal.operators.observable.ObservableDefer<>(supplier));

            // ON_ERROR_MISSING sends any error to the RxJava global error handler rather than
            // handling it here.
            Disposable subscription = states.subscribe(new AuthorizationResultHandler(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());

            this.disposables.add(subscription);
        }
    }

    @Override
    public void onFailure(Boolean aBoolean, TaskContext.StateListener.ConnectionLostReason connectionLostReason) {
        // Releases the task and nulls it, so the next onSuccess fetches it afresh.
        if (authorizationTask != null) {
            authorizationTask.execute();
            authorizationTask = null;
        }
        // Cancels the state subscription but keeps the composite usable for the next onSuccess;
        // the per-provider sessions in the manager keep running.
        this.disposables.clear();
    }

    @Override
    public void onTokenReceived(String providerName, SignOnTokensTask.SignOnToken token) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onAuthorizationRequest: " + providerName + " invalidToken:" + token;
        }
        AuthorizationManagerImpl manager = (AuthorizationManagerImpl) this.controller;

        // cancel any ongoing session initiation
        Disposable previous = manager.sessions.remove(providerName);
        if (previous != null) {
            previous.dispose();
        }

        // Picks the first provider whose name equals providerName. With no match, the Maybe
        // completes empty, EmptyAction runs and nothing further happens.
        Maybe<ServiceProvider> empty = Observable.fromIterable(manager.authorizer.getProviders())
                .filter(new ProviderNameFilter(providerName)).firstElement()
                .doOnComplete(new EmptyAction(providerName));

        // The matched provider becomes its stream of consent records.
        Observable<ServiceProviderConsent> consents = empty.flatMapObservable(new AuthorizeProviderFunction(manager.context));

        AuthorizeWithTokenFunction authorize = new AuthorizeWithTokenFunction(manager, token);

        // switchMap drops any authorization still pending for an earlier consent once a newer one
        // arrives, so only the latest consent decides the state.
        Observable<AuthorizationState> stream = consents.switchMap(authorize);

        // Results go into the manager's map and subject, and the state subscription from onSuccess
        // passes them on to the task.
        Disposable disposable = stream.subscribe(new AuthorizationStateConsumer(manager), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());

        // Stored under the name so that the next request for that provider, or the manager's
        // teardown, can dispose it.
        manager.sessions.put(providerName, disposable);
    }

    @Override
    public void execute() {
        // Unregisters first so that no context callback can rebuild the task during teardown.
        this.services.removeListener(this);

        if (authorizationTask != null) {
            authorizationTask.execute();
            authorizationTask = null;
        }
        this.disposables.clear();
        // Tears down the manager last, which completes its subject and disposes all sessions.
        AuthorizationManagerImpl controller = (AuthorizationManagerImpl) this.controller;
        controller.execute();
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
        // no-op
    }
}
