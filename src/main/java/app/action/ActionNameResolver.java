/*
 * Looks up a stored location from a String key: apply casts its argument to String and asks the
 * owner's application-context storage for the matching task.
 */
package app.action;

import app.core.Location2;
import app.data.Mapper;

import java.io.Serializable;

public final class ActionNameResolver implements Mapper<Object, Location2>, Serializable {

    public final RemoveWayPointHandler owner;

    @Override
    public final Location2 apply(Object obj) {
        ActionHandlerBase handler = this.owner;
        // A non-String argument fails the cast with ClassCastException.
        return handler.appContext.getStorage().getTask((String) obj);
    }

    public ActionNameResolver(RemoveWayPointHandler removeWayPointHandler) {
        super();
        this.owner = removeWayPointHandler;
    }
}
