/*
 * Starts renaming a map element's location in two stages. First, execute registers this handler as
 * the location listener of the MapElement passed as its only parameter. Later, onLocationChanged
 * opens the rename screen with the location's persistent string. If the current screen is a
 * location preview, the rename intent also carries a forwardsTo intent that names that screen,
 * with its layout id as flags and its title as returnTo.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.RenameLocationScreen;
import com.obsatro.navui.appkit.action.StartRenameAction;

import app.context.ScreenComponent;
import app.core.Location2;
import app.map.defaultmap.MapElement;
import app.map.defaultmap.MapElement.MapElementLocationListener;
import app.reporting.ScreenHost;
import app.screens.AppContext;
import app.settings.NavigationHost;

/**
 * The Class RenameLocationHandler.
 */
public class RenameLocationHandler extends ActionHandlerBase implements
        StartRenameAction, MapElementLocationListener {

    /**
     * Instantiates a new rename location handler.
     *
     * @param appContext the app context
     * @param uri the uri
     */
    public RenameLocationHandler(final AppContext appContext, final Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {

        final int parameterCount = parameters.size();
        // Exactly one parameter is accepted; any other count throws IllegalStateException.
        switch (parameterCount) {
            case 1:
                Object mapElement = StartRenameAction.mapElementKey.resolve(parameters).get();
                // A value that is not a MapElement throws IllegalArgumentException. A null value
                // throws NullPointerException from getClass while the message is built.
                if (mapElement instanceof MapElement) {
                    ((MapElement) mapElement).setLocationListener(this);
                } else {
                    throw new IllegalArgumentException("Expecting  MapElement got "
                            + mapElement.getClass());
                }
                break;
            default:
                throw new IllegalStateException("Expecting 1 arguments got " + parameterCount);
        }
        return true;
    }

    @Override
    public void onLocationChanged(MapElement element, Location2 location) {
        // A null location opens no screen.
        if (location != null) {
            final NavigationHost systemPort = appContext.getSystemPort();

            // Create intent to open new screen.
            final Intent intent = new Intent(RenameLocationScreen.class.getSimpleName());
            intent.putExtra("navui-appscreen-location", location.toPersistentString());

            final ScreenComponent currentScreen = systemPort.getViewModel(ScreenHost.class).getCurrentScreen();
            if (currentScreen instanceof LocationPreviewScreen) {
                final ScreenComponent screen = appContext.getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen();
                Intent replaceIntent = new Intent(screen.getName());
                // The screen's layout id is added as intent flags, and its title travels as
                // returnTo.
                replaceIntent.addFlags(screen.getLayoutId());
                replaceIntent.putExtra("returnTo", screen.getTitle());

                intent.putExtra("forwardsTo", replaceIntent);

                launchIntent(intent);
            }
            else {
                launchIntent(intent);
            }

        }
    }
}
