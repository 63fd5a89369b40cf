/*
 * Models one search over a RouteRequest, with the listener that gets its outcome and a lifecycle
 * that runs from INITED through STARTED to RELEASED. Callers must call start() first, and it
 * succeeds only once. release(), cancel() and markReleased() all end in RELEASED, and failWith
 * forwards an error only while the session is not released. Two sessions are equal when they hold
 * the same query object, and they are ordered by the query's importance.
 */
package search.session;

import app.core.result.RouteRequest;
import app.route.manager.LocationSearchManagerInterface;
import app.screen.NavUtils;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import support.text.StringBuilders;

public abstract class BaseSearchSession implements LocationSearchManagerInterface.Search, Comparable {
    public final LocationSearchManagerInterface.SearchListener listener;
    public boolean pending;
    public final RouteRequest query;
    public int progress;
    /**
     * Volatile, so a release on one thread is seen by callbacks checking isReleased() on another.
     */
    public volatile State state = State.INITED;
    public int resultCount;
    public final SearchManager searchManager;
    public LocationSearchTask.SearchStatus status;
    public volatile boolean cancelled;

    @Override
    public void release() {
        this.state = State.RELEASED;
    }

    public BaseSearchSession(RouteRequest query, SearchManager searchManager, LocationSearchManagerInterface.SearchListener listener) {
        this.query = query;
        this.searchManager = searchManager;
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object other) {
        // Queries are compared by reference, so two sessions built from equal but distinct
        // RouteRequest objects are unequal.
        return other != null && (other instanceof BaseSearchSession) && this.query == ((BaseSearchSession) other).query;
    }

    @Override
    public final int hashCode() {
        return NavUtils.hashCodeOrZero(this.query);
    }

    @Override
    public final RouteRequest getTask() {
        return this.query;
    }

    @Override
    public final void cancel() {
        // Goes through release() so that any subclass override of it also runs on cancel.
        release();
    }

    @Override
    public void start() {
        this.resultCount = 0;
        if (this.state == State.INITED) {
            this.state = State.STARTED;
            return;
        }
        // Reached on a second start() or a start() after release; the message carries the current
        // state name.
        throw new IllegalStateException(StringBuilders.newBuilder("Session has already been used. State is ").append(this.state.name()).toString());
    }

    @Override
    public int compareTo(Object other) {
        BaseSearchSession otherSession = (BaseSearchSession) other;
        // The lower importance ordinal sorts first, e.g. ordinals 0 and 2 give -2; a non-session
        // argument throws ClassCastException.
        return this.query.getImportance().ordinal() - otherSession.query.getImportance().ordinal();
    }

    public boolean isReleased() {
        return this.state == State.RELEASED;
    }

    public void failWith(LocationSearchTask.SearchError error) {
        if (!isReleased()) {
            this.listener.onError(this.query, error);
        }
    }

    @Override
    public final void markReleased() {
        this.state = State.RELEASED;
    }

    public enum State {
        INITED,
        STARTED,
        RELEASED,
        COMPLETE
    }
}
