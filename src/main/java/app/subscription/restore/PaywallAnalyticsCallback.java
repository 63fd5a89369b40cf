/*
 * Logs one paywall analytics event under category "Subscription", with the action given at
 * construction and a label read from the global settings. SubscriptionRestorePhase hands it to
 * getKitAsync(...).ifPresent for the EventListener kit.
 */
package app.subscription.restore;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.settings.NavigationHost;

import kotlin.jvm.internal.Intrinsics;

public final class PaywallAnalyticsCallback<T> implements ValueConsumer {

    public final SubscriptionRestorePhase phase;
    public final String label;

    public PaywallAnalyticsCallback(SubscriptionRestorePhase phase, String label) {
        this.phase = phase;
        this.label = label;
    }

    @Override
    public void accept(Object eventListener) {
        // The consumed value must be an EventListener; anything else throws ClassCastException,
        // and null fails the check below.
        EventListener analyticsContext = (EventListener) eventListener;
        Intrinsics.checkNotNullParameter(analyticsContext, "analyticsContext");
        NavigationHost systemPort = phase.appContext.getSystemPort();
        Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
        // The second argument, "unknown", is the default label.
        String analyticsLabel = systemPort.getGlobalSettings()
            .getStringOrDefault("com.obsatro.mobile.pubsub.MOBILE_ANALYTICS_LABEL_FOR_PAYWALL_EVENTS", "unknown");
        analyticsContext.logEvent(Event2.of(new ValueProperty[]{new CategoryProperty("Subscription"), new ActionProperty(this.label), new LabelProperty(analyticsLabel)}));
    }
}
