/*
 * Turns replies from a remote location service into calls on the SettingsCallback objects waiting
 * for them. Each handling Result method removes the callback stored in pendingCallbacks under the
 * reply's id. As a result, a reply is delivered at most once and an unknown id is ignored. A
 * result of 0 means success, and the peer's data is converted into the client's own types; most
 * methods send null, 0 or false instead on any other result. Location handles that arrive with no
 * waiting callback are released to the peer.
 */
package com.obsatro.navui.sigtaskkit.reflection.handlers;

import app.core.GeoPoint2;
import app.tasks.SigCityStreetLocation;
import app.tasks.SerialStub;
import app.tasks.SigUpdateRegionMetadata;
import app.tasks.TaggedOffset;
import app.task.listener.SettingsListener;
import d.a.a.l.reflection.ReflectionInterface;
import app.nav.client.tasks.routeinfo.SerializedRouteElements;
import app.nav.client.tasks.routeinfo.SerializedRouteInfo;
import app.util.DebugFlags;
import app.reflection.ChannelFailureException;
import app.reflection.MalformedParameterException;
import app.reflection.MarshalException;
import app.reflection.ReflectionFramework;
import app.location2.AddressIds;
import app.location2.AddressPosition;
import app.location2.CityStreetPair;
import app.location2.CountryDetails;
import app.location2.CountryInfo;
import app.location2.CountryList;
import app.location2.LocationListener2;
import app.location2.LocationService;
import app.location2.LocationServiceProxy;
import app.location2.NamedObjectResult;
import app.location2.PositionResult;
import app.location2.StreetName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpeechLocationHandler extends ReflectionInterface<LocationService> implements
        LocationListener2, SettingsListener {

    /**
     * Wrapped with Collections.synchronizedMap so each single remove is atomic. The Result methods
     * rely on remove alone to claim a callback, so two replies with the same id cannot both
     * receive it.
     */
    public final Map<Integer, SettingsCallback> pendingCallbacks = Collections
            .synchronizedMap(new HashMap<Integer, SettingsCallback>());

    public SpeechLocationHandler(ReflectionFramework framework) {
        super(framework, Sex.EMale, 114, LocationService.class, LocationServiceProxy.class);
        new AtomicInteger(1);
    }

    @Override
    public void ResultAddressFromIds(int id, short result, String unitSystem, String country,
            String city, String street, String houseNumber, String postCode, boolean isPara) {
        // Forwarded whatever result holds. The listener gets unitSystem, city, street, houseNumber
        // and postCode, and country and isPara are not passed on.
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            listener.onStringsChanged(unitSystem, city, street, houseNumber, postCode);
        }
    }

    @Override
    public void ResultAddressPartTTSString(int id, short result, String reply) {
    }

    @Override
    public void ResultAsrIdByNamedObjectId(int id, short result, int asrId) {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            // On failure, 0 is sent in place of an ASR id.
            if (result == 0) {
                listener.onIntChanged(asrId);
            } else {
                listener.onIntChanged(0);
            }
        }

    }

    @Override
    public void ResultClosestHouseNumbersOnStreet(int id, short result, long[] locationHandle)
            throws MalformedParameterException, ChannelFailureException, MarshalException {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            // Handles passed to a listener are not released here. Without a listener, the whole
            // array goes back to the peer in one Release call.
            listener.onLongArrayChanged(locationHandle);
        } else {
            synchronized (peerLock) {
                if (hasPeer()) {
                    peer.Release(locationHandle);
                }
            }
        }
    }

    @Override
    public void ResultCountryCityIdFromCoordinates(int id, short result, int countryId,
            Integer cityId) {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            if (result == 0) {
                // A countryId of 0 is reported as null, so (0, 12) becomes (null, 12). cityId is
                // passed as it comes and may itself be null.
                listener.onRangeChanged(countryId == 0 ? null : countryId, cityId);
            } else {
                listener.onRangeChanged(null, null);
            }
        }

    }

    @Override
    public void ResultCountryMetadata(int id, short result, CountryList countryList) {
        if (DebugFlags.TRACE) {
            String countryURI = countryList.countryURI;
        }
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            if (result == 0) {
                // The list is sized from the array, and each CountryDetails is copied field by
                // field, in the same order, into a SigUpdateRegionMetadata.
                List<SigUpdateRegionMetadata> countryItems = new ArrayList<SigUpdateRegionMetadata>(
                        countryList.countryItems.length);
                for (CountryDetails country : countryList.countryItems) {
                    countryItems.add(new SigUpdateRegionMetadata(
                            country.countryHandle,
                            country.countryName,
                            country.countryNameISOCode,
                            country.languageCode,
                            country.countryISOCode,
                            country.languageISOCode,
                            country.scriptISOCode
                    ));
                }
                // The raw List cast lets the typed list pass to the listener's parameter, and the
                // country URI is sent along with it.
                listener.onNamedListChanged(countryList.countryURI,
                        (List) countryItems);
            } else {
                listener.onNamedListChanged(null, null);
            }
        }
    }

    @Override
    public void ResultCountryMetadataAllLevels(int id, short result, CountryList countryList) {
    }

    @Override
    public void ResultCrossingsHavePhonetics(int id, short result, boolean crossingsHavePhonetics) {
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public void ResultGetCountries(int id, short result, CountryInfo[] countryInfos) {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            if (result == 0) {
                List<TaggedOffset> countryList = new ArrayList<TaggedOffset>();
                for (CountryInfo c : countryInfos) {
                    // ISO code and display name are trimmed, so a padded code such as "AB  " is
                    // delivered as "AB".
                    countryList.add(new TaggedOffset(c.countryId, c.ISOCode.trim(), c.displayName.trim()));
                }
                listener.onObjectListChanged((List) countryList);
            } else {
                listener.onObjectListChanged(null);
            }
        }
    }

    @Override
    public void ResultGetCrossingsInStreet(int id, short result, long streetId,
            StreetName[] streetNames) {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            if (result == 0) {
                List<SerialStub> objectList = new ArrayList<SerialStub>();
                // Each StreetName becomes a SerialStub of its id and name. The queried streetId
                // itself is not added to the list.
                for (StreetName streetName : streetNames) {
                    objectList.add(new SerialStub(streetName.streetId, streetName.streetName));
                }
                listener.onSettingsReset((List) objectList);
            } else {
                listener.onSettingsReset(null);
            }

        }
    }

    @Override
    public void ResultGetTTSString(int id, short result, String ttsString) {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            // Delivered without checking result.
            listener.onStringChanged(ttsString);
        }
    }

    @Override
    public void ResultIdsByLocation(int id, short result, AddressIds addIds) {
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public void ResultIsHouseNumberInStreet(int id, short result, Boolean isInStreet) {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            if (result == 0) {
                // isInStreet is a Boolean passed as is, and a failed result sends null, so the
                // listener can see true, false or null.
                listener.onBooleanChanged(isInStreet);
            } else {
                listener.onBooleanChanged(null);
            }
        }
    }

    @Override
    public void ResultIsStreetInCity(int id, short result, boolean isInCity) {
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public void ResultLocationByIds(int id, short result, long locationHandle)
            throws MalformedParameterException, ChannelFailureException, MarshalException {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            // A single handle goes to the listener unreleased. With no listener, it is wrapped in
            // a one-element array, because Release takes an array as in the house-number reply.
            listener.onLongChanged(locationHandle);
        } else {
            synchronized (peerLock) {
                if (hasPeer()) {
                    peer.Release(new long[]{locationHandle});
                }
            }
        }

    }

    @Override
    public void ResultNamedObjectsByAsrId(int id, short result, NamedObjectResult namedObjects) {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            if (result == 0) {
                // Capacity comes from resultCount, but the loop runs over the namedObjects array,
                // so the list length follows the array. The list is handed out unmodifiable
                // together with the moreResultsAvailable flag.
                List<SigCityStreetLocation> namedTypes = new ArrayList<SigCityStreetLocation>(namedObjects.resultCount);
                for (CityStreetPair item : namedObjects.namedObjects) {
                    namedTypes.add(new SigCityStreetLocation(item.cityId, item.streetId));
                }
                listener.onOptionChanged(Collections.unmodifiableList(namedTypes),
                        namedObjects.moreResultsAvailable);
            } else {
                listener.onOptionChanged(null, false);
            }

        }
    }

    @Override
    public void ResultObjectHasHouseNumbers(int id, short result, boolean hasHouseNumber) {
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public void ResultPoiCategoryTTSString(int id, short result, String ttsString) {
    }

    @Override
    public void ResultPoiBrandTTSString(int id, short result, String ttsString) {
    }

    @Override
    public void ResultPositionsByAsrId(int id, short result, PositionResult positionResult) {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            if (result == 0) {
                // Each AddressPosition is rebuilt as a SerializedRouteInfo. Its country, state,
                // city and street levels each become SerializedRouteElements of name, TTS string
                // and refinements, and its latitude and longitude become a GeoPoint2.
                List<SerializedRouteInfo> namedTypes = new ArrayList<SerializedRouteInfo>(positionResult.resultCount);
                for (AddressPosition addressPosition : positionResult.positions) {
                    SerializedRouteElements country = new SerializedRouteElements(
                            addressPosition.country.name, addressPosition.country.ttsString,
                            addressPosition.country.refinements);
                    SerializedRouteElements state = new SerializedRouteElements(
                            addressPosition.state.name, addressPosition.state.ttsString,
                            addressPosition.state.refinements);
                    SerializedRouteElements city = new SerializedRouteElements(
                            addressPosition.city.name, addressPosition.city.ttsString,
                            addressPosition.city.refinements);
                    SerializedRouteElements street = new SerializedRouteElements(
                            addressPosition.street.name, addressPosition.street.ttsString,
                            addressPosition.street.refinements);
                    GeoPoint2 latlon = new GeoPoint2(
                            addressPosition.latlon.latitude, addressPosition.latlon.longitude);
                    namedTypes.add(new SerializedRouteInfo(country, state, city, street,
                            addressPosition.houseNumber, addressPosition.cityId,
                            addressPosition.streetId, latlon));
                }
                // Unmodifiable, like the named-object results; a failure sends null and false
                // instead.
                listener.onListChanged((List) Collections.<SerializedRouteInfo>unmodifiableList(namedTypes),
                        positionResult.moreResultsAvailable);
            } else {
                listener.onListChanged(null, false);
            }
        }
    }

    @Override
    public void ResultStreetHasHouseNumbers(int id, short result, boolean hasHouseNumbers) {
        SettingsCallback listener = pendingCallbacks.remove(id);
        if (listener != null) {
            if (result == 0) {
                // Sends boxed true or false on success and null on failure, giving the listener
                // three states.
                listener.onFlagChanged(hasHouseNumbers);
            } else {
                listener.onFlagChanged(null);
            }
        }
    }

    @Override
    public void ResultStreetsHavePhonetics(int id, short result, boolean streetsHavePhonetics) {
        throw new RuntimeException("Not Implemented");
    }

    @Override
    public void BroadcastMapUpdateEnded(int totalCount) {
    }

    @Override
    public void BroadcastMapUpdateStarted(int totalCount, int sequenceNumber) {
    }

}
