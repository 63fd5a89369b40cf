/*
 * Callback run when segments for a saved location are loaded. It looks only at the first loaded
 * location; if that location is typed HOME or WORK, it marks the matching favorite slot as set and
 * stores this handler's location UUID under the matching setting key. When the outer manager's map
 * service has destination-prediction logging enabled, it then writes a LocationAddedAction XML
 * record with the UUID, name, coordinates and current time. All state it touches lives on the
 * MapStateNotifier and its outer LocationInfoManagerImpl.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.LocationInfoManagerImpl;

import app.core.Location2;
import app.screen.NavUtils;
import app.util.TokenState;

import java.util.List;

public final class HomeWorkLocationHandler implements LocationInfoManager.RouteSegmentCallback {
	public final LocationInfoManagerImpl.MapStateNotifier notifier;
	public final String locationUuid;

	public HomeWorkLocationHandler(final LocationInfoManagerImpl.MapStateNotifier notifier, final String locationUuid) {
		this.notifier = notifier;
		this.locationUuid = locationUuid;
	}

	@Override
	public final void onSegmentsLoaded(final int n, final List list) {
		final LocationInfoManagerImpl.MapStateNotifier notifier = this.notifier;
		final String locationUuid = this.locationUuid;
		// An empty list does nothing; when several locations arrive, only element 0 is examined.
		if (!NavUtils.isEmptyCollection(list)) {
			final Location2 location = (Location2) list.get(0);
			// A location of any other type skips both settings writes but can still be logged
			// below.
			if (Location2.LocationType.HOME.equals(location.getLocationType())) {
				notifier.outer.favoriteSettings.saveLocationSetting("/Home/", true);
				notifier.settingsStore.putString("com.obsatro.navui.setting.home.location.uuid", locationUuid);
			} else if (Location2.LocationType.WORK.equals(location.getLocationType())) {
				notifier.outer.favoriteSettings.saveLocationSetting("/Work/", true);
				notifier.settingsStore.putString("com.obsatro.navui.setting.work.location.uuid", locationUuid);
			}
			// A null map service, or one with logging turned off, means no record is written.
			final RouteSettingsView mapService = notifier.outer.mapService;
			if (mapService != null && mapService.isDestinationPredictionLogging()) {
				final String logName = notifier.outer.kernel.system.getName();
				final String name = location.getName();
				// Coordinates are read as ints from the Micro getters and written with
				// Integer.toString; longitude is emitted before latitude.
				final int latitude = location.getPosition().getLatitudeMicro();
				final int longitude = location.getPosition().getLongitudeMicro();
				// Locking on NavUtils.class stops other threads that write through the same static
				// NavUtils log from interleaving with this sequence. The calls must stay in this
				// order: open the log and serializer, write the tags, then end the document and
				// close the log.
				synchronized (NavUtils.class) {
					NavUtils.initLog(logName);
					NavUtils.startXmlSerializer();
					NavUtils.appendXmlTag(TokenState.START, "LocationAddedAction", null);
					final TokenState value = TokenState.VALUE;
					NavUtils.appendXmlTag(value, "LocationUUID", locationUuid);
					NavUtils.appendXmlTag(value, "LocationName", name);
					NavUtils.appendXmlTag(value, "LocationLongitude", Integer.toString(longitude));
					NavUtils.appendXmlTag(value, "LocationLatitude", Integer.toString(latitude));
					NavUtils.appendXmlTag(value, "LocationDateTime", NavUtils.getCurrentDateTime());
					NavUtils.appendXmlTag(TokenState.CLOSE, "LocationAddedAction", null);
					NavUtils.endXmlDocument();
					NavUtils.closeLog();
				}
			}
		}
	}
}
