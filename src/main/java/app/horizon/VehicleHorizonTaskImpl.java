/*
 * Implements the vehicle horizon task on top of a welnenix VehicleHorizonApi held by a
 * HorizonManager. start builds parameters, wires the bridge, subscriber and consumers into a
 * throttled RxJava stream, then creates the horizon with the bridge as its callback. stop, execute
 * and clearHorizon run the manager's pending actions; stop and execute also remove the position
 * listener. A non-null horizon on the manager marks a running task, guards against a second start
 * and is needed by setParameters.
 */
package app.horizon;

import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.Horizon;
import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.HorizonPositionUpdateListener;
import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.VehicleHorizonApi;
import com.obsatro.welnenix.vehiclehorizon.HorizonParameters;
import com.obsatro.navui.vehiclehorizonkit.VehicleHorizonTask;

import app.nav.NavClientManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

/**
 * Vehicle Horizon Task.
 */
public final class VehicleHorizonTaskImpl implements VehicleHorizonTask {
    /**
     * Holds the API, the current horizon, the position listener and the pending actions shared by
     * every method here.
     */
    public final HorizonManager horizonManager;
    public boolean mscEnabled;
    public String mscTagName;

    public VehicleHorizonTaskImpl(NavClientManager clientLibraryContext) {
        Intrinsics.checkNotNullParameter(clientLibraryContext, "clientLibraryContext");
        // The constructor fails at once if the client has no horizon API.
        final VehicleHorizonApi vehicleHorizonApi = clientLibraryContext.vehicleHorizonApi;
        if (vehicleHorizonApi == null) {
            throw new IllegalStateException("Can't get the vehicle horizon API when it is not enabled.");
        }
        horizonManager = new HorizonManager(vehicleHorizonApi);
    }

    @Override
    public void start(final VehicleHorizonSegmentsListener segmentUpdateListener,
            VehicleHorizonParameters parameters) {
        Intrinsics.checkNotNullParameter(segmentUpdateListener, "segmentUpdateListener");
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // Only one horizon per instance; a second start before the horizon is cleared throws.
        if (horizonManager.horizon != null) {
            throw new IllegalStateException("There is already an active subscription for this instance");
        }
        final HorizonParameters horizonParameters =
                HorizonParamsMapper.buildHorizonParameters(parameters, new HorizonParameters.Builder());
        final HorizonManager.SegmentListener listener =
                new HorizonManager.SegmentListener(segmentUpdateListener);
        final HorizonListenerBridge bridge = new HorizonListenerBridge();
        final HorizonSubscriber<Object> subscriber = new HorizonSubscriber<>(bridge);
        // segment updates are delivered on the main thread
        final Disposable disposable = new ObservableCreate<>(subscriber)
                .throttleLast(100L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new HorizonSegmentConsumer<>(listener), new HorizonErrorConsumer<>(listener));
        // The disposable exists only after subscribe returns, so it is given to the bridge here,
        // before the bridge can be executed as an action.
        bridge.disposable = disposable;
        // The bridge, whose execute disposes the subscription, is queued before the
        // HorizonReleaseAction for the horizon; pendingUpdates.execute() in stop, execute and
        // clearHorizon is what runs them.
        horizonManager.pendingUpdates.add(bridge);
        // The horizon is stored on the manager before its release is queued; that non-null value
        // is what isRunning reports and what the start guard checks.
        final Horizon horizon = horizonManager.horizon =
                horizonManager.api.createHorizon(horizonParameters, bridge);
        horizonManager.pendingUpdates.add(new HorizonReleaseAction(horizonManager, horizon));
    }

    @Override
    public void clearHorizon() {
        horizonManager.pendingUpdates.execute();
    }

    @Override
    public boolean isRunning() {
        return horizonManager.horizon != null;
    }

    @Override
    public void execute() {
        // Same as stop: ends the horizon and drops any position listener.
        horizonManager.pendingUpdates.execute();
        final HorizonPositionUpdateListener listener = horizonManager.positionListener;
        if (listener != null) {
            horizonManager.api.removePositionUpdateListener(listener);
            horizonManager.positionListener = null;
        }
    }

    @Override
    public void stop() {
        // Identical to execute: runs the pending actions, then removes and forgets any position
        // listener so a new one can be set.
        horizonManager.pendingUpdates.execute();
        final HorizonPositionUpdateListener listener = horizonManager.positionListener;
        if (listener != null) {
            horizonManager.api.removePositionUpdateListener(listener);
            horizonManager.positionListener = null;
        }
    }

    @Override
    public void setEventListener(VehicleHorizonListener positionUpdateListener) {
        Intrinsics.checkNotNullParameter(positionUpdateListener, "positionUpdateListener");
        // Only one position listener at a time; stop or execute clears it.
        if (horizonManager.positionListener != null) {
            throw new IllegalStateException("A position update listener was already set");
        }
        final HorizonManager.PositionListener listener =
                new HorizonManager.PositionListener(positionUpdateListener);
        horizonManager.positionListener = listener;
        horizonManager.api.addPositionUpdateListener(listener);
    }

    @Override
    public void setParameters(VehicleHorizonParameters parameters) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        // Parameters can only change on a running horizon; a fresh builder is used so no settings
        // from start carry over.
        final Horizon horizon = horizonManager.horizon;
        if (horizon == null) {
            throw new IllegalStateException("There is no active subscription to change parameters from");
        }
        horizon.changeParameters(
                HorizonParamsMapper.buildHorizonParameters(parameters, new HorizonParameters.Builder()));
    }

    @Override
    public void configureMsc(boolean enabled, String mscTagName) {
        // Only stores the values; getMscTagName returns the stored tag.
        this.mscEnabled = enabled;
        this.mscTagName = mscTagName;
    }

    @Override
    public String getMscTagName() {
        return mscTagName;
    }
}
