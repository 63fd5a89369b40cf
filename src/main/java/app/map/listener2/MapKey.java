package app.map.listener2;

import android.graphics.Rect;

import com.obsatro.navui.core.Model;

import app.core.Location2;
import app.model.ModelConfigs;

import o0.v.c.x;

/**
 * Attribute keys for map state and map callbacks; each constant carries the value type that the
 * model expects under it.
 */
public enum MapKey implements Model.Attribute {
    MAP_ACTIVE(x.a(Boolean.TYPE)),
    MAP_VIEWABLE_AREA_CHANGED_CALLBACK(x.a(MapViewableAreaListener.class)),
    FOCUSED_LOCATION(x.a(Location2.class)),
    PANEL_SAFE_RECT_UPDATED_CALLBACK(x.a(PanelSafeRectListener.class)),
    FOCUSED_LOCATION_SELECTED_CALLBACK(x.a(FocusedLocationSelectedCallback.class)),
    FOCUSED_LOCATION_RESET_CALLBACK(x.a(FocusedLocationResetCallback.class)),
    MAP_ACTIVATION_REQUEST_CALLBACK(x.a(MapActivationRequestCallback.class)),
    USER_INTERACTING_WITH_MAP(x.a(UserInteractingListener.class));

    /**
     * Unlike the sibling key enums this field is not final, so getType follows any reassignment.
     */
    public o0.z.b<?> keyClass;

    MapKey(o0.z.b<?> keyClass) {
        this.keyClass = keyClass;
    }

    @Override
    public Model.CallbackFactory getCallbackFactory() {
        return ModelConfigs.emptyConfig(this);
    }

    @Override
    public Class<?> getType() {
        // The type is taken from keyClass when called, not fixed when the enum is built.
        return m0.a.k0.a.G(this.keyClass);
    }

    @FunctionalInterface public interface MapViewableAreaListener extends Model.Callback2{
        void onViewableAreaChanged();
    }

    @FunctionalInterface public interface PanelSafeRectListener extends Model.Callback2 {
        void onPanelSafeRectUpdated(Rect rect);
    }

    @FunctionalInterface public interface MapActivationRequestCallback extends Model.Callback2 {
        void onActiveChanged(boolean active);
    }

    @FunctionalInterface public interface UserInteractingListener extends Model.Callback2 {
        void onUserInteraction();
    }

    @FunctionalInterface public interface FocusedLocationSelectedCallback extends Model.Callback2 {
        void onLocationSelected(Location2 location);
    }

    @FunctionalInterface public interface FocusedLocationResetCallback extends Model.Callback2 {
        void onLocationReset();
    }
}
