/*
 * Keeps the current set of map holders built from map selection items, tracks which one is active,
 * pending, inactive or invalid, and hands an unmodifiable snapshot of them to registered license
 * listeners. updateMapInfos rebuilds the set from a fresh item list, carrying each known holder's
 * condition over and marking a lone first map as pending activation. onMapActivated then moves the
 * matching holder to ACTIVE, or marks the pending holder INVALID when a null activation arrives
 * after the first one. mapInfos is replaced wholesale by updateMapInfos but changed in place by
 * onMapActivated, and notifyListeners delivers only on the system thread, posting a task when
 * called from any other thread.
 */
package app.map.events;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;

import app.map.selection.MapSelectionItem;
import app.screen.NavUtils;
import app.tasks.MapDetails;
import app.tasks.MapDetailsHolder;
import app.tasks.TaskContext;
import app.route.manager.MapSelectionController;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Holds map selection data
 */
public class MapSelectionManager {

    public final TaskContext taskContext;

    /**
     * Null until the first updateMapInfos or onMapActivated call; updateMapInfos treats null as
     * its first run and swaps in a new set rather than editing this one.
     */
    public volatile Set<MapDetailsHolder> mapInfos;

    public MapSelectionTask.SelectionListener.SelectionState selectionState = MapSelectionTask.SelectionListener.SelectionState.COMPLETE;

    public MapSelectionController mapInfo;

    /**
     * Lets the first null activation only clear this flag, so a pending map is marked INVALID only
     * from the second null activation on.
     */
    public boolean initialRun = true;

    /**
     * Copy-on-write, so notifyListeners can iterate while listeners are added or removed from
     * other threads.
     */
    public final List<TaskContext.LicenseStatus> listeners = new CopyOnWriteArrayList<TaskContext.LicenseStatus>();

    public MapSelectionManager(TaskContext taskContext) {
        this.taskContext = taskContext;
    }

