/*
 * Keeps a LaunchEventListener attached to the app's LaunchHost component for as long as this
 * observer runs: start adds the listener and stop removes it.
 */
package app.analytics.events;

import app.context.AppContext;
import app.event.EventListener;
import app.event.Observer;
import app.launch.LaunchEventListener;
import app.launch.LaunchHost;
import app.reporting.Destroyable;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsListenerBinder implements Observer {
    public final LaunchEventListener listener;
    public final LaunchHost analyticsComponent;

    public AnalyticsListenerBinder(AppContext appContext, LaunchEventListener listener) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        // The component is looked up once through the system port and cast to LaunchHost, so start
        // and stop always address the same instance.
        Destroyable component = appContext.getSystemPort().getComponent(LaunchHost.class);
        Intrinsics.checkNotNullExpressionValue(component, "appContext.systemPort.ge\u2026temComponent::class.java)");
        this.analyticsComponent = (LaunchHost) component;
    }

    @Override // app.event.Observer
    public void start(EventListener eventListener) {
        // The event listener passed in is only null-checked; this binder logs nothing itself.
        Intrinsics.checkNotNullParameter(eventListener, "analytics");
        this.analyticsComponent.addListener(this.listener);
    }

    @Override // app.event.Observer
    public void stop() {
        this.analyticsComponent.removeListener(this.listener);
    }
}
