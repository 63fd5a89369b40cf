/*
 * Supplies an action source that is always a failed Result2 carrying a Throwable.
 */
package app.action2;

import app.data.Result2;

public final class ActionSourceHelper {

    public static Result2<String> getActionSource(ActionHost actionHost) {
        final Throwable error = new Throwable("getActionSource has not been implemented by an Action");
        return Result2.failure(error);
    }
}
