/*
 * Holds a flag that starts false; a BooleanTrueSetter bound to it is added to the map state's
 * actions, and a ListenerUnregistrar for that setter joins disposables.
 */
package app.bridge;

import app.context.AppContext;
import app.model.StateHolder;

public class ActiveFlagState extends StateHolder<Boolean> {
    public ActiveFlagState(AppContext appContext) {
        super(false);

        BooleanTrueSetter setter = new BooleanTrueSetter(this);

        appContext.getMapState().addAction(setter);

        ListenerUnregistrar listener = new ListenerUnregistrar(appContext, setter);

        disposables.add(listener);
    }
}
