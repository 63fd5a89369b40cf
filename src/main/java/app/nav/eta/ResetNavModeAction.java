/*
 * Calls the system port's supports with the NONE connection-lost reason, notifies observers and
 * returns true once both calls return.
 */
package app.nav.eta;

import android.net.Uri;

import app.action2.ActionHost;
import app.core.TaskContext;
import app.screens.AppContext;
import app.action.ObservableRouteAction;
import app.settings.NavigationHost;

public class ResetNavModeAction extends ObservableRouteAction implements ActionHost
{

    public ResetNavModeAction( AppContext appContext, Uri uri )
    {
        super( appContext, uri );
    }

    @Override
    public boolean execute()
    {
        final NavigationHost systemPort = appContext.getSystemPort();
        systemPort.supports( TaskContext.StateListener.ConnectionLostReason.NONE );
        notifyObservers();
        return true;
    }
}
