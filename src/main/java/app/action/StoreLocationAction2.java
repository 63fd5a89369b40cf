/*
 * Opens the store-location screen prefilled with a location and a default name, both taken from
 * exactly two action parameters. After storing, it forwards to a location preview that returns to
 * the current screen. The location is looked up through PlaceLookupFunction, written into the
 * intent as a persistent string, and released once the intent is launched.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.LocationPreviewScreen;
import com.obsatro.navui.appkit.StoreLocationScreen;

import app.action2.ActionHost;
import app.action2.ActionKeys;
import app.core.Location2;
import app.reporting.ScreenHost;
import app.screens.AppContext;
import app.support.Log2;

/**
 * Navigator action to navigate to the StoreLocationScreen.
 */
public class StoreLocationAction2 extends ActionHandlerBase implements ActionHost {
	public Location2 location = null;
	public String defaultName = null;

	/**
	 * Creates the action.
	 *
	 * @param appContext the current application context
	 * @param uri the action identifier
	 */
	public StoreLocationAction2(AppContext appContext, Uri uri) {
		super(appContext, uri);
	}

	@Override
	public boolean execute() {
		int collSize = parameters.size();
		// Any count other than two, e.g. three, throws with the count in the message.
		if(collSize != 2) {
			throw new IllegalStateException(Log2.concat("Expecting 2 arguments got ", collSize));
		}

		// orNull lets the lookup come back empty, but toPersistentString below needs a non-null
		// location.
		location = (Location2) ActionKeys.locationPersistKey.resolve(parameters).map(new PlaceLookupFunction(this)).orNull();
		defaultName = ActionKeys.locationNameKey.resolve(parameters).orNull();

		Intent intent = new Intent(StoreLocationScreen.class.getSimpleName());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		intent.putExtra("navui-appscreen-location", location.toPersistentString());
		intent.putExtra("DEFAULT_NAME", defaultName);


        Intent previewIntent = new Intent(LocationPreviewScreen.class.getSimpleName());
        String ret = appContext.getSystemPort().getComponent(ScreenHost.class).getCurrentScreen().getTitle();
        previewIntent.putExtra("returnTo", ret);

        intent.putExtra("forwardsTo", previewIntent);

		// Only the location's persistent string travels in the intent, so the location is released
		// and the name cleared after launch.
		launchIntent(intent);
		location.release();
		defaultName = null;
		return true;
	}

}
