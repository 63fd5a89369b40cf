/*
 * Singleton consumer that, given an EventListener, logs one analytics event whose category, action
 * and label describe options being selected from the Home screen route bar.
 */
package app.screens;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;

import java.util.List;

public final class HomeScreenOptionsFeeder implements ValueConsumer {
    public static final HomeScreenOptionsFeeder INSTANCE = new HomeScreenOptionsFeeder();

    @Override
    public final void accept(Object obj) {
        // The argument must be an EventListener; any other type fails the cast.
        EventListener eventListener = (EventListener) obj;
        // This read is unused but loads MainHomeScreen's static state before the event is sent.
        List<String> list = MainHomeScreen.settingKeys;
        eventListener.logEvent(Event2.of(new ValueProperty[]{new CategoryProperty("Home screen"), new ActionProperty("Options selected"), new LabelProperty("Home screen - route bar")}));
    }
}
