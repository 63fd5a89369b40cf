package com.obsatro.navui.viewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemBatteryObservable;

import app.model.ModelConfigs;
import app.navview.RegistrationState;
import app.navview.ViewWrapper;

/**
 * Status bar model: battery, bluetooth, cloud, download, recording and Wi-Fi indicators.
 */
public interface NavStatusBarView extends ViewWrapper<NavStatusBarView.StatusBarKey> {
    /**
     * Bluetooth states run from ON through SEEKING and CONNECTING to CONNECTED; OFF is separate.
     */
    public static enum BluetoothState {
        ON, SEEKING, CONNECTING, CONNECTED, OFF
    }

    public static enum CloudServiceState {
        /**
         * Indicates that cloud is available but there was an server error
         */
        SERVER_UNAVAILABLE,
        /**
         * Indicates that cloud is available but first needs user agreement.
         */
        NEED_CONSENT,
        /**
         * Indicates that cloud is available.
         */
        AVAILABLE,
        /**
         * Indicates that cloud is not available.
         */
        UNAVAILABLE;
    }

    public static enum DownloadState {
        /** No download is going on */
        NONE,
        /** A download is ongoing */
        IN_PROGRESS
    }

    public static enum WifiState {
        /**
         * Wifi disabled or it's unavailable
         */
        NONE,
        /**
         * Wifi state is active
         */
        ACTIVE,
        /**
         * Wifi state is not active (it's just on)
         */
        INACTIVE
    }

    /**
     * Battery level and Wi-Fi strength are bare Integers; no range is enforced here.
     */
    public static enum StatusBarKey implements Model.Attribute {
        /**
         * An {@link Integer} corresponding to the current battery level.
         */
        BATTERY_LEVEL(Integer.class),

        /**
         * The view state of the battery display.
         * A {@link SystemBatteryObservable.BatteryStatus} enum indicating what state the battery display
         * should be in, either being charged or not.
         */
        BATTERY_VIEW_STATE(SystemBatteryObservable.BatteryStatus.class),

        /**
         * The view state of the bluetooth display.
         * A {@link BluetoothState} enum indicating what state the bluetooth connection
         * status is.
         */
        BLUETOOTH_VIEW_STATE(BluetoothState.class),

        /**
         * The status of the service for traffic.
         * RegistrationState value
         */
        TRAFFIC_SERVICE_STATUS(RegistrationState.class),

        /**
         * Updates the cloud service availability status.
         * See {@link CloudServiceState}
         */
        CLOUD_SERVICE_STATUS(CloudServiceState.class),
        /**
         * Updates the download status.
         * See {@link DownloadState}
         */
        DOWNLOAD_STATUS(DownloadState.class),
        /**
         * A {@link Boolean} value that indicates whether GPS recording is enabled/disabled.
         */
        RECORD_STATUS(Boolean.class),

        /**
         * An {@link Integer} value that indicates the top offset of the status bar's inner layout.
         */
        PAGE_BUTTONS_TOP_OFFSET(Integer.class),

        /**
         * WIFI_STATUS
         */
        WIFI_STATUS(WifiState.class),

        /**
         * WIFI_SIGNAL_STRENGTH
         */
        WIFI_SIGNAL_STRENGTH(Integer.class);

        public final Class<?> valueClass;

        private StatusBarKey(final Class<?> valueClass) {
            this.valueClass = valueClass;
        }

        @Override
        public Class<?> getType() {
            // Returns the declared value class unchanged for the Model's type check.
            return valueClass;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            return ModelConfigs.emptyConfig(this);
        }
    };
}