    /**
     * Compares {@link MapSelectionItem} list with map selection items. Updates and adds new {@link app.tasks.MapDetailsHolder} if necessary
     *
     * @param mapSelectionItems list of {@link MapSelectionItem}
     *
     * @return true if map infos are changed, false otherwise
     */
    public final boolean updateMapInfos(List<MapSelectionItem> mapSelectionItems) {
        // Built fresh on every call and assigned to mapInfos only when a change is detected, so
        // callers holding the old set never see it change under them.
        Set<MapDetailsHolder> theNewMapInfos = new CopyOnWriteArraySet<MapDetailsHolder>();
        boolean firstRun = this.mapInfos == null;
        boolean mapChange = firstRun;
        boolean activationChanged = false;
        // Keyed by holder equality, so duplicate items collapse to the first one seen; for example
        // [A, B, A] gives two entries.
        HashMap<MapDetailsHolder, MapSelectionItem> mapSelectionItemMap = new HashMap<MapDetailsHolder, MapSelectionItem>();
        if (!mapSelectionItems.isEmpty()) {
            for (MapSelectionItem mapSelectionItem : mapSelectionItems) {
                MapDetailsHolder mapInfoData = new MapDetailsHolder(mapSelectionItem);
                if (!mapSelectionItemMap.containsKey(mapInfoData)) {
                    mapSelectionItemMap.put(mapInfoData, mapSelectionItem);
                }
            }
        }
        // With an existing non-empty set, each item is matched against the old holders; otherwise
        // every deduplicated holder counts as a new map.
        if (!firstRun && !mapInfos.isEmpty()) {
            for (MapSelectionItem mapSelectionItem : mapSelectionItemMap.values()) {
                MapDetailsHolder mapInfoData = new MapDetailsHolder(mapSelectionItem);
                MapDetailsHolder currentMapInfo = null;
                if (DebugFlags.DEBUG_UI) {
                    mapSelectionItem.getName();
                    MapDetails details = (MapDetails) mapSelectionItem;
                    mapSelectionItem.getCode();
                    mapSelectionItem.getNativeName();
                    mapSelectionItem.getPriority();
                    mapSelectionItem.getDisplayName();
                }
                if (mapInfos != null && !mapInfos.isEmpty()) {
                    for (MapDetailsHolder mapInfo : mapInfos) {
                        if (mapInfo.equals(mapInfoData)) {
                            currentMapInfo = mapInfo;
                            break;
                        }
                    }
                }

                if (currentMapInfo != null) {
                    if (DebugFlags.DEBUG_UI) {
                        String message = "Found map in current list: " + mapInfoData;
                    }
                    // Compares release dates by reference or primitive identity as declared on
                    // MapDetails; a date change alone refreshes details but does not by itself
                    // make the method return true.
                    boolean detailsChanged = ((MapDetails) mapSelectionItem).relDate != ((MapDetails) currentMapInfo.getMapDetailsValue()).relDate;
                    // A different name for an equal holder counts as an activation change, which
                    // forces a true result.
                    if (!mapSelectionItem.getName().equals(currentMapInfo.getMapDetailsValue().getName())) {
                        activationChanged = true;
                        detailsChanged = true;
                    }
                    // The new holder inherits the old holder's condition, so an ACTIVE or PENDING
                    // map keeps that state across refreshes.
                    mapInfoData.setCondition(currentMapInfo.getConditionValue());
                    if (detailsChanged) {
                        currentMapInfo.setMapDetails(mapSelectionItem);
                    }
                } else {
                    if (DebugFlags.DEBUG_UI) {
                        String message = "Got new map: " + mapInfoData;
                    }
                    mapChange = true;
                }
                theNewMapInfos.add(mapInfoData);
            }
        } else {
            for (MapDetailsHolder mapDetailsHolder : mapSelectionItemMap.keySet()) {
                theNewMapInfos.add(mapDetailsHolder);
                if (DebugFlags.DEBUG_UI) {
                    String message = "Got new map: " + mapDetailsHolder;
                }
                mapChange = true;
            }
        }

        //And check if we really have as many maps as before, if the listener is already initialized (in previous turn)
        int currentMapAmount = 0;
        // Stays 0 on the first run; otherwise a size difference catches removed maps, e.g. old set
        // of 3 and new set of 2 returns true even with no new map.
        if (!firstRun) {
            currentMapAmount = mapInfos.size();
        }
        int newMapAmount = theNewMapInfos.size();

        // Only when there was no earlier set, or it was empty, and exactly one map arrives: that
        // single map is assumed to be the one about to be activated.
        if (NavUtils.isEmptyCollection(mapInfos) && newMapAmount == 1) {
            MapDetailsHolder item = theNewMapInfos.iterator().next();
            synchronized (item) {
                item.condition = TaskContext.LicenseStatus.LicenseState.PENDING_ACTIVATION;
            }
            if (DebugFlags.DEBUG_UI) {
                String message = "Expecting active map: " + item;
            }
        }

        // First run, any unmatched map, a size change or a renamed map replaces the set and
        // returns true; otherwise the old set stays and false is returned.
        if (firstRun || (mapChange || currentMapAmount != newMapAmount) || activationChanged) {
            mapInfos = theNewMapInfos;
            return true;
        }

        return false;
    }

    /**
     * Returns active map in the info member pool (if any)
     *
     * @return the active map info, or null if there is none
     */
    public TaskContext.LicenseStatus.LicenseInfo getActiveMapInfo() {
        // Expects mapInfos to be set already; returns the first ACTIVE holder in set iteration
        // order, so if several are ACTIVE which one is returned depends on that order.
        for (TaskContext.LicenseStatus.LicenseInfo mapInfo : mapInfos) {

            if (TaskContext.LicenseStatus.LicenseState.ACTIVE.equals(mapInfo.getState())) {
                return mapInfo;
            }

        }

        return null;
    }

