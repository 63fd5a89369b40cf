/*
 * Keeps track of the maps a remote peer offers and the map it reports as active, and relays them
 * to callbacks on the manager side. setSessionCallback asks the peer for all maps with the keys in
 * mapAttributeKeys. The answer arrives in Maps, which turns each entry into MapDetails through
 * parseMap and hands the list to the single waiting observer. requestSession asks the peer to
 * activate a map. ActiveMap reports the current map; it updates activeMap under activeMapLock and
 * calls notifyActiveMapChanged. Three callback slots share the work: mapsCallback for one list
 * fetch, activationCallback for one activation, and mapSelectionCallback for lasting change
 * notices.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import com.obsatro.navui.sigtaskkit.managers.MapSelectionManagerImpl;

import app.reflection.ErrorCodeException;
import app.reflection.MalformedParameterException;
import app.reflection.ReflectionFramework;
import d.a.h.selection.AttributeEntry;
import d.a.h.selection.MapSelection;
import d.a.h.selection.MapSelectionApi;
import d.a.h.selection.MapSelectionListener;
import d.a.h.selection.MapSelectionProxy;
import d.a.h.selection.SelectionAttributeValue;
import app.core.GeoPoint2;
import app.core.TaskException;
import app.map.selection.MapSelectionItem;
import app.tasks.MapDetails;
import app.task.listener.SessionListener;
import d.a.a.l.reflection.ReflectionInterface;
import d.a.a.l.reflection.ReflectionInterface.Sex;
import app.util.BoundingBox;
import app.util.CountryCodes;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements proxy and stub functionality for the {@link MapSelectionApi}
 * interface.
 */
