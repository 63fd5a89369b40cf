/*
 * Maps a UUID to the first VehicleHorizonSegment in the controller's events that UuidMatcher
 * accepts, unwrapping the result of findFirstMatching with get. The argument must be a UUID, or
 * the cast fails.
 */
package app.nav.ui;

import app.horizon.VehicleHorizonSegment;
import app.ui.search.AppUtilsKt;

import java.util.UUID;

public final class UuidToTrackMapper implements kotlin.jvm.functions.Function1 {
    public final TimelineController trackRepository;

    public UuidToTrackMapper(TimelineController timelineController) {
        this.trackRepository = timelineController;
    }

    @Override
    public final Object invoke(Object obj) {
        TimelineController timelineController = this.trackRepository;
        UUID uuid = (UUID) obj;
        return (VehicleHorizonSegment) AppUtilsKt.findFirstMatching(timelineController.events, new UuidMatcher(uuid)).get();
    }
}
