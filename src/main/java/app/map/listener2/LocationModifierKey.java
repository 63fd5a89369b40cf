/*
 * Model attribute keys for location search, each paired with the Kotlin class of its value: a
 * search area, a place result, a geo point, a String, or one of the callback interfaces declared
 * below. getType turns that KClass into its Java object type, and every constant returns
 * ModelConfigs.emptyConfig(this) as its callback factory.
 */
package app.map.listener2;

import com.obsatro.navui.core.Model;

import app.context.SearchOptions;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.result.PlaceResult;
import app.model.ModelConfigs;

import kotlin.jvm.internal.Reflection;

public enum LocationModifierKey implements Model.Attribute {
    CURRENT_LOCATION_MODIFIER(Reflection.getOrCreateKotlinClass(SearchOptions.SearchArea.class)),
    LOCATION_MODIFIER_CALLBACK(Reflection.getOrCreateKotlinClass(LocationModifierCallback.class)),
    CURRENT_SEARCH_CENTER(Reflection.getOrCreateKotlinClass(GeoPoint.class)),
    LOCATION_MODIFIER_CITY_SEARCH_RESULT(Reflection.getOrCreateKotlinClass(PlaceResult.class)),
    LOCATION_PICKED_LISTENER(Reflection.getOrCreateKotlinClass(LocationPickedListener.class)),
    SEARCH_INPUT_CALLBACK(Reflection.getOrCreateKotlinClass(SearchInputCallback.class)),
    /**
     * Paired with String, so getType reports String.class for this key.
     */
    UUID(Reflection.getOrCreateKotlinClass(String.class));

    public final kotlin.reflect.KClass<?> keyClass;

    LocationModifierKey(kotlin.reflect.KClass<?> keyClass) {
        this.keyClass = keyClass;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory() {
        return ModelConfigs.emptyConfig(this);
    }

    @Override
    public Class<?> getType() {
        return kotlin.jvm.JvmClassMappingKt.getJavaObjectType(this.keyClass);
    }

    public interface LocationModifierCallback extends Model.Callback2 {
        /**
         * Receives the search area and the place result together in one call.
         */
        void onModifierChanged(SearchOptions.SearchArea searchArea, PlaceResult place2);
    }

    @FunctionalInterface
    public interface LocationPickedListener extends Model.Callback2 {
        void onLocationPicked(Location2 location2);
    }

    public interface SearchInputCallback extends Model.Callback2 {
        /**
         * Takes LabelContent, so input can arrive as Empty, Text or Rich.
         */
        void onSearchInput(LabelContent labelContent);
    }
}
