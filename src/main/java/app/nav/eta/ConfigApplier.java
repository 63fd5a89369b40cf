/*
 * Logs one analytics event to the listener passed in, built from the category and message of the
 * event stored at construction. The same stored event is logged on every call.
 */
package app.nav.eta;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;

public final class ConfigApplier implements ValueConsumer {

    public final AnalyticsSettingAction.AnalyticsEvent settings;

    public ConfigApplier( final AnalyticsSettingAction.AnalyticsEvent settings ) {
        this.settings = settings;
    }

    @Override
    public final void accept( final Object listener ) {
        ( (EventListener) listener ).logEvent(
        		Event2.of( new ValueProperty[] { new CategoryProperty( settings.category ), new ActionProperty( settings.message ) } )
        		);
    }
}
