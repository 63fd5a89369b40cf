package app.driving.monitor;

import android.os.Handler;
import android.os.Looper;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import java.util.concurrent.TimeUnit;

import app.context.AppContext;
import app.core.value.RouteRange;
import app.event.EventListener;
import app.event.PropertyKey;
import app.properties.DimensionProperty;
import app.properties.DrivingStatus;

/**
 * A driving monitor for which the current position is the source of information
 *
 */
public final class NavDrivingMonitor extends DrivingMonitor {

    public enum DrivingState {
        UNKNOWN,
        DRIVING,
        NOT_DRIVING,
        SLOWING,
    }

    public static final int ZERO_FLAG = 0;

    /**
     * Delay after which a slowing drive is reported as not driving
     */
    public static final long SLOWING_DELAY_MS = TimeUnit.MINUTES.toMillis(5L);

    /**
     * State of driving. Informs how we interpret the position data we receive.
     */
    public DrivingState drivingState = DrivingState.UNKNOWN;

    /**
     * Whether at least one update has been received. The first update is ignored.
     */
    public boolean firstUpdateSeen;

    //--------------------------< app services, data in, status out >---------------------------

    /** Used for running the delayed reset on the main thread */
    public final Handler mainHandler;

    /**
     * The position listener for this driving monitor
     */
    public final CurrentPositionTask.SourceChangeListener positionListener =
            new CurrentPositionTask.SourceChangeListener() {

                /**
                 * Here we send events according to the received position, and the current driving
                 * state. The current driving state can transition to a different, related value if
                 * the received position demands so.
                 */
                @Override
                public void onSourceChanged(RouteRange range, boolean updating) {
                    DrivingState stateTransition = DrivingState.DRIVING;

                    if (!firstUpdateSeen) {
                        firstUpdateSeen = true;
                        return;
                    }

                    boolean isMoving = range.getEndIndex() >= 8000;

                    switch (drivingState) {
                        case UNKNOWN:
                            drivingState = isMoving ? stateTransition : DrivingState.NOT_DRIVING;
                            PropertyKey status = DrivingStatus.drivingStatus;

                            statusReporter.put(status,
                                    new DimensionProperty(
                                            "Driving status",
                                            isMoving ? "Driving" : "Not driving")
                            );
                            break;

                        case DRIVING:
                            if (!isMoving) {
                                drivingState = DrivingState.SLOWING;
                                mainHandler.postDelayed(
                                        new DrivingStatusReset(NavDrivingMonitor.this),
                                        SLOWING_DELAY_MS
                                );
                            }
                            break;

                        case SLOWING:
                            if (isMoving) {
                                drivingState = stateTransition;
                                mainHandler.removeCallbacksAndMessages(null);
                            }
                            break;

                        case NOT_DRIVING:
                            // Waiting for movement to report driving again

                            if (isMoving) {
                                drivingState = stateTransition;
                                statusReporter.put(DrivingStatus.drivingStatus,
                                        new DimensionProperty(
                                                "Driving status",
                                                "Driving")
                                );
                            }

                            break;

                        default:
                    }
                }
            };

    /**
     * Starts listening to position updates
     */
    @Override
    public void onSimulationStart()
    {
        positionTask.addSourceListener(positionListener);
    }

    /** Stops listening to position updates; removes delayed tasks and the reported status */
    @Override
    public void onSimulationStop()
    {
        mainHandler.removeCallbacksAndMessages(null);
        positionTask.removeSourceListener(positionListener);

        PropertyKey status = DrivingStatus.drivingStatus;

        statusReporter.removeState(status);
        firstUpdateSeen = false;
        drivingState = DrivingState.UNKNOWN;
    }

    /** Responsible for sending output events about the driving status */
    public final EventListener statusReporter;

    /**
     * Constructor
     *
     * @param appContext Exposes the most global boundary of this app;
     * grants access to all its services and data
     */
    public NavDrivingMonitor(AppContext appContext)
    {
        super(appContext.getStorage());
        statusReporter = appContext.getTheme().getKit(EventListener.class);
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
