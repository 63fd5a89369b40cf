/*
 * Every target passes when the stored state is 0 and none passes otherwise; the target passed to
 * test is never read.
 */
package app.mapupdate.job;

import app.data.Predicate;
import app.task.listener.MapUpdateListener;

public final class StateMatcher implements Predicate<MapUpdateListener.TrafficTarget> {

    public final short state;

    public StateMatcher(short state) {
        this.state = state;
    }

    @Override
    public final boolean test(MapUpdateListener.TrafficTarget regionCallback) {
        return (state == 0);
    }
}
