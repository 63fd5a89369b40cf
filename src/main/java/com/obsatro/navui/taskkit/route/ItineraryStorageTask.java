/*
 * Stores named itineraries through callbacks: every method returns void. Outcomes arrive as a
 * StorageStatus (INVALID_OPERATION, DONE or FAILURE) together with a NamedItem or a name. Listing
 * is the exception and reports only a NamedItem list.
 */
package com.obsatro.navui.taskkit.route;

import app.core.MscContext;
import app.core.value.NamedItem;
import app.core.value.RoutePlanner;

import java.util.List;

public interface ItineraryStorageTask extends MscContext {
    void listItineraries(int i, ItineraryListListener itineraryListListener);

    void loadItinerary(String str, ItinerarySaveListener itinerarySaveListener);

    void renameItinerary(String oldName, String newName, ItineraryLoadListener itineraryLoadListener);

    /**
     * requestName takes a NamedItem and answers with a status and a String name.
     */
    void requestName(NamedItem namedItem, ItineraryNameListener itineraryNameListener);

    void saveItinerary(String str, RoutePlanner routePlanner, ItineraryDeleteListener itineraryDeleteListener);

    public interface ItineraryDeleteListener {
        void onDeleted(StorageStatus storageStatus, NamedItem namedItem);
    }

    public interface ItineraryListListener {
        void onItineraries(List<NamedItem> list);
    }

    public interface ItineraryLoadListener {
        void onLoaded(StorageStatus storageStatus, NamedItem namedItem);
    }

    public interface ItineraryNameListener {
        void onNameResult(StorageStatus storageStatus, String str);
    }

    public interface ItinerarySaveListener {
        void onSaved(StorageStatus storageStatus, NamedItem namedItem);
    }

    public enum StorageStatus {
        INVALID_OPERATION,
        DONE,
        FAILURE
    }
}
