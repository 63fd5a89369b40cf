/*
 * Logs a share-arrival-time event on the EventListener it receives, with the owner's sourceLabel
 * as the label. The label is read when accept runs, so it holds whatever execute last set.
 */
package app.nav.eta;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;

/**
 * Log the fact that the arrival time was shared.
 *
 */
public final class ShareArrivalCallback implements ValueConsumer {

    public final EtaSharingAction owner;

    public ShareArrivalCallback(EtaSharingAction owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        EtaSharingAction owner = this.owner;
        EventListener listener = (EventListener) value;
        listener.logEvent(Event2.of(new CategoryProperty("Share arrival time"), new ActionProperty("User has shared arrival time"), new LabelProperty(owner.sourceLabel)));
    }
}