    /**
     *
     * This is called when map was activated. If map details is null and there is currently a map that is in pending
     * state (and this is not the first call), the pending map is marked as invalid.
     *
     * @param mapDetails map details item received with listener
     */
    public void onMapActivated(MapSelectionItem mapDetails) {

        if (DebugFlags.DEBUG_LOGGING) {
            String message = "handleMapInfoOnMapActivated(), mapDetails: " + mapDetails;
        }

        boolean changed = false;

        //Find the map that is waiting for activation, if any
        MapDetailsHolder currentPendingActivePackage = null;
        // The pending holder is found before any change below, so it can still be demoted or
        // invalidated after another map becomes active.
        if (mapInfos != null) {
            for (MapDetailsHolder mapData : mapInfos) {
                if (mapData.getConditionValue() == TaskContext.LicenseStatus.LicenseState.PENDING_ACTIVATION) {
                    currentPendingActivePackage = mapData;
                    break;
                }
            }
        }

        // A non-null activation always notifies, even when the matching holder was already ACTIVE.
        if (mapDetails != null) {
            //Delivered map details always lead to a notification
            changed = true;
            MapDetailsHolder currentActiveMap = null;
            if (mapInfos != null && !mapInfos.isEmpty()) {
                // Picks the first holder whose MapDetails equal the delivered ones.
                for (MapDetailsHolder currentMapInfo : mapInfos) {
                    MapDetails currentActiveMapDetails = (MapDetails) currentMapInfo.getMapDetailsValue();
                    MapDetails details = (MapDetails) mapDetails;
                    if (currentActiveMapDetails.equals(details) && currentActiveMapDetails.relDate == details.relDate
                        ||currentActiveMapDetails.equals(details)) {
                            currentActiveMap = currentMapInfo;
                        break;
                    }

                }
            }


            if (currentActiveMap != null) {
                if (currentActiveMap.getConditionValue() != TaskContext.LicenseStatus.LicenseState.ACTIVE) {
                    if (DebugFlags.DEBUG_UI) {
                        String message = "Setting map to active... " + currentActiveMap;
                    }

                    // Every currently ACTIVE holder is set INACTIVE before the match is promoted.
                    for (MapDetailsHolder holder : mapInfos) {
                        if (holder.getConditionValue() == TaskContext.LicenseStatus.LicenseState.ACTIVE) {
                            holder.setCondition(TaskContext.LicenseStatus.LicenseState.INACTIVE);
                        }
                    }
                    synchronized (currentActiveMap) {
                        currentActiveMap.condition = TaskContext.LicenseStatus.LicenseState.ACTIVE;
                    }
                }
                // Details are refreshed on the match whether or not its condition changed.
                currentActiveMap.setMapDetails(mapDetails);
                // A different map became active than the one expected, so the expected one drops
                // to INACTIVE instead of staying pending.
                if (currentPendingActivePackage != null && currentPendingActivePackage != currentActiveMap) {
                    if (DebugFlags.DEBUG_UI) {
                        String message = "Didn't get expected map: " + currentPendingActivePackage;
                    }
                    synchronized (currentPendingActivePackage) {
                        currentPendingActivePackage.condition = TaskContext.LicenseStatus.LicenseState.INACTIVE;
                    }

                }
            } else {
                //Unknown map: add it as the active one
                final MapDetailsHolder holder = new MapDetailsHolder(mapDetails);
                synchronized (holder) {
                    holder.condition = TaskContext.LicenseStatus.LicenseState.ACTIVE;
                }
                // An activation can arrive before any updateMapInfos call, so the set is created
                // here; the unknown map joins it as ACTIVE.
                if (mapInfos == null) {
                    mapInfos = new CopyOnWriteArraySet<MapDetailsHolder>();
                }
                mapInfos.add(holder);
            }
        } else {

            // Null details after the first null call, with a map still pending, mean the expected
            // activation failed: active holders go INACTIVE and the pending one INVALID.
            if (!initialRun && currentPendingActivePackage != null) {
                if (!NavUtils.isEmptyCollection(mapInfos)) {
                    for (MapDetailsHolder item : mapInfos) {
                        if (item.getConditionValue() == (TaskContext.LicenseStatus.LicenseState.ACTIVE)) {
                            synchronized (item) {
                                item.condition = TaskContext.LicenseStatus.LicenseState.INACTIVE;
                            }
                        }
                    }
                }
                changed = true;
                if (DebugFlags.DEBUG_INFO) {
                    String message = "Setting map as INVALID: " + currentPendingActivePackage;
                }
                synchronized (currentPendingActivePackage) {
                    currentPendingActivePackage.condition = TaskContext.LicenseStatus.LicenseState.INVALID;
                }
            } else {
                // Reached on the first null call and whenever nothing is pending; no notification
                // follows on this path.
                initialRun = false;
            }
        }

        if (changed) {
            notifyListeners();
        }
    }

    public void notifyListeners() {
        if (!listeners.isEmpty()) {
            // Copies mapInfos so listeners get a fixed list even if updateMapInfos replaces the
            // set or onMapActivated edits it meanwhile.
            final List<MapDetailsHolder> listTemp = Collections.unmodifiableList(new ArrayList<MapDetailsHolder>(mapInfos));
            // Thread ids decide delivery: off the system thread a MapListNotifyTask carrying this
            // manager and the snapshot is posted; on it, listeners are called directly in
            // registration order.
            if (Thread.currentThread().getId() != taskContext.system.getThread().getId()) {
                taskContext.system.post(new MapListNotifyTask(this, listTemp));
            } else {
                for (TaskContext.LicenseStatus licListener : listeners) {
                    licListener.onLicensesUpdated((List) listTemp);
                }
            }
        }
    }
}
