/*
 * Pairs a track import fragment with the action that starts the import results screen, so a
 * name-checker callback can reach both; the class declares no methods.
 */
package app.screens;

import com.obsatro.navui.appkit.action.StartImportResultsScreenAction;

public class ImportResultsActionHolder implements ItineraryNameChecker.NameCheckerCallback {
    public final TrackImportFragment            owner;
    public final StartImportResultsScreenAction action;

    public ImportResultsActionHolder(TrackImportFragment owner,
                                     StartImportResultsScreenAction action) {
        this.owner = owner;
        this.action = action;
    }
}
