/*
 * Carries the values a route prediction needs back to its DriveToHandler: the planning task, the
 * origin result, the route location and whether to replan. It only stores them in final fields set
 * by the constructor; it has no methods that act on them.
 */
package app.action;

import com.obsatro.navui.personalizationkit.RoutePredictionTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.Location2;
import app.data.Result2;

public class RoutePredictionCallback implements RoutePredictionTask.PredictionOptions
{
    public RoutePredictionCallback(final DriveToHandler owner,
                                   final RoutePlanningTask task,
                                   final Result2 origin,
                                   final Location2 route,
                                   final boolean replan)
    {
        super();
        this.owner = owner;
        this.planningTask = task;
        this.origin = origin;
        this.route = route;
        this.replan = replan;
    }
    
    public final DriveToHandler owner;
    public final RoutePlanningTask planningTask;
    public final Result2 origin;
    public final Location2 route;
    /**
     * Passed in by the caller and never changed afterwards.
     */
    public final boolean replan;
}
