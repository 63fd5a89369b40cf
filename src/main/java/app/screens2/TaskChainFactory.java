/*
 * Maps an emitted BillingManager to a SessionListenerGroup for the splash screen. It adds a
 * SubscriptionSession and then a BonusPeriodDialogSession to the group's pending sessions, in that
 * order. Both sessions share the manager and refer back to the group. The input must be a
 * BillingManager, or the casts throw.
 */
package app.screens2;

import app.billing.manager.BillingManager;
import app.data.Mapper;
import app.voice.session.BonusPeriodDialogSession;
import app.voice.session.SessionListenerGroup;
import app.voice.session.SubscriptionSession;
import app.settings.NavigationHost;

import java.io.Serializable;
import java.util.Objects;

public final class TaskChainFactory implements Mapper, Serializable {

    public final SplashScreenImpl host;

    public final NavigationHost systemPort;

    public TaskChainFactory(final SplashScreenImpl host, final NavigationHost systemPort) {
        this.host = host;
        this.systemPort = systemPort;
    }

    @Override
    public final Object apply(final Object o) {
        Objects.requireNonNull(this.host);
        SessionListenerGroup subscription = new SessionListenerGroup(this.host);
        subscription.pendingSessions.add(new SubscriptionSession((BillingManager) o, subscription));
        subscription.pendingSessions.add(new BonusPeriodDialogSession((BillingManager) o, this.systemPort, subscription));
        return subscription;
    }
}
