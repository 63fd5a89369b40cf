/*
 * Logs an analytics event recording which answer a user gave in the speed-camera dialog. accept
 * receives the analytics listener and sends one event with a fixed category and action, plus the
 * label given at construction.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import kotlin.jvm.internal.Intrinsics;

public final class CameraWarningAnalyticsCallback<T> implements ValueConsumer {
    public final String label;

    @Override // app.data.ValueConsumer
    public void accept(Object o) {
        // The argument is cast to EventListener; any other type throws ClassCastException before
        // the null check.
        EventListener eventListener = (EventListener) o;
        Intrinsics.checkNotNullParameter(eventListener, "analytics");
        eventListener.logEvent(Event2.of(new ValueProperty[]{new CategoryProperty("German speed cameras"), new ActionProperty("User answered dialog about speed cameras in Germany"), new LabelProperty(this.label)}));
    }

    public CameraWarningAnalyticsCallback(String label) {
        this.label = label;
    }
}
