/*
 * Runs one deferred cleanup step, chosen by an integer id. Id 0 releases a CurrentRouteTask, id 1
 * releases a RouteElementsTask, and id 2 stops each cue feature in a list.
 */
package app.hearing;

import app.hearing.cue.VisualCueFeature;
import app.util.Action;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import java.util.List;

/**
* Helper class holding a route task or a list of visual cue features and releasing it when executed.
*
*/
public final class RouteCleanupAction implements Action {

    public final int id;
    public final Object target;

    /**
     * The id must match the type of target, or the cast in execute throws ClassCastException.
     */
    public RouteCleanupAction(final int id, final Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void execute() {
        switch (id) {
        case 0:
            ((CurrentRouteTask) target).release();
            break;
        case 1:
            ((RouteElementsTask) target).release();
            break;
        case 2:
            // The list cast holds for the list built in HearingImpairedController.updateState.
            for (final VisualCueFeature next : (List<VisualCueFeature>) target) {
                next.stop();
            }
            break;
        default:
            throw null;
        }
    }

}
