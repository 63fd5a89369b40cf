package app.action;

import app.data.Mapper;

import java.io.Serializable;

/**
 * Resolves a stored item by the string key it is given, using the owner's storage.
 */
public final class ActionNameResolver implements Mapper, Serializable {

    public final RemoveWayPointHandler owner;

    @Override
    public final Object apply(Object obj) {
        ActionHandlerBase handler = this.owner;
        return handler.appContext.getStorage().lookup((String) obj);
    }

    public ActionNameResolver(RemoveWayPointHandler removeWayPointHandler) {
        super();
        this.owner = removeWayPointHandler;
    }
}
