package app.task.listener;

import app.nav.client.tasks.settings.SettingKey;

/**
 * Vehicle connection and data access; listeners and callbacks are added and removed by instance.
 */
public interface VehicleListener extends BaseListener {
    
    /**
     * The event carries no payload.
     */
    interface VehicleEventListener {
        /** Vehicle event notification */
        void onVehicleEvent();
    }
    
    /**
     * The setting and its value come back together in one call.
     */
    interface VehicleCallback {
        /** Vehicle data callback */
        void onVehicleData(SettingKey item, SettingKey.Setting2 data);
    }
    
    /** Connect to vehicle */
    void connectVehicle();
    
    /** Add vehicle listener */
    void addVehicleListener(VehicleEventListener callback);
    
    /** Request vehicle data */
    void requestVehicleData(SettingKey key, SettingKey.Setting2 data, VehicleCallback callback);
    
    /** Add vehicle callback */
    void addVehicleCallback(VehicleCallback callback);
    
    /** Request vehicle status */
    void requestVehicleStatus(SettingKey key, VehicleCallback callback);
    
    /** Remove vehicle listener */
    void removeVehicleListener(VehicleEventListener callback);
    
    /** Remove vehicle callback */
    void removeVehicleCallback(VehicleCallback callback);
}
