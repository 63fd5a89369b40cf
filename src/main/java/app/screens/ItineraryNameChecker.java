/*
 * Renames itineraries one at a time so that each one gets a name not already in storage, then
 * starts a track request. onItineraries builds a list of the stored names, lowercased with the
 * configured locale, and calls checkNext. Each checkNext call takes the head of names and
 * defaultNames and asks TrackImporter for a unique variant against the lowercased list. It then
 * submits a rename from the default name to that variant, with a callback that holds this checker.
 * Once both lists are empty, checkNext executes the storage task and uses the callback's owner and
 * action to build a TrackImporter.
 */
package app.screens;

import android.content.Context;

import com.obsatro.navui.appkit.action.StartImportResultsScreenAction;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.context.AppContext;
import app.core.value.NamedItem;
import app.util.Action;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItineraryNameChecker implements ItineraryStorageTask.ItineraryListListener {
    public final NameCheckerCallback callback;
    public final Context context;
    public final List<String> defaultNames;
    public List<String> lowerCaseNames;
    public final List<String> names;
    public ItineraryStorageTask storageTask;

    public interface NameCheckerCallback {
    }

    /**
     * names must be non-empty, and both lists must be non-null and the same size, because
     * checkNext removes one entry from each in step; any other input throws
     * IllegalArgumentException.
     */
    public ItineraryNameChecker(AppContext appContext, NameCheckerCallback nameCheckerCallback, List<String> names, List<String> defaultNames) {
        if (names == null || names.isEmpty() || defaultNames == null || names.size() != defaultNames.size()) {
            throw new IllegalArgumentException("ItinerariesDefaultNameChecker parameter error");
        }
        this.context = appContext.getSystemPort().getContext();
        this.callback = nameCheckerCallback;
        // replaceUnderscores returns new ArrayLists, so the remove(0) calls in checkNext consume
        // these copies and not the caller's lists.
        this.names = replaceUnderscores(names);
        this.defaultNames = replaceUnderscores(defaultNames);
        this.storageTask = appContext.getStorage().getService(ItineraryStorageTask.class);
    }

    /**
     * Builds a new list with every underscore replaced by a space; for example, "My_Trip_2"
     * becomes "My Trip 2".
     */
    public static List<String> replaceUnderscores(List<String> list) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (String name : list) {
            arrayList.add(name.replace("_", " "));
        }
        return arrayList;
    }

    @Override // com.obsatro.navui.taskkit.route.ItineraryStorageTask.ItineraryListListener
    public void onItineraries(List<NamedItem> list) {
        // Rebuilt on every delivery, so uniqueness is checked against the names storage reported
        // most recently.
        this.lowerCaseNames = new ArrayList<>();
        Locale locale = this.context.getResources().getConfiguration().locale;
        for (NamedItem namedItem : list) {
            this.lowerCaseNames.add(namedItem.getName().toLowerCase(locale));
        }
        checkNext();
    }

    public final void checkNext() {
        if (this.names.isEmpty()) {
            // Executing the task and then nulling the field means it runs only once, even if
            // checkNext is reached again after the lists are empty.
            Action action = this.storageTask;
            if (action != null) {
                action.execute();
                this.storageTask = null;
            }
            // The callback is expected to be an ImportResultsActionHolder; any other
            // NameCheckerCallback fails this cast.
            ImportResultsActionHolder importResultsActionHolder = (ImportResultsActionHolder) this.callback;
            BaseScreen baseScreen = importResultsActionHolder.owner;
            StartImportResultsScreenAction startImportResultsScreenAction = importResultsActionHolder.action;
            TrackImportFragment.ActionCallback actionCallback = new TrackImportFragment.ActionCallback(startImportResultsScreenAction);
            TrackImporter trackImporter = new TrackImporter(baseScreen.host, actionCallback);
            trackImporter.trackTask.requestTracks(Integer.MAX_VALUE, trackImporter);
        } else {
            String uniqueName = TrackImporter.uniqueName(this.names.get(0), this.lowerCaseNames, this.context.getResources().getConfiguration().locale);
            String defaultName = this.defaultNames.get(0);
            this.storageTask.renameItinerary(defaultName, uniqueName, new ItineraryStorageCallback(this, defaultName, uniqueName));
            // The heads are removed only after the rename is submitted, and always together, which
            // keeps names and defaultNames aligned by index.
            this.names.remove(0);
            this.defaultNames.remove(0);
        }
    }
}
