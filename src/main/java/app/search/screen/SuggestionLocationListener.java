/*
 * Holds a suggestion confirmation screen together with the location storage task as a
 * LocationSaveOptions, adding no behaviour of its own.
 */
package app.search.screen;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

public class SuggestionLocationListener implements LocationStorageTask.LocationSaveOptions {

	public final LocationStorageTask task;
	public final SuggestionConfirmationScreen screen;

	public SuggestionLocationListener(SuggestionConfirmationScreen screen, LocationStorageTask task) {
		this.screen = screen;
		this.task = task;
	}
}
