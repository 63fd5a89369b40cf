/*
 * Given an UpdateRouteTask, takes the value supplied for the owning NorteFenHandler and keeps it
 * only if it is a RouteElement that the task can update. It then maps that element through
 * RouteUpdateFunction. A missing value, a value of another type or one the task refuses all yield
 * false.
 */
package app.action;

import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.core.value.RouteElement;
import app.data.Mapper;
import app.data.Result2;

import java.io.Serializable;

public final class UpdateRouteMapper implements Mapper<UpdateRouteTask, Boolean>, Serializable {
    public final NorteFenHandler owner;

    @Override
    public final Boolean apply(UpdateRouteTask o) {
        NorteFenHandler norteFenHandler = this.owner;
        UpdateRouteTask task = o;
        // An empty result at any step falls through to orElse, so the mapper never returns null.
        return ((Boolean) Result2.of(new NorteFenSupplier(norteFenHandler)).ofType(RouteElement.class).filter(task::canUpdate).flatMap(new RouteUpdateFunction(task))
                .orElse(Boolean.FALSE)).booleanValue();
    }

    public UpdateRouteMapper(NorteFenHandler norteFenHandler) {
        this.owner = norteFenHandler;
    }
}
