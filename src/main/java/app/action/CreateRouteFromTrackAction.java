/*
 * Starts a route update from the shared UpdateRouteTask service, then brings up the home screen,
 * and reports success in every case.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.CreateFromTrackWithDepartureAction;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.screens.AppContext;

public final class CreateRouteFromTrackAction extends ActionHandlerBase implements CreateFromTrackWithDepartureAction {

	public CreateRouteFromTrackAction(AppContext appContext, Uri uri) {
		super(appContext, uri);
	}

	@Override
	public boolean execute() {
		UpdateRouteTask task = this.appContext.getStorage().getService(UpdateRouteTask.class);
		// Clearing the cache before startUpdate means the update does not begin from previously
		// cached data.
		task.clearCache();
		task.startUpdate();
		Intent intent = new Intent(HomeScreen.class.getSimpleName());
		// NO_HISTORY keeps the launched home screen out of the activity back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		this.launchIntent(intent);
		return true;
	}
}
