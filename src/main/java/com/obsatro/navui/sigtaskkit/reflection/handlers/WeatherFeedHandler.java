package com.obsatro.navui.sigtaskkit.reflection.handlers;

import android.util.Pair;

import app.core.GeoPoint;
import app.weather.forecast2.WeatherForecast;
import app.data.Mapper;
import d.a.a.l.reflection.ReflectionInterface;
import app.route.instruction.FeedStatusTask;
import app.route.instruction.QueuePollTask;
import app.route.instruction.ReplyTask;
import app.route.instruction.ReportProcessTask;
import app.route.instruction.RouteShieldsConverter;
import app.route.instruction.SubscribeRequestTask;
import app.route.instruction.UnsubscribeTask;
import app.route.instruction.WeatherReportConverter;
import app.task.listener.SearchResultListener;
import app.util.DebugFlags;
import app.util.NamedThreadFactory;
import app.reflection.ReflectionFramework;
import d.a.h.weatherfeed.FeedInfo;
import d.a.h.weatherfeed.FeedStatusReport;
import d.a.h.weatherfeed.InterestArea;
import d.a.h.weatherfeed.WeatherFeedListener;
import d.a.h.weatherfeed.WeatherFeedPeer;
import d.a.h.weatherfeed.WeatherFeedService;
import d.a.h.weatherfeed.WeatherMessage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * WeatherFeedHandler handles weather updates from the weather feed peer. All work is pushed as tasks to a single
 * threaded executor. Received {@link WeatherMessage}s are converted into {@link WeatherForecast}s.
 * {@link #scheduleTimeout()} schedules a {@link ReplyTask} that runs after 15 seconds unless it is cancelled.
 */
public class WeatherFeedHandler extends ReflectionInterface<WeatherFeedService> implements SearchResultListener,
        WeatherFeedListener {

    /** A queue containing all pending requests for weather forecasts. */
    public final Queue<Pair<List<GeoPoint>, SearchResultListener.SearchCallbacks>> pendingBatches =
            new ArrayDeque<Pair<List<GeoPoint>, SearchResultListener.SearchCallbacks>>();

    /** List of weather forecasts. */
    public final List<WeatherForecast> activeForecasts = new ArrayList<WeatherForecast>();

    /** Single threaded executor used for time scheduling and asynchronous processing of the task queue. */
    public final ScheduledExecutorService executor;

    /** Internal mapping responsible for converting {@link GeoPoint} objects to {@link InterestArea} objects. */
    public final Mapper<List<GeoPoint>, InterestArea[]> feedConverter;

    /** Current state of the handler: Idle or AwaitingData. */
    public ExecutionState executionState = ExecutionState.Idle;

    /** Current subscribe state of the handler. */
    public SubscriptionState subscriptionState = SubscriptionState.Unsubscribed;

    /**
     * Timeout handler
     *
     * @see ReplyTask
     * @see WeatherFeedHandler#scheduleTimeout()
     * @see WeatherFeedHandler#cancelTimeout()
     */
    public ScheduledFuture timeoutFuture;

    /** Internal mapping responsible for converting {@link WeatherMessage} objects to {@link WeatherForecast} objects. */
    public final Mapper<WeatherMessage, WeatherForecast> messageConverter;

    /**
     * The batch currently being served, taken from pendingBatches.
     */
    public Pair<List<GeoPoint>, SearchResultListener.SearchCallbacks> pendingBatch;

    /** Signals that the feed timed out while in the given execution state. */
    public static final class FeedTimeoutException extends SearchResultListener.SearchException {
        public FeedTimeoutException(final ExecutionState status) {
            super("WeatherFeed timed out in state: " + status.toString());
        }
    }

    /** Signals that the weather feed internals are not available. */
    public static final class InternalsUnavailableException extends SearchResultListener.SearchException {
        public InternalsUnavailableException() {
            super("WeatherFeed Internals are not available.");
        }
    }

    /** Possible ways of state execution. */
    public enum ExecutionState {
        /** Indicate that the peer is idle. */
        Idle,
        /** Indicates that the peer is awaiting a data call. */
        AwaitingData;

    }

    /**
     * Subscription progress with the peer, kept apart from ExecutionState.
     */
    public enum SubscriptionState {
        /** Indicates that the peer does not have any weather subscriptions active */
        Unsubscribed,

        /** Indicates that a subscribe request is on its way. */
        Subscribing,

        /** Indicates that the peer has active weather subscriptions */
        Subscribed;

        
    }

    /**
     * Constructs a new WeatherFeedHandler, but does not do any active work other than setting up the executor.
     *
     * @param framework the interface to the reflection library.
     */
    public WeatherFeedHandler(final ReflectionFramework framework) {
        super(framework, ReflectionInterface.Sex.EFemale, 170, WeatherFeedService.class,
                WeatherFeedPeer.class);
        // One thread runs every task, so handler fields are only changed from that thread and need
        // no locking as long as all work goes through the executor.
        executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("WeatherFeed"));
        feedConverter = RouteShieldsConverter.INSTANCE;
        messageConverter = WeatherReportConverter.INSTANCE;
    }

    /** Helper method to cancel the current timeout */
    public final void cancelTimeout() {
        final ScheduledFuture future = this.timeoutFuture;
        if (future != null) {
            // false lets a ReplyTask that is already running finish instead of interrupting it.
            future.cancel(false);
        }
    }

    /** Helper method to determine if the WeatherFeedHandler is currently waiting for a reply */
    public final boolean isAwaitingData() {
        return executionState == ExecutionState.AwaitingData;
    }

    /** Helper method for scheduling a timeout callback, will cancel the old timeout if the scheduler is active. */
    public final void scheduleTimeout() {
        if (timeoutFuture != null) {
            cancelTimeout();
        }
        // The 15000 ms timeout restarts on every call; only the latest future is kept, so an older
        // one must be cancelled first or it would still fire.
        timeoutFuture = executor.schedule(new ReplyTask(this), 15000L, TimeUnit.MILLISECONDS);
    }

    /**
     * Helper method for setting the current state and writing debug logs.
     *
     * @param newState the state to transition into.
     */
    public final void setExecutionState(final ExecutionState newState) {
        if (DebugFlags.DEBUG_STATE) {}
        executionState = newState;
    }

    /**
     * Helper method for setting the current state and writing debug logs.
     *
     * @param newState the state to transition into.
     */
    public final void setSubscriptionState(final SubscriptionState newState) {
        if (DebugFlags.DEBUG_STATE) {}
        subscriptionState = newState;
    }

    /**
     * Maps a plain flag onto the two settled states; Subscribing is set only through
     * setSubscriptionState.
     */
    public final void setSubscribed(boolean subscribed) {
        if (subscribed) {
            setSubscriptionState(SubscriptionState.Subscribed);
        } else {
            setSubscriptionState(SubscriptionState.Unsubscribed);
        }
    }

    /**
     * Polls the next pending batch on the executor.
     */
    public final void requestFeedData() {
        executor.execute(new QueuePollTask(this));
    }

    @Override
    public void Clear(final int handler) {
    }

    @Override
    public void WeatherMessages(final int handle, final short requestId, final WeatherMessage[] msg) {
        // Peer callbacks arrive on another thread and are handed to the executor instead of
        // touching state directly.
        executor.execute(new ReportProcessTask(this, handle, requestId, msg));
    }

    @Override
    public void FeedInfo(final int handler, final FeedInfo status) {
    }

    @Override
    public void FeedStatus(final int handle, final FeedStatusReport report) {
        executor.execute(new FeedStatusTask(this, handle, report));
    }

    @Override
    public void requestResults(List<GeoPoint> points, SearchCallbacks callback) {
        executor.execute(new SubscribeRequestTask(this, callback, points));
    }

    @Override
    public void cancel() {
        executor.execute(new UnsubscribeTask(this));
    }

}