public final class MapSelectionHandler extends ReflectionInterface<MapSelectionApi>
        implements SessionListener, MapSelectionListener {

    /**
     * Initializes a new instance.
     * @param framework The reflection framework.
     */
    public MapSelectionHandler(ReflectionFramework framework) {
        super(framework, Sex.EMale, 140,
                MapSelectionApi.class, MapSelectionProxy.class);
    }

    @Override
    public MapSelectionItem getSession() {
        // Reads activeMap under activeMapLock, the same lock setActiveMap writes under, so a
        // reader sees the last value set.
        synchronized (activeMapLock) {
            return activeMap;
        }
    }

    @Override
    public void setSessionCallback(SessionListener.SessionObserver observer) {
        // mapsCallback is checked and set under the handler's own monitor, so two concurrent
        // fetches cannot both pass the null check; Maps clears the slot when the list arrives.
        synchronized (this) {
            if (mapsCallback != null) {
                throw new IllegalStateException("cannot have more than one entity fetching maps");
            }
            try {
                synchronized (peerLock) {
                    if (hasPeer()) {
                        // The observer is stored only when a peer exists, so a call made without a
                        // peer does not block later calls.
                        mapsCallback = observer;
                        peer.GetMaps(mapAttributeKeys);
                    }
                }
            } catch (ErrorCodeException e) {
                throw new TaskException(e);
            }
        }
    }

    /**
     * Only one activation may be in progress. The check and the set are made under one lock. The
     * callback is cleared by notifyActiveMapChanged once a non-null map is reported.
     */
    @Override
    public void requestSession(MapSelectionItem session, SessionListener.SessionCallback observer) {
        // The session must be a MapDetails; its handle is what identifies the map to the peer.
        final MapDetails mapItem = (MapDetails) session;
        final int sequence = (int) nextSequence();
        synchronized (this) {
            if (activationCallback != null) {
                throw new IllegalArgumentException("attempt to activate map while activation is ongoing");
            }
            final int handle = mapItem.handle;
            try {
                synchronized (peerLock) {
                    if (hasPeer()) {
                        // As in setSessionCallback, the callback is recorded only when a peer is
                        // present to send the activation to.
                        activationCallback = observer;
                        peer.RequestMapActivation(sequence, handle);
                    }
                }
            } catch (ErrorCodeException e) {
                throw new TaskException(e);
            }
        }
    }

    @Override
    public void removeSessionListener(SessionListener.SessionCallback callback) {
        // The slot is cleared only if the given callback is the one currently waiting; any other
        // callback leaves it unchanged.
        if (activationCallback == callback) {
            activationCallback = null;
        }
    }

    @Override
    public void addSessionListener(SessionListener.SessionCallback callback) {
        // Replaces any waiting activation callback without the in-progress check made by
        // requestSession. If the peer has already reported at least once, the callback hears the
        // current map at once, and it must be a MapSelectionManagerImpl.ActivationRequest for that
        // cast.
        activationCallback = callback;
        if (activated) {
            final MapSelectionItem activeMap = getSession();
            ((MapSelectionManagerImpl.ActivationRequest) callback).onSessionChanged(activeMap);
        }
    }

    @Override
    public void attachSessionListener(SessionListener.SessionCallbackExtension callback) {
        mapSelectionCallback = callback;
        // The immediate report is skipped while an activation callback waits, because
        // notifyActiveMapChanged would then send to that callback instead. The callback must be a
        // MapSelectionManagerImpl.
        if (activated && activationCallback == null) {
            final MapSelectionItem activeMap = getSession();
            ((MapSelectionManagerImpl) callback).onSessionChanged(activeMap);
        }
    }

    /**
     * Decides what to report by comparing map handles. A new or different map is parsed and
     * stored, a vanished map clears activeMap, and an unchanged map only answers a waiting
     * activation. The very first call also sets activated, which lets add/attachSessionListener
     * report at once.
     */
    @Override
    public void ActiveMap(int eventSequence, MapSelection map) {
        boolean signalActivation = !activated;
        if (signalActivation) {
            activated = true;
        }
        final MapDetails activeMap = (MapDetails) getSession();

        // Example: with active handle 3, a reply for handle 3 takes the unchanged branch, a reply
        // for handle 7 is parsed anew, and a null map clears the active map.
        if (activeMap == null || map == null || activeMap.handle != map.handle) {
            if (map != null) {
                MapDetails newMap = null;
                try {
                    // If parsing fails, newMap stays null, so activeMap is cleared and listeners
                    // are told there is no map.
                    newMap = (MapDetails) parseMap(map);
                } catch (ErrorCodeException e) {
                    boolean errors = DebugFlags.DEBUG_ERRORS;
                }
                setActiveMap(newMap);
                if (DebugFlags.DEBUG_TRACE) {
                    final MapDetails activated = (MapDetails) getSession();
                }
                notifyActiveMapChanged();
            } else {
                boolean trace = DebugFlags.DEBUG_TRACE;
                if (activeMap != null) {
                    setActiveMap(null);
                    notifyActiveMapChanged();
                } else if (signalActivation || activationCallback != null) {
                    notifyActiveMapChanged();
                }
            }
        } else {
            // the active map did not change
            boolean trace = DebugFlags.DEBUG_TRACE;
            // Re-reporting the same map completes a waiting activation; when nobody waits, nothing
            // is sent.
            if (activationCallback != null) {
                notifyActiveMapChanged();
            }
        }
    }

    @Override
    public void Maps(MapSelection[] maps) {
        // The list is rebuilt from scratch on each reply; entries that fail to parse are skipped,
        // so mapList can be shorter than maps.
        mapList.clear();
        for (final MapSelection element : maps) {
            MapSelectionItem parsedMap;
            try {
                parsedMap = parseMap(element);
            } catch (ErrorCodeException e) {
                boolean errors = DebugFlags.DEBUG_ERRORS;
                continue;
            }
            mapList.add(parsedMap);
        }

        int index = 0;
        if (DebugFlags.DEBUG_TRACE && !mapList.isEmpty()) {
            for (final MapSelectionItem item : mapList) {
                final MapDetails mapDetails = (MapDetails) item;
                if (index == 0) {
                    int handle = mapDetails.handle;
                } else {
                    int handle = mapDetails.handle;
                }
                String name = mapDetails.name;
                index++;
            }
        }

        // A reply with no fetch waiting still refreshes mapList but notifies nobody.
        final SessionListener.SessionObserver locallockedCallback = mapsCallback;
        if (locallockedCallback == null) {
            boolean errors = DebugFlags.DEBUG_ERRORS;
            return;
        }
        // Cleared before the call so a new fetch can start from inside completeSelection. The
        // observer must be a MapSelectionRequest.
        mapsCallback = null;
        ((MapSelectionManagerImpl.MapSelectionRequest) locallockedCallback).completeSelection(mapList);
    }

    /**
     * Peer notice that the set of maps changed; it restarts selection on the manager through
     * mapSelectionCallback, which must be a MapSelectionManagerImpl.
     */
    @Override
    public void MapsUpdated() {
        boolean trace = DebugFlags.DEBUG_TRACE;
        final SessionListener.SessionCallbackExtension callback = mapSelectionCallback;
        if (callback != null) {
            ((MapSelectionManagerImpl) callback).startSelection(true);
        }
    }

    /**
     * The two targets exclude each other: while an activation callback waits, mapSelectionCallback
     * is not told about the change.
     */
    public final void notifyActiveMapChanged() {
        final SessionListener.SessionCallback pending = activationCallback;
        if (pending != null) {
            final MapSelectionItem activeMap = getSession();
            pending.onSessionChanged(activeMap);
            if (activeMap != null) {
                activationCallback = null;
            }
        } else {
            final SessionListener.SessionCallbackExtension callback = mapSelectionCallback;
            if (callback != null) {
                final MapSelectionItem activeMap = getSession();
                ((MapSelectionManagerImpl) callback).onSessionChanged(activeMap);
            }
        }
    }

    /**
     * Writes under activeMapLock, matching the read in getSession.
     */
    public final void setActiveMap(MapDetails map) {
        if (DebugFlags.DEBUG_UI) {
            String message = "Setting active map: " + map;
        }
        synchronized (activeMapLock) {
            activeMap = map;
        }
    }

    /**
     * Walks the map's attribute entries by key and builds a MapDetails. A null map, or one with no
     * attributes, yields handle 0, null strings, empty lists and false flags. Entries whose value
     * type is 1 are skipped, and keys not handled below are ignored.
     */
    public final MapSelectionItem parseMap(MapSelection map) throws MalformedParameterException {
        final List<CountryCodes.CountryCode> countries = new ArrayList<>();
        final List<String> aliasNames = new ArrayList<>();
        String name = null;
        // a name from key 24 takes precedence over the one from key 1
        String nameOverride = null;
        String releaseNumber = null;
        String publicationNumber = null;
        String dirPath = null;
        String creator = null;
        BoundingBox boundingBox = null;
        int handle = 0;
        int buildNumber = 0;
        boolean fileBasedMap = false;
        boolean serverBasedRouting = false;
        boolean googleExtraMap = false;
        final AttributeEntry[] attributes;
        if (map != null && (attributes = map.attributes).length > 0) {
            handle = map.handle;
            for (final AttributeEntry element : attributes) {
                final SelectionAttributeValue value = element.value;
                final short type = value.type;
                if (type == 1) {
                    continue;
                }
                switch (element.key) {
                case 1:
                    // Key 1 sets the name only while no key 24 has been seen, and key 24 always
                    // overwrites, so the key-24 name wins in either order.
                    if (nameOverride == null) {
                        name = value.getEiMapSelectionAttributeTypeString();
                    }
                    break;
                case 4:
                    final d.a.h.selection.BoundingBox bb = value.getEiMapSelectionAttributeTypeBoundingBox();
                    // The peer's corner coordinates, held in micro-degrees, are passed into
                    // GeoPoint2 as they are.
                    boundingBox = new BoundingBox(new GeoPoint2(bb.bottomLeft.latitudeMicroDegrees,
                            bb.bottomLeft.longitudeMicroDegrees), new GeoPoint2(bb.topRight.latitudeMicroDegrees,
                            bb.topRight.longitudeMicroDegrees));
                    break;
                case 5:
                    // Only the first array element is used; an empty array throws
                    // ArrayIndexOutOfBoundsException, as it does for keys 6 and 7.
                    buildNumber = value.getEiMapSelectionAttributeTypeArrayProductInt32()[0].intValue;
                    break;
                case 6:
                    releaseNumber = value.getEiMapSelectionAttributeTypeArrayProductString()[0].stringValue;
                    break;
                case 7:
                    publicationNumber = value.getEiMapSelectionAttributeTypeArrayProductString()[0].stringValue;
                    break;
                case 8:
                    // Alias names are taken only when the value type is 9; any other type leaves
                    // aliasNames empty.
                    if (type == 9) {
                        aliasNames.addAll(Arrays.asList(value.getEiMapSelectionAttributeTypeArrayString()));
                    }
                    break;
                case 11:
                    // For example, a value of 3 sets both flags, and 2 sets only
                    // serverBasedRouting.
                    final long ccpValue = value.getEiMapSelectionAttributeTypeUnsignedInt32();
                    // bit 0: file based map
                    fileBasedMap = (ccpValue & 1L) != 0L;
                    // bit 1: server based routing
                    serverBasedRouting = (ccpValue & 2L) != 0L;
                    break;
                case 15:
                    final String[] mapCountries = value.getEiMapSelectionAttributeTypeArrayString();
                    // Each code string is converted with CountryCodes.fromCode and kept in the
                    // order received.
                    for (final String element2 : mapCountries) {
                        countries.add(CountryCodes.fromCode(element2));
                    }
                    break;
                case 20:
                    creator = value.getEiMapSelectionAttributeTypeString();
                    break;
                case 22:
                    googleExtraMap = value.getEiMapSelectionAttributeTypeBoolean();
                    break;
                case 23:
                    // dirPath is read only from values of type 2.
                    if (type == 2) {
                        dirPath = value.getEiMapSelectionAttributeTypeString();
                    }
                    break;
                case 24:
                    name = value.getEiMapSelectionAttributeTypeString();
                    nameOverride = name;
                    break;
                default:
                }
            }
        }
        // file based maps of the USA or Canada support server based routing
        final boolean supportsServerBasedRouting = !countries.contains(CountryCodes.CountryCode.COUNTRY_USA)
                && !countries.contains(CountryCodes.CountryCode.COUNTRY_CAN) || !fileBasedMap
                ? serverBasedRouting : true;
        // Worked case for the flag above: a file based map listing COUNTRY_USA gets true even if
        // bit 1 was clear, while a file based map of other countries, or any map that is not file
        // based, keeps the bit 1 value.
        final MapDetails result = new MapDetails(handle, name, releaseNumber, buildNumber, publicationNumber,
                fileBasedMap, supportsServerBasedRouting, googleExtraMap, countries, boundingBox, creator,
                aliasNames, dirPath, null);
        if (DebugFlags.DEBUG_UI) {
            result.toString();
        }
        return result;
    }

    /**
     * This same list object is passed to completeSelection, so its contents change when the next
     * Maps reply rebuilds it; iterators already running keep their snapshot.
     */
    public final List<MapSelectionItem> mapList = new CopyOnWriteArrayList<MapSelectionItem>();

    /**
     * Set by requestSession or addSessionListener, and cleared by removeSessionListener or once
     * notifyActiveMapChanged reports a non-null map.
     */
    public SessionListener.SessionCallback activationCallback;

    /**
     * Non-null only while a map-list fetch is waiting; set in setSessionCallback and cleared in
     * Maps.
     */
    public SessionListener.SessionObserver mapsCallback;

    /**
     * Set by attachSessionListener and never cleared here; it gets change notices when no
     * activation waits, and MapsUpdated goes through it.
     */
    public SessionListener.SessionCallbackExtension mapSelectionCallback;

    /**
     * Guarded by activeMapLock; it stays null until the peer reports a map that parses.
     */
    public MapDetails activeMap;

    public final Object activeMapLock = new Object();

    /**
     * volatile so that add/attachSessionListener see the flag that ActiveMap sets; once true it
     * stays true.
     */
    public volatile boolean activated;

    /**
     * Keys sent with GetMaps; they are the same twelve keys that parseMap handles.
     */
    public final short[] mapAttributeKeys = {8, 23, 7, 1, 4, 5, 6, 11, 15, 20, 22, 24};

}
