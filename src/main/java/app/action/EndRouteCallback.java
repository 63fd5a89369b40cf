/*
 * Ends the current route when an UpdateRouteTask arrives through accept. doEndRoute resets and
 * runs that task and clears the start pin on the map held by the route state. It then checks the
 * CurrentRouteTask for remaining route data. If none remains and the current screen is a
 * StateListener, that screen is toggled and dismissed in place. In every other case the home
 * screen is launched through the owning RunAsyncAction.
 */
package app.action;

import android.content.Intent;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;
import app.reporting.ScreenHost;
import app.context.ScreenComponent;
import app.context.StateListener;
import app.data.ValueConsumer;

public final class EndRouteCallback implements ValueConsumer
{
    @Override
    public final void accept(final Object value)
    {
        // The value must be an UpdateRouteTask; anything else throws ClassCastException.
        final UpdateRouteTask task = (UpdateRouteTask) value;
        doEndRoute(task);
    }

    final void doEndRoute(final UpdateRouteTask task)
    {
        task.reset();
        task.execute();

        // The route state is cast to MapPresenter. A null map only skips clearing the pin.
        final SigDefaultMap map = ((MapPresenter) owner.appContext.getRouteState()).map;
        if (map != null)
        {
            map.clearStartPin();
        }
        
        // Check if there is still a current route active
        boolean routeDeleted = true;
        CurrentRouteTask currentRouteTask = owner.appContext.getStorage().getService(CurrentRouteTask.class);

        // Route data is read before the current-route task is executed, so the decision uses the
        // state as it stood before that run.
        if (currentRouteTask.getRouteData() != null)
        {
            routeDeleted = false;
        }
        currentRouteTask.execute();

        ScreenHost navigationCallbacks =
                owner.appContext.getSystemPort().getComponent(ScreenHost.class);
        ScreenComponent currentScreen = navigationCallbacks.getCurrentScreen();

        // Example: no route data and a StateListener screen gives onToggled(true) then
        // onDismissed. Route data still present, or any other kind of screen, gives the
        // home-screen launch.
        if (routeDeleted && currentScreen instanceof StateListener)
        {
            ((StateListener) currentScreen).onToggled(true);
            ((StateListener) currentScreen).onDismissed();
        } else
        {
            Intent intent = new Intent(HomeScreen.class.getSimpleName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            owner.launchIntent(intent);
        }
    }

    public EndRouteCallback(final RunAsyncAction owner)
    {
        super();
        this.owner = owner;
    }

    public final RunAsyncAction owner;
}
