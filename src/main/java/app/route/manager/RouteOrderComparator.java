/*
 * Orders route tasks by ascending progress and breaks ties by ascending id; a single shared
 * instance is exposed for reuse.
 */
package app.route.manager;

import java.util.Comparator;

import app.core.value.RouteTask;

public final class RouteOrderComparator implements Comparator {
    public static final RouteOrderComparator instance = new RouteOrderComparator();

    @Override
    public final int compare(Object first, Object second) {
        RouteTask firstTask = (RouteTask) first;
        RouteTask secondTask = (RouteTask) second;
        // Progress 3 against 5 gives -2, so the first task sorts earlier. Equal progress with ids
        // 9 and 4 gives 5, which places id 4 first.
        int diff = firstTask.getProgress() - secondTask.getProgress();
        if (diff == 0) {
            return (int) (firstTask.getId() - secondTask.getId());
        }
        return diff;
    }
}
