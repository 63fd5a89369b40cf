package app.map.listener2;

import com.obsatro.navui.core.Model;

import app.context.SearchOptions;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.result.Place2;
import app.model.ModelConfigs;

import o0.v.c.x;

/**
 * Attribute keys for the location modifier used by search, covering the search area, its centre, a
 * city result and input callbacks.
 */
public enum LocationModifierKey implements Model.Attribute {
    CURRENT_LOCATION_MODIFIER(x.a(SearchOptions.SearchArea.class)),
    LOCATION_MODIFIER_CALLBACK(x.a(LocationModifierCallback.class)),
    CURRENT_SEARCH_CENTER(x.a(GeoPoint.class)),
    LOCATION_MODIFIER_CITY_SEARCH_RESULT(x.a(Place2.class)),
    LOCATION_PICKED_LISTENER(x.a(LocationPickedListener.class)),
    SEARCH_INPUT_CALLBACK(x.a(SearchInputCallback.class)),
    /**
     * This key holds a plain String; the enum itself puts no format on it.
     */
    UUID(x.a(String.class));

    public final o0.z.b<?> keyClass;

    LocationModifierKey(o0.z.b<?> keyClass) {
        this.keyClass = keyClass;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory() {
        return ModelConfigs.emptyConfig(this);
    }

    @Override
    public Class<?> getType() {
        return m0.a.k0.a.G(this.keyClass);
    }

    public interface LocationModifierCallback extends Model.Callback2 {
        /**
         * The area and the place arrive together, so a listener sees both from one change.
         */
        void onModifierChanged(SearchOptions.SearchArea searchArea, Place2 place2);
    }

    @FunctionalInterface
    public interface LocationPickedListener extends Model.Callback2 {
        void onLocationPicked(Location2 location2);
    }

    public interface SearchInputCallback extends Model.Callback2 {
        /**
         * The label may be any LabelContent subtype, including the shared Empty instance.
         */
        void onSearchInput(LabelContent labelContent);
    }
}
