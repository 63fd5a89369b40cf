/*
 * Handles the result of storing an itinerary under a new name for an ItineraryNameChecker. On the
 * status with ordinal 1, it swaps the old name for the lower-cased new one in the checker's name
 * set, and on every status it asks the checker to continue.
 */
package app.screens;

import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.core.value.NamedItem;
import app.util.DebugFlags;

public class ItineraryStorageCallback implements ItineraryStorageTask.ItineraryLoadListener {
    public final ItineraryNameChecker owner;
    public final String oldName;
    public final String newName;

    public ItineraryStorageCallback(ItineraryNameChecker owner, String oldName, String newName) {
        this.owner = owner;
        this.oldName = oldName;
        this.newName = newName;
    }

    @Override
    public void onLoaded(ItineraryStorageTask.StorageStatus status, NamedItem namedItem) {
        if (DebugFlags.DEBUG_UI) {
            namedItem.getName();
        }
        int ordinal = status.ordinal();
        // Only the status with ordinal 1 updates the names; every other status goes straight to
        // checkNext.
        if (ordinal != 0 && ordinal == 1) {
            this.owner.lowerCaseNames.remove(this.oldName);
            ItineraryNameChecker itineraryNameChecker = this.owner;
            String newName = this.newName;
            // The new name is lower-cased with the locale of the checker's current resource
            // configuration.
            itineraryNameChecker.lowerCaseNames.add(newName.toLowerCase(itineraryNameChecker.context.getResources().getConfiguration().locale));
        }
        // Called after every status, so the checker moves on even when the names are left
        // unchanged.
        this.owner.checkNext();
    }
}
