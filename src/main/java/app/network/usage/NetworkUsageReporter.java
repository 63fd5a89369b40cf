/*
 * Logs network usage and distance driven as an analytics event at regular intervals. onCreate
 * waits for an EventListener kit, then starts watching downloads, subscribes the DistanceProvider
 * to task-context readiness and schedules PeriodicUsageTask. Each run calls reportUsage and
 * reschedules itself. reportUsage combines the tracker's byte delta, the large-file flag and the
 * odometer delta, and stops everything on an unsupported-operation error or a negative count. stop
 * releases the tracker, the distance provider and the pending handler callbacks through one
 * CompositeReleasable; onDestroy sends one final report first if reporting has started.
 */
package app.network.usage;

import android.os.Handler;

import com.obsatro.navui.taskkit.odometer.OdometerTask;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.core.TaskStateObservableKt;
import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.kit.NavAppContext;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.screen.NavUtils;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NetworkUsageReporter implements Lifecycle {
    public final AppContext appContext;
    public final NetworkUsageTracker usageTracker;
    public final DistanceProvider distanceProvider;
    public final Handler handler;
    /**
     * Filled in onCreate with the tracker, the distance provider and a ReporterStopCallback that
     * clears the handler queue.
     */
    public final CompositeReleasable releasables;
    /**
     * Set only after setup in onCreate succeeds; onDestroy sends a final report only when this is
     * true.
     */
    public boolean started;
    /**
     * Assigned in onCreate before the first report is scheduled and before started is set.
     */
    public EventListener analyticsContext;

    public NetworkUsageReporter(AppContext appContext) {
        NetworkUsageTracker networkUsageTracker = new NetworkUsageTracker(appContext);
        DistanceProvider distanceProvider = new DistanceProvider(((NavAppContext) appContext).taskKit);
        // A no-argument Handler binds to the Looper of the constructing thread, and every
        // PeriodicUsageTask runs there.
        Handler reportingHandler = new Handler();

        this.appContext = appContext;
        this.usageTracker = networkUsageTracker;
        this.distanceProvider = distanceProvider;
        handler = reportingHandler;
        releasables = new CompositeReleasable();
    }

    /**
     * Releasing the composite stops the tracker and the distance provider and removes pending
     * report callbacks.
     */
    public final void stop() {
        started = false;
        releasables.execute();
    }

    public final void reportUsage() {
        DataUsage delta;
        try {
            // If the tracker throws UnsupportedOperationException, the error is reported, all
            // reporting stops and nothing is logged for this interval.
            delta = this.usageTracker.takeUsageDelta();
        } catch (UnsupportedOperationException exception) {
            this.appContext.getSystemPort().getProfileStore().getConfiguration().reportException(exception);
            stop();
            return;
        }

        NetworkUsageTracker tracker = this.usageTracker;
        boolean fileDownloaded = tracker.largeFileDownloaded;
        // Read and clear, so each large download counts toward one interval only.
        tracker.largeFileDownloaded = false;
        DistanceProvider provider = this.distanceProvider;

        OdometerTask odometerTask = provider.odometerTask;

        final long distanceDelta;
        if (odometerTask != null) {
            long distance = odometerTask.getDistance();

            // For example, a baseline of 12000 and a reading of 12500 give 500, and the baseline
            // moves to 12500. With no odometer task the delta is 0.
            distanceDelta = distance - provider.lastDistance;
            provider.lastDistance = distance;
        } else {
            distanceDelta = 0L;
        }

        if (DebugFlags.DEBUG_UI) {
            String message = "data usage:\n" + delta + "\nlarge file: " + fileDownloaded + " \ndistance: " + distanceDelta;
        }

        // A single negative count makes the whole delta invalid.
        boolean anyCondition = (delta.mobileRx) < 0 ||
                (delta.mobileTx) < 0 ||
                (delta.totalTx) < 0 || (delta.totalRx) < 0;

        boolean valid = !(anyCondition);

        // An invalid delta is reported as an exception and stops reporting, so nothing is logged
        // for it.
        if (!valid) {
            IllegalStateException illegalState = new IllegalStateException("Network usage cannot be negative " + delta + ", distance " + distanceDelta + ", large file " + fileDownloaded);
            this.appContext.getSystemPort().getProfileStore().getConfiguration().reportException(illegalState);
            stop();
        } else {
            EventListener analyticsContext = this.analyticsContext;

            // If the listener is not ready, this interval's event is skipped, not queued.
            if (analyticsContext.isReady()) {
                analyticsContext = this.analyticsContext;

                // Each consumption is rx plus tx; for example, totalRx 3000 and totalTx 1000 log
                // "4000".
                analyticsContext.logEvent(Event2.of(new CategoryProperty("Performance"), new ActionProperty("Network usage"), new DimensionProperty("Distance driven meters", String.valueOf(distanceDelta)), new DimensionProperty("Large file downloaded", String.valueOf(fileDownloaded)), new DimensionProperty("Total consumption bytes", String.valueOf((delta.totalRx) + (delta.totalTx))), new DimensionProperty("Mobile consumption bytes", String.valueOf((delta.mobileRx) + (delta.mobileTx)))));
            }

        }
    }

    @Override
    public void onCreate() {
        // Setup runs only if the EventListener kit is present; otherwise started stays false and
        // nothing is scheduled.
        this.appContext.getTheme().getKitAsync(EventListener.class).ifPresent((ValueConsumer<EventListener>) new ValueConsumer<EventListener>() {
            @Override
            public void accept(EventListener it) {
                try {
                    usageTracker.observeDownloads();
                    DistanceProvider provider = distanceProvider;

                    Disposable subscription = TaskStateObservableKt.observeTaskContextState(provider.taskContext).subscribe(new DistanceUpdateConsumer<>(provider));

                    NavUtils.plusAssign(provider.releasables, subscription);
                    NetworkUsageReporter reporter = NetworkUsageReporter.this;

                    reporter.analyticsContext = it;
                    // The first report comes after 300000 ms, the same five minutes as
                    // REPORT_INTERVAL_MS.
                    reporter.handler.postDelayed(new PeriodicUsageTask(reporter), 300000L);
                    reporter.started = true;

                    // Tracked here so that stop releases them together with the pending handler
                    // callbacks.
                    reporter.releasables.track(reporter.usageTracker);
                    reporter.releasables.track(reporter.distanceProvider);
                    reporter.releasables.track(new ReporterStopCallback(reporter));
                } catch (UnsupportedOperationException exception) {
                    Companion companion = NetworkUsageReporter.Companion;
                    appContext.getSystemPort().getProfileStore().getConfiguration().reportException(exception);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (this.started) {
            this.reportUsage();
        }

        this.stop();
    }

    @Override
    public void onResume() {
        LifecycleHelper.onStart(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onStop(this);
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    @Deprecated
    public static final long REPORT_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5L);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
