package app.nav.eta;

import android.net.Uri;

import app.action2.ActionHost;
import app.locationsearch.LocationPreviewDisplay;
import app.screens.AppContext;

/**
 * Location display action that uses a {@link LocationPreviewDisplay}.
 */
public final class LocationPreviewAction extends LocationResultAction implements ActionHost {

	/**
	 * Creates instance.
	 * 
	 * @param appContext
	 *            the application context instance
	 * @param definition
	 *            the action URI
	 */
	public LocationPreviewAction(AppContext appContext, Uri definition) {
		// All display work is done by the preview display passed to the base class.
		super(appContext, definition, new LocationPreviewDisplay(appContext));
	}
}
