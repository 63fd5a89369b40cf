/*
 * Runnable that passes a list of segment results, unfiltered, to a callback under its request id,
 * then releases that list's items.
 */
package app.location.lookup;

import app.guidance.instruction.WelneNixMapper;
import app.route.manager.LocationInfoManager;

import java.util.List;

public final class ListResultNotifier implements Runnable {
    public final LocationInfoManager.RouteSegmentCallback listener;
    public final List results;
    public final int requestId;

    public ListResultNotifier(LocationInfoManager.RouteSegmentCallback listener, int requestId, List results) {
        this.listener = listener;
        this.requestId = requestId;
        this.results = results;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onSegmentsLoaded(this.requestId, this.results);
        // The same list the callback received is released right after the callback returns.
        WelneNixMapper.releaseAll(this.results);
    }
}
