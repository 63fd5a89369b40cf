/*
 * Serves weather forecasts for a single location through a WeatherHandlerHub that is started at
 * initialize. The hub reports to connectionListener, which drives availability. onStarted sets
 * available once, empties the cached forecasts and registers a WeatherFeedListener with the
 * LocationInfoManager, while onProgress marks the service unavailable and cancels any search.
 * loadProposals sends a one-point request to the hub's SearchResultListener, and ForecastCallback
 * turns the reply into the first forecast or an error. onInitialize has to run before
 * loadProposals or onStop, because provider is only assigned there.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.core.GeoPoint;
import app.weather.forecast2.WeatherForecast;
import app.tasks.TaskContext;
import app.route.manager.RoutingComponent;
import app.route.manager.RouteListenerBase;
import app.route.manager.RouteManagerBase;
import app.route.manager.LocationInfoManager;
import app.route.manager.WeatherFeedListener;
import app.route.manager.WeatherFeedManager;
import app.map.events.MapManagerCoordinator;
import app.task.listener.SearchResultListener;
import app.task.listener.TaskControl;
import remote.handler.hub.HandlerHub;
import remote.handler.hub.WeatherHandlerHub;
import app.util.DebugFlags;
import app.util.ResultCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WeatherFeedManagerImpl extends RouteManagerBase implements WeatherFeedManager {

    public static final ManagerRegistration MANAGER_TYPE = new ManagerRegistration(
            WeatherFeedManager.class, WeatherFeedManagerImpl.class);

    /**
     * False until the hub calls onStarted; read by loadProposals and reset by onStop and
     * onProgress.
     */
    public final AtomicBoolean available = new AtomicBoolean(false);


    public WeatherFeedManagerImpl(TaskContext context, RoutingComponent.ComponentStateListener owner) {
        super(context, owner);
    }

    @Override
    public void onStart() {
        onActivate();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onInitialize() {
        // The hub receives connectionListener, so its start and progress events update available.
        final TaskControl.TaskControlCallback listener = this.connectionListener;
        final TaskContext kernel = this.kernel;
        final HandlerHub weatherHandlerHub = new WeatherHandlerHub(listener, kernel);
        weatherHandlerHub.start();

        /**
         * Sets the weather feed provider component.
         */
        provider = weatherHandlerHub;

        onActivate();
    }

    @Override
    public void onStop() {
        available.set(false);
        // Availability is cleared first so new requests fail at once, then any pending search is
        // cancelled before the hub shuts down.
        final SearchResultListener search = provider.getTask(SearchResultListener.class);
        if (search != null) {
            search.cancel();
        }
        provider.shutdown();
        onShutdownComplete();
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.WeatherFeedManager";
    }

    public TaskControl provider;

    @Override
    public void loadProposals(final GeoPoint location, final ResultCallback<WeatherForecast> callback) {

        if (DebugFlags.DEBUG_WEATHER) {
            location.getLatitude();
            location.getLongitude();
        }

        final SearchResultListener searchResultProvider = provider.getTask(SearchResultListener.class);
        // The not-yet-started case and a missing search task both give
        // ServiceUnavailableException, and neither sends a request.
        if (!available.get()) {
            callback.onError(new ServiceUnavailableException());
        } else if (searchResultProvider == null) {
            callback.onError(new ServiceUnavailableException());
        } else {
            // Requests forecasts for exactly one coordinate, which is why ForecastCallback uses
            // only the first result.
            final List<GeoPoint> coordinates = Collections.singletonList(location);
            searchResultProvider.requestResults(coordinates, new ForecastCallback(callback));
        }
    }


    public static final class EmptyForecastException extends SearchResultListener.SearchException {
        public EmptyForecastException() {
            super("Weather forecast is empty");
        }
    }

    public static final class ServiceUnavailableException extends SearchResultListener.SearchException {
        public ServiceUnavailableException() {
            super("Weather forecast service is not available");
        }
    }

    /**
     * Adapts search replies to ResultCallback: errors pass through unchanged, an empty list
     * becomes EmptyForecastException, and otherwise only the first forecast is delivered.
     */
    public static class ForecastCallback implements SearchResultListener.SearchCallbacks {
        public final ResultCallback<WeatherForecast> callback;

        public ForecastCallback(final ResultCallback<WeatherForecast> callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void onError(final SearchResultListener.SearchException exception) {
            callback.onError(exception);
        }

        @Override
        public void onResults(final List<WeatherForecast> results) {
            if (results.isEmpty()) {
                callback.onError(new EmptyForecastException());
            } else {
                callback.onSuccess(results.get(0));
            }
        }
    }

    /**
     * Task control listener
     */
    public final TaskControl.TaskControlCallback connectionListener = new TaskControl.TaskControlCallback() {
        @Override
        public void onStarted() {
            // compareAndSet makes the setup run once for each move to available: the cache is
            // cleared and the current location is queried once; the query drops its callback once
            // it has answered.
            if (available.compareAndSet(false, true)) {
                // Fetches the manager registered under RouteListenerBase, the type the cache
                // decorator registers as, and calls onRouteChanged on it to empty its cache; a
                // missing one is skipped.
                final RouteListenerBase cache = ((MapManagerCoordinator) kernel
                        .taskRegistry).getManager(RouteListenerBase.class);
                if (cache != null) {
                    cache.onRouteChanged();
                }

                ((MapManagerCoordinator) kernel.taskRegistry)
                        .getManager(LocationInfoManager.class)
                        .addListener(new WeatherFeedListener(WeatherFeedManagerImpl.this));
            }
        }

        @Override
        public void onProgress(final int progress) {
            // Any progress report counts as loss of availability: available drops to false, so the
            // next onStarted runs the setup again, and the current search is cancelled.
            available.set(false);
            final SearchResultListener listener = provider
                    .getTask(SearchResultListener.class);
            if (listener != null) {
                listener.cancel();
            }
        }
    };

}
