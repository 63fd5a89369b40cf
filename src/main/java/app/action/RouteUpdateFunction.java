/*
 * A serializable Mapper that ignores its argument and returns the wrapped UpdateRouteTask's
 * isChanged result on each apply call.
 */
package app.action;

import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.data.Mapper;

import java.io.Serializable;

public final class RouteUpdateFunction implements Mapper, Serializable {
    public final UpdateRouteTask task;

    public RouteUpdateFunction(final UpdateRouteTask task) {
        this.task = task;
    }

    @Override
    public final Object apply(final Object t) {
        return this.task.isChanged();
    }
}
