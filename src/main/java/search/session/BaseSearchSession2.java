/*
 * Enforces a single start. start records the state on entry and runs the parent start. It then
 * throws IllegalStateException unless that state was INITED, and otherwise hands the session to
 * the listener and calls onResumed.
 */
package search.session;

import app.core.result.RouteRequest;
import app.route.manager.LocationSearchManagerInterface;

/**
 * Search session that can be started only once.
 */
public abstract class BaseSearchSession2 extends BaseSearchSession {

    public BaseSearchSession2(RouteRequest query, SearchManager searchManager, LocationSearchManagerInterface.SearchListener listener) {
        super(query, searchManager, listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start() {
        State oldState = state;
        super.start();
        // The check runs after super.start, so a repeated start still executes the parent logic
        // before it throws.
        if (!State.INITED.equals(oldState)) {
            throw new IllegalStateException("attempting to resume search session! " + this);
        }
        if (!isReleased()) {
            listener.onHandle(query, this);
        }
        onResumed();
    }

    /**
     * Called when this search session is started.
     */
    public abstract void onResumed();
}
