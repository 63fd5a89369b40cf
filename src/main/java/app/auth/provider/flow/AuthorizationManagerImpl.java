/*
 * Holds the shared state of the provider authorization flow: the authorizer, the consent context,
 * a report sink, one live session per provider name, the latest state per provider name, and a
 * subject that broadcasts each new state. The flow classes in this package read and write these
 * fields directly, and execute tears the flow down.
 */
package app.auth.provider.flow;

import app.auth.AuthorizationContext;
import app.auth.AuthorizationController;
import app.auth.AuthorizationState;
import app.auth.ProviderAuthorizer;
import app.settings.ReportSink;
import app.util.CompositeReleasable;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class AuthorizationManagerImpl
    implements AuthorizationController {

    public final ProviderAuthorizer authorizer;

    public final AuthorizationContext context;

    public final ReportSink clock;

    public final CompositeReleasable consentStore = new CompositeReleasable();

    /**
     * Keyed by provider name. AuthorizationPresenter disposes and replaces an entry when a new
     * token request arrives for that name.
     */
    public final Map<String, Disposable> sessions = new HashMap<>();

    /**
     * Latest state per provider name, replayed to new subscribers by ProvidersSupplier; execute
     * leaves it untouched.
     */
    public final Map<String, AuthorizationState> providers = new HashMap<>();

    /**
     * A PublishSubject keeps no history, so late subscribers depend on the providers map for past
     * states.
     */
    public final io.reactivex.subjects.PublishSubject<AuthorizationState> stateSubject = io.reactivex.subjects.PublishSubject.create();

    public AuthorizationManagerImpl(ProviderAuthorizer authorizer, AuthorizationContext context,
                                    ReportSink clock) {
        this.authorizer = authorizer;
        this.context = context;
        this.clock = clock;

        consentStore.track(context);
    }

    @Override
    public void execute() {
        // Releases through consentStore, which began tracking the context in the constructor.
        consentStore.execute();

        Collection<Disposable> streams = sessions.values();
        Iterator<Disposable> iterator = streams.iterator();
        // dispose runs in the loop's update step, after next() has assigned stream for that pass.
        for (Disposable stream; iterator.hasNext(); stream.dispose())
            stream = iterator.next();

        sessions.clear();
        // Completes every subscriber; a PublishSubject ignores later onNext calls, so no state is
        // emitted after this.
        stateSubject.onComplete();
    }
}
