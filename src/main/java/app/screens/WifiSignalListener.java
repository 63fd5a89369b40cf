package app.screens;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemNetworkObservable;

import app.data.Maybe;

/**
 * Forwards changes of the WiFi signal strength to the menu screen.
 */
public final class WifiSignalListener implements Model.Listener
{
    public final MainMenuScreen2 screen;

    public WifiSignalListener( final MainMenuScreen2 screen )
    {
        this.screen = screen;
    }

    @Override
    public void onChanged()
    {
        // Reads the current WiFi strength from the network model on each change and hands it to
        // WifiSignalStrengthListener.
        Maybe.of( screen.networkModel.getInt( SystemNetworkObservable.NetworkAttribute.WIFI_SIGNAL_STRENGTH ) )
            .peek( new WifiSignalStrengthListener(screen) );
    }
}
