/*
 * Turns batch search callbacks into the result of a Maybe emitter. It emits the coordinate of the
 * first result only when that result is a DestinationInfo with both a postal code and a street,
 * and otherwise completes without a value.
 */
package app.search3;

import android.text.TextUtils;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.DestinationInfo;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;

import java.util.List;

import io.reactivex.MaybeEmitter;

public final class LocationSearchListener implements LocationSearchTask.BatchSearchListener {
    public final MaybeEmitter emitter;

    @Override
    public void onBatchResults(RouteRequest batch, List<PlaceResult> results) {
        // Only the first result is checked; later results are ignored even when they would
        // qualify.
        if (!results.isEmpty()) {
            PlaceResult place = results.get(0);
            if (place instanceof DestinationInfo
                    && !TextUtils.isEmpty(((DestinationInfo) place).getPostalCode())
                    && !TextUtils.isEmpty(((DestinationInfo) place).getStreet())) {
                emitter.onSuccess(((DestinationInfo) place).getPositionSource().getCoordinate());
                return;
            }

            emitter.onComplete();
        } else {
            emitter.onComplete();
        }
    }

    /**
     * End and item-action callbacks are ignored; a search error is passed on to the
     * emitter.
     */
    @Override
    public void onStatus(RouteRequest batch, int i, LocationSearchTask.SearchStatus status) {
    }

    @Override
    public void onError(RouteRequest batch, LocationSearchTask.SearchError error) {
        // If the emitter is already disposed, tryOnError drops the error instead of sending it to
        // RxJava's global error handler.
        emitter.tryOnError(new RuntimeException("Location search failed: " + error));
    }

    @Override
    public void onMatch(RouteRequest batch, LocationSearchTask.MatchResult type, String actionTaken, PlaceResult item) {
    }

    public LocationSearchListener( MaybeEmitter emitter) {
        this.emitter = emitter;
    }
}
