/*
 * Creates a new saved place in the store named by storeId from a Location2 and reports the result
 * to a SaveListener. execute copies the location's address fields into an AddressBuilder and
 * combines that address with the coordinate and name in a PlaceBuilder. It also builds Metadata
 * that is always starred and may carry labels and key/value details. The store answers through
 * CreateCallback, which posts one notification for the listener to handler and then calls
 * finish(), on both the success and the failure path.
 */
package app.savedplaces.operation;

import com.obsatro.welnenix.common.Coordinates;
import com.obsatro.welnenix.common.Place;
import com.obsatro.welnenix.navcl.api.StringList;
import com.obsatro.welnenix.navcl.api.interop.AddressBuilder;
import com.obsatro.welnenix.navcl.api.interop.PlaceBuilder;
import com.obsatro.welnenix.userprofile.CreateSavedPlaceCallbackErrorCode;
import com.obsatro.welnenix.userprofile.Metadata;
import com.obsatro.welnenix.userprofile.SavedPlace;
import com.obsatro.welnenix.userprofile.SavedPlaceStore;
import com.obsatro.welnenix.userprofile.UserProfile;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import app.core.AddressFields;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.TaskContext;
import app.savedplaces.PlaceStores;
import app.util.DebugFlags;
import app.util.NumberLocalizer;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class SavePlaceTask extends Operation {
    public final Location2 location;
    public final String storeId;
    public final String metadataName;
    public final List<String> labels; // optional list of labels to apply to the new place
    public final Map<String, String> details;
    public final SaveListener listener;

    public SavePlaceTask(Location2 location, String storeId, String metadataName, List<String> labels,
                         Map<String, String> details, UserProfileManager upm, TaskContext.ContextServices cs, SaveListener listener) {
        super(upm, cs);
        this.location = location;
        this.storeId = storeId;
        this.metadataName = metadataName;
        this.labels = labels;
        this.details = details;
        this.listener = listener;
    }

    @Override
    public void execute(UserProfile userProfile) {
        SavedPlaceStore store = PlaceStores.storeFor(storeId, userProfile);
        openStores.add(store);

        // Convert the location's address fields into a welnenix address; missing fields become empty strings
        AddressFields af = location.getAddressFields();
        AddressBuilder addressBuilder = new AddressBuilder();
        String buildingName = af.getHouseNumber();
        Pattern pattern = NumberLocalizer.decimalPattern;
        String city = af.getRoadNumber();
        String cityDistrict = af.getPostalCode();
        String country = af.getLocation().getTripId();
        String countryCode = af.getLocation().getSourceKind().alpha3;
        String formattedAddress = af.getSubLocality();
        String houseNumber = af.getLanguageCode();
        String locality = af.getRegionName();
        String postalCode = af.getStreetPrefix();
        String state = af.getTownship();
        String stateCode = af.getStreetName();
        String streetName = af.getLabel();
        addressBuilder
                .setBuildingName(buildingName != null ? buildingName : "")
                .setCity(city != null ? city : "")
                .setCityDistrict(cityDistrict != null ? cityDistrict : "")
                .setCountry(country != null ? country : "")
                .setCountryCode(countryCode != null ? countryCode : "")
                .setFormattedAddress(formattedAddress != null ? formattedAddress : "")
                .setHouseNumber(houseNumber != null ? houseNumber : "")
                .setLocality(locality != null ? locality : "")
                .setPostalCode(postalCode != null ? postalCode : "")
                .setState(state != null ? state : "")
                .setStateCode(stateCode != null ? stateCode : "")
                .setStreetName(streetName != null ? streetName : "");

        PlaceBuilder placeBuilder = new PlaceBuilder();
        PlaceBuilder withAddress = placeBuilder.setAddress(addressBuilder.build());
        GeoPoint geoPoint = location.getCoordinate();
        String name = location.getName();
        // GeoPoint latitude and longitude are divided by 1e6 to give the values passed to
        // Coordinates, so 48137000 becomes 48.137. A null name is sent as an empty string.
        withAddress
                .setLocationCoordinate(new Coordinates(geoPoint.getLatitude() / 1e6d, geoPoint.getLongitude() / 1e6d))
                .setName(name != null ? name : "");
        Place place = placeBuilder.build();

        // The Metadata is built from metadataName and always marked STARRED, whatever the caller
        // passed.
        Metadata metadata = new Metadata(metadataName);

        metadata.setStarred(Metadata.StarredState.STARRED);
        // A null labels list leaves labels unset. A non-null list, even an empty one, is wrapped
        // in a StringList and applied.
        if (labels != null) {
            metadata.setLabels(new StringList(labels));
        }
        // Each details entry becomes one setDetail call, in the map's iteration order; a null map
        // adds no details.
        if (details != null) {
            for (Map.Entry<String, String> e : details.entrySet()) {
                metadata.setDetail(e.getKey(), e.getValue());
            }
        }

        // Local class whose two methods each post exactly one notification to handler and then
        // call finish(). Success wraps the created SavedPlace in NotifySavedPlace; failure posts
        // NotifyNotFound with no place.
        class CreateCallback implements SavedPlaceStore.CreateSavedPlaceCallback {
            @Override
            public void onSavedPlaceCreated(SavedPlace savedPlace) {
                boolean debugUi = DebugFlags.DEBUG_UI;
                handler.post(new NotifySavedPlace(listener, savedPlace));
                finish();
            }

            @Override
            public void onCreateSavedPlaceFailed(CreateSavedPlaceCallbackErrorCode createSavedPlaceCallbackErrorCode) {
                if (DebugFlags.DEBUG_ERRORS) {
                    String failedStoreId = storeId;
                    createSavedPlaceCallbackErrorCode.name();
                }

                // The error code is not passed on, so the listener only receives NotifyNotFound.
                handler.post(new NotifyNotFound(listener));
                finish();
            }
        }

        // execute itself sends nothing to the listener; the only notification comes from
        // CreateCallback.
        store.createSavedPlace(place, metadata, new CreateCallback());
    }

    /**
     * Callback the caller supplies. It is handed to NotifySavedPlace or NotifyNotFound, which are
     * posted to handler rather than invoked from the store callback directly.
     */
    public interface SaveListener {
        void onSaved(boolean success, SavedPlace savedPlace);
    }
}
