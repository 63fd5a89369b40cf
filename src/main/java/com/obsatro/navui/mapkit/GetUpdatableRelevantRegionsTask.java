package com.obsatro.navui.mapkit;

import app.braremex.ext.BrareMexException;
import app.braremex.ext.BrareMexFailure;
import app.braremex.ext.UpdateKinds;
import app.braremex.ext.UpdateTags;
import app.core.MscContext;
import app.map.update.RegionProductId;
import app.core.value.RouteTask;

import java.util.List;

public interface GetUpdatableRelevantRegionsTask extends MscContext {

    /**
     * Errors here arrive as BrareMexFailure. The relevant-regions request below uses BrareMexException
     * instead.
     */
    void requestUpdatableRegions(UpdateTags updateStatus,
                                 Callback2<BrareMexFailure> callback);

    void requestRelevantRegions(UpdateKinds updateKinds,
                                Callback2<BrareMexException> callback);

    UpdateTags.UpdateTag getUpdateStatus();

    UpdateKinds.UpdateKind getRegionState(RouteTask task);

    /**
     * Receives the requested regions or the error.
     *
     * @param <T> Type of the error
     */
    interface Callback2<T extends Exception> {

        void onRegionsLoaded(List<RegionProductId> regions);

        void onError(T error);
    }
}
