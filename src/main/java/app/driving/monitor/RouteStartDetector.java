package app.driving.monitor;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import java.util.concurrent.TimeUnit;

import app.context.AppContext;
import app.core.TaskContext;
import app.core.value.RouteRange;
import app.data.LazySupplier;
import app.analytics.feature.LifecycleFeature;
import app.event.Event2;
import app.event.EventListener;
import app.event.Property2;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.util.CompositeReleasable;

/**
 * Detects current drive start when route is not planned
 *
 */
public final class RouteStartDetector extends LifecycleFeature {

    /**
     * Minimum time the app must have been stopped before a new drive start is reported.
     */
    public static final long SUPPRESS_WINDOW_MS = TimeUnit.HOURS.toMillis(1L);

    /**
     * The {@link #clock} time at which the app was last stopped.
     */
    public long lastResumeTime;

    /**
     * Whether the next drive start without a planned route is to be reported.
     */
    public boolean waitingForDrive;

    //--------------------------< app services, data in, status out >---------------------------

    /** Subscriptions for all this monitor's services */
    public final CompositeReleasable subscriptions = new CompositeReleasable();

    public CurrentRouteTask routeTask;

    public CurrentPositionTask positionTask;

    /**
     * Sets {@link #waitingForDrive} when the app starts after having been stopped for longer than
     * {@link #SUPPRESS_WINDOW_MS}, and records when the app stops.
     */
    public final AppContext.AppContextListener lifecycleListener2 =
            new AppContext.AppContextListener()
            {
                @Override
                public void onStarted() {
                    if (clock.get() - lastResumeTime > SUPPRESS_WINDOW_MS)
                    {
                        waitingForDrive = true;
                    }
                }

                @Override
                public void onStopped() {
                    lastResumeTime = clock.get();
                }
            };

    /**
     * The position listener for this driving monitor
     */
    public final CurrentPositionTask.SourceChangeListener positionListener =
            new CurrentPositionTask.SourceChangeListener() {

                /**
                 * Reports a drive start when no route is running, the position shows movement and
                 * {@link #waitingForDrive} is set.
                 */
                @Override
                public void onSourceChanged(RouteRange range, boolean updating) {
                    if (routeTask.isRunning()) {
                        return;
                    }

                    if (range.getEndIndex() < 8000) {
                        return;
                    }

                    if (!waitingForDrive) {
                        return;
                    }

                    statusReporter.logEvent(
                        Event2.of(new Property2[]{
                            new CategoryProperty("Driving"),
                            new ActionProperty("Started driving without a route planned")
                        })
                    );

                    waitingForDrive = false;
                }
            };

    /** Responsible for sending output events about the driving status */
    public final EventListener statusReporter;

    /**
     * Source of the current time
     */
    public final LazySupplier<Long> clock;


    /**
     * Constructor
     *
     * @param appServices Exposes the most global scope of app data
     */
    public RouteStartDetector(AppContext appServices)
    {
        super(appServices.getStorage());
        this.appServices = appServices;
        statusReporter = appServices.getTheme().getKit(EventListener.class);
        clock = ElapsedClock.INSTANCE;
    }

    public final AppContext appServices;

    @Override
    public void onLifecycleStart(TaskContext taskContext)
    {
        positionTask = taskContext.getService(CurrentPositionTask.class);
        subscriptions.track(positionTask);
        routeTask = taskContext.getService(CurrentRouteTask.class);
        subscriptions.track(routeTask);
        positionTask.addSourceListener(positionListener);
        subscriptions.track(new PositionListenerRemover(this));

        if (appServices.isBusy())
        {
            lifecycleListener2.onStarted();
        }

        appServices.addListener(lifecycleListener2);
        subscriptions.track(new ConfigListenerRemover(this));
    }

    @Override
    public void onLifecycleStop()
    {
        subscriptions.execute();
    }
}
