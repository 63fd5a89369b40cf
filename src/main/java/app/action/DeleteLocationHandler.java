package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.action.DeleteLocationAction;

import app.context.ScreenComponent;
import app.core.Location2;
import app.map.defaultmap.MapElement.MapElementType;
import app.reporting.ScreenHost;
import app.screens.AppContext;
import app.settings.NavigationHost;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

/**
 * The Class DeleteLocationHandler.
 *
 * @see DeleteLocationAction
 *
 */
public class DeleteLocationHandler extends ActionHandlerBase implements DeleteLocationAction {

    public Location2 location;
    public MapElementType elementType;

    /**
     * Instantiates a new delete location handler.
     *
     * @param appContext the AppContext object
     * @param uri the uri
     */
    public DeleteLocationHandler(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        // Stays false unless a location is given by its key; on false nothing is deleted, logged
        // or refreshed.
        boolean paramsCorrect = false;
        if (!parameters.isEmpty()) {
            int parameterCount = parameters.size();
            // Any count other than 2 throws, but an empty parameter map skips the check and just
            // returns false.
            switch (parameterCount) {
                case 2:
                    if (parameters.containsKey(locationPersistKey)) {
                        this.location = appContext.getStorage().getTask(locationPersistKey.resolve(parameters).get());
                        paramsCorrect = true;
                    }
                    // The element type alone does not mark the parameters correct; a location is
                    // required, and elementType can still be null when deletion runs.
                    if (parameters.containsKey(locationTypeKey)) {
                        MapElementType type = (MapElementType) locationTypeKey.resolve(parameters).get();
                        this.elementType = type;
                        if (type != null && this.location != null) {
                            paramsCorrect = true;
                        }
                    }
                    break;
                default:
                    throw new IllegalStateException("Expecting 2 arguments got " + parameterCount);
            }
        }
        if (paramsCorrect) {
            final NavigationHost systemPort = appContext.getSystemPort();
            // The current screen is read before the delete so the refresh below targets the screen
            // that showed the location.
            final ScreenComponent currentScreen = systemPort.getViewModel(ScreenHost.class).getCurrentScreen();
            this.location.save();

            if (ActionStats.loggingEnabled && elementType != null) {
                AnalyticsEvent event;
                // ordinals of the selected-location and marked-location element types
                switch (elementType.ordinal()) {
                    case 11:
                    case 12:
                        event = AnalyticsEvent.SELECTED_LOCATION_DELETED;
                        break;
                    case 22:
                        event = AnalyticsEvent.MARKED_LOCATION_DELETED;
                        break;
                    default:
                        if (DebugFlags.DEBUG_TRACE) {
                            String message = "Unsupported element type : " + elementType;
                        }
                        event = null;
                        break;
                }

                if (event != null) {
                    ActionStats.recordEvent(event);
                }
            }

            // Only a location preview screen is refreshed, since it may still be showing the
            // deleted location.
            if (currentScreen instanceof LocationPreviewScreen) {
                currentScreen.refresh();
            }
        }
        return paramsCorrect;
    }
}
