/*
 * Loads weather forecasts for a point by delegating to the RouteListenerBase manager from the task
 * registry, then relays the outcome to the caller's callback. Each request adds its callback to
 * the listener set before calling the manager. An anonymous forwarder then posts the success or
 * the error through postToListeners, keyed by that set and that callback. execute empties the set,
 * and onStart does nothing.
 */
package app.tasks;

import com.obsatro.navui.taskkit.weather.WeatherFeedTask;

import app.core.GeoPoint;
import app.core.ListenerSet;
import app.weather.forecast2.WeatherForecast;
import app.route.manager.RouteListenerBase;
import app.map.events.MapManagerCoordinator;
import app.util.ResultCallback;

/**
 * Basic implementation of WeatherFeedTask.
 *
 * @see WeatherFeedTask
 */

public final class WeatherFeedTaskImpl extends BaseTask implements WeatherFeedTask
{

    /**
     * This exception is passed to the callback's onError rather than thrown, when no manager is
     * registered.
     */
    public static class WeatherUnavailableException extends RuntimeException {
        public WeatherUnavailableException() {
            super("WeatherFeed Manager is unavailable.");
        }
    }

    public final ListenerSet<ResultCallback<WeatherForecast>> listeners;

    public WeatherFeedTaskImpl(TaskContext taskContext)
    {
        super(taskContext);
        this.listeners = new ListenerSet<>();
    }

    @Override
    public void execute()
    {
        super.execute();

        this.listeners.listeners.clear();
    }

    @Override
    public void onStart()
    {
        // nothing to do.
    }

    @Override
    public void loadForecast(final GeoPoint location, final ResultCallback<WeatherForecast> callback)
    {

        RouteListenerBase manager = ((MapManagerCoordinator)((TaskContext)context).taskRegistry).getManager(RouteListenerBase.class);

        // With no manager, the callback fails at once and is never added to the listener set.
        if(manager == null) {
            callback.onError(new WeatherUnavailableException());
            return;
        }

        // Hands the manager's result back to the caller through the listener set.
        ResultCallback forwarder = new ResultCallback() {
            @Override
            public void onError(Throwable error) {
                WeatherFeedTaskImpl task = WeatherFeedTaskImpl.this;
                ListenerSet listenerSet = task.listeners;
                ResultCallback target = callback;
                task.postToListeners(listenerSet, target, new ErrorCallback(task, error, target));
            }

            @Override
            public void onSuccess(Object result) {
                // The raw ResultCallback receives an Object, which is cast here. A result of any
                // other type throws ClassCastException.
                WeatherForecast forecast = (WeatherForecast) result;
                WeatherFeedTaskImpl task = WeatherFeedTaskImpl.this;
                ListenerSet listenerSet = task.listeners;
                ResultCallback target = callback;
                task.postToListeners(listenerSet, target, new CompletionCallback(task, forecast, target));
            }
        };

        // The callback is added before loadProposals, so it is already in the set even if the
        // manager answers during that call.
        this.listeners.addListener(callback);

        manager.loadProposals(location, forwarder);

    }

    @Override
    public String getMscTagPrefix()
    {
        return "TaskKit.Manager.WeatherFeedManager";
    }

}
