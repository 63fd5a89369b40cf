/*
 * Model attribute keys for map state and map callbacks, each paired with the Kotlin class of its
 * value. getType converts that KClass to a Java object type, so MAP_ACTIVE, paired with the
 * primitive boolean class, reports java.lang.Boolean. Every constant uses
 * ModelConfigs.emptyConfig(this) as its callback factory, and each callback interface has one
 * method so lambdas can implement it.
 */
package app.map.listener2;

import android.graphics.Rect;

import com.obsatro.navui.core.Model;

import app.core.Location2;
import app.model.ModelConfigs;

import kotlin.jvm.internal.Reflection;

public enum MapKey implements Model.Attribute {
    MAP_ACTIVE(Reflection.getOrCreateKotlinClass(Boolean.TYPE)),
    MAP_VIEWABLE_AREA_CHANGED_CALLBACK(Reflection.getOrCreateKotlinClass(MapViewableAreaListener.class)),
    FOCUSED_LOCATION(Reflection.getOrCreateKotlinClass(Location2.class)),
    PANEL_SAFE_RECT_UPDATED_CALLBACK(Reflection.getOrCreateKotlinClass(PanelSafeRectListener.class)),
    FOCUSED_LOCATION_SELECTED_CALLBACK(Reflection.getOrCreateKotlinClass(FocusedLocationSelectedCallback.class)),
    FOCUSED_LOCATION_RESET_CALLBACK(Reflection.getOrCreateKotlinClass(FocusedLocationResetCallback.class)),
    MAP_ACTIVATION_REQUEST_CALLBACK(Reflection.getOrCreateKotlinClass(MapActivationRequestCallback.class)),
    USER_INTERACTING_WITH_MAP(Reflection.getOrCreateKotlinClass(UserInteractingListener.class));

    /**
     * Not final, so a reassignment changes what getType returns for this constant.
     */
    public kotlin.reflect.KClass<?> keyClass;

    MapKey(kotlin.reflect.KClass<?> keyClass) {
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

    @FunctionalInterface public interface MapViewableAreaListener extends Model.Callback2{
        void onViewableAreaChanged();
    }

    @FunctionalInterface public interface PanelSafeRectListener extends Model.Callback2 {
        void onPanelSafeRectUpdated(Rect rect);
    }

    @FunctionalInterface public interface MapActivationRequestCallback extends Model.Callback2 {
        /**
         * Carries the requested active state as a boolean.
         */
        void onActiveChanged(boolean active);
    }

    @FunctionalInterface public interface UserInteractingListener extends Model.Callback2 {
        void onUserInteraction();
    }

    @FunctionalInterface public interface FocusedLocationSelectedCallback extends Model.Callback2 {
        /**
         * Receives the selected Location2, the same type paired with FOCUSED_LOCATION.
         */
        void onLocationSelected(Location2 location);
    }

    @FunctionalInterface public interface FocusedLocationResetCallback extends Model.Callback2 {
        /**
         * Takes no arguments; only the reset event is signalled.
         */
        void onLocationReset();
    }
}
