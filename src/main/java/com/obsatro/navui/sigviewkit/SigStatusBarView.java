/*
 * Drives a status bar of icons for battery, Bluetooth, traffic service, cloud service, download,
 * recording and Wi-Fi from one StatusBarKey model. Each listener reads one model key and sets
 * visibility, background or drawable level from an enum ordinal or value, then calls
 * updateButtonsTopOffset. In portrait the bar is laid out vertically, and its bottom screen edge
 * is written back to the model as PAGE_BUTTONS_TOP_OFFSET after each listener and each layout.
 * setModel moves all nine listeners from the old model to the new one. The Bluetooth background
 * animation is shared state tracked in currentAnimation.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.Model.Listener;
import com.obsatro.navui.sigviewkit.internal.SigLinearLayout;
import com.obsatro.navui.systemport.SystemBatteryObservable;
import com.obsatro.navui.viewkit.NavStatusBarView;

import app.util.DebugFlags;
import app.screen.NavUtils;
import app.navview.LayoutDirectionHelper;
import app.navview.RegistrationState;
import app.navview.ViewHost;
import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;

public class SigStatusBarView extends ModelBackedComponent<NavStatusBarView.StatusBarKey> implements NavStatusBarView {

    /**
     * These drawables come from the style array in the constructor; any may be null when its
     * attribute is missing, and setBackgroundIfVisible then leaves the background alone.
     */
    public final Drawable bluetoothOffDrawable;
    public final Drawable bluetoothConnectingDrawable;
    public final Drawable bluetoothActiveDrawable;
    public final Drawable bluetoothOnDrawable;
    public final Drawable wifiDisconnectedDrawable;
    public final Drawable wifiSignalDrawable;
    /**
     * Configuration orientation is captured once at construction; updateButtonsTopOffset acts only
     * when it is portrait.
     */
    public final int orientation;

    /**
     * The one Bluetooth background animation currently running, or null; it is stopped before
     * another starts or before a static state is shown.
     */
    public AnimationDrawable currentAnimation;

    public final View batteryView;
    public final View bluetoothView;
    public final View trafficView;
    public final View cloudView;
    public final View downloadView;
    public final View recordView;
    public final View wifiView;

    public final Listener batteryLevelListener = new Listener() {
        @Override
        public void onChanged() {
            // The battery icon's drawable is a level list; BATTERY_LEVEL is divided by 10 with
            // integer division, so 73 selects level 7 and 100 selects level 10.
            NavImage view = (NavImage) NavUtils.getInterface(SigStatusBarView.this.batteryView);
            LevelListDrawable level = (LevelListDrawable) view.getImageDrawable();
            level.setLevel(SigStatusBarView.this.model.getInt(StatusBarKey.BATTERY_LEVEL) / 10);
            updateButtonsTopOffset();
        }
    };

    public final Listener batteryViewListener = new Listener() {

        @Override
        public void onChanged() {
            SystemBatteryObservable.BatteryStatus status = (SystemBatteryObservable.BatteryStatus) SigStatusBarView.this.model
                    .getEnum(StatusBarKey.BATTERY_VIEW_STATE);
            // Ordinals 1, 2 and 4 show the battery icon and ordinal 0 hides it; any other ordinal
            // keeps the current visibility.
            switch (status.ordinal()) {
                case 1:
                case 2:
                case 4:
                    SigStatusBarView.this.batteryView.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    SigStatusBarView.this.batteryView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            updateButtonsTopOffset();
        }
    };

    public final Listener bluetoothListener = new Listener() {
        @Override
        public void onChanged() {
            BluetoothState state = (BluetoothState) SigStatusBarView.this.model.getEnum(StatusBarKey.BLUETOOTH_VIEW_STATE);

            // Visibility is set before each background, because setBackgroundIfVisible applies
            // only to a visible view.
            switch (state.ordinal()) {
                // Ordinal 3 shows the steady active drawable, and any running animation is stopped
                // first.
                case 3:
                    SigStatusBarView.this.bluetoothView.setVisibility(View.VISIBLE);
                    if (currentAnimation != null) {
                        currentAnimation.stop();
                        currentAnimation = null;
                    }
                    setBackgroundIfVisible(SigStatusBarView.this.bluetoothView, bluetoothActiveDrawable);

                    break;
                // Ordinal 1 shows the connecting drawable and then starts its background
                // animation.
                case 1:
                    SigStatusBarView.this.bluetoothView.setVisibility(View.VISIBLE);
                    setBackgroundIfVisible(SigStatusBarView.this.bluetoothView, bluetoothConnectingDrawable);
                    startBackgroundAnimation();

                    break;
                // Ordinal 0 shows the off drawable after stopping any animation.
                case 0:
                    SigStatusBarView.this.bluetoothView.setVisibility(View.VISIBLE);
                    if (currentAnimation != null) {
                        currentAnimation.stop();
                        currentAnimation = null;
                    }
                    setBackgroundIfVisible(SigStatusBarView.this.bluetoothView, bluetoothOffDrawable);

                    break;
                // Ordinal 2 shows the on drawable and starts its animation.
                case 2:
                    SigStatusBarView.this.bluetoothView.setVisibility(View.VISIBLE);
                    setBackgroundIfVisible(SigStatusBarView.this.bluetoothView, bluetoothOnDrawable);
                    startBackgroundAnimation();
                    break;
                // Ordinal 4 hides the icon; currentAnimation is left as it is.
                case 4:
                    SigStatusBarView.this.bluetoothView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            updateButtonsTopOffset();
        }
    };

    public final Listener trafficListener = new Listener() {
        @Override
        public void onChanged() {
            RegistrationState status = (RegistrationState) SigStatusBarView.this.model.getEnum(StatusBarKey.TRAFFIC_SERVICE_STATUS);
            NavImage view = (NavImage) NavUtils.getInterface(trafficView);
            LevelListDrawable level = (LevelListDrawable) view.getImageDrawable();

            // Ordinals 0 and 1 show the icon and use the ordinal directly as the drawable level;
            // all other ordinals hide it.
            switch (status.ordinal()) {
                case 0:
                case 1:
                    trafficView.setVisibility(View.VISIBLE);
                    level.setLevel(status.ordinal());
                    break;
                default:
                    trafficView.setVisibility(View.GONE);
                    break;
            }
            updateButtonsTopOffset();
        }
    };

    public final Listener cloudListener = new Listener() {
        @Override
        public void onChanged() {
            CloudServiceState status = (CloudServiceState) SigStatusBarView.this.model.getEnum(StatusBarKey.CLOUD_SERVICE_STATUS);
            NavImage view = (NavImage) NavUtils.getInterface(cloudView);
            LevelListDrawable level = (LevelListDrawable) view.getImageDrawable();

            // Ordinals 0 to 2 map to levels 1 to 3 (ordinal 2 gives level 3); ordinal 3 hides the
            // icon, and other ordinals leave it unchanged.
            switch (status.ordinal()) {
                case 0:
                case 1:
                case 2:
                    cloudView.setVisibility(View.VISIBLE);
                    level.setLevel(status.ordinal() + 1);
                    break;
                case 3:
                    cloudView.setVisibility(View.GONE);
                    break;
                default:
                    if (DebugFlags.enabled) {
                        String message = "Unhandled cloudserviceStatus specified" + status;
                    }
            }
            updateButtonsTopOffset();
        }
    };

    public final Listener wifiStatusListener = new Listener() {
        @Override
        public void onChanged() {
            WifiState wifiStatus = (WifiState) SigStatusBarView.this.model.getEnum(StatusBarKey.WIFI_STATUS);

            // Ordinal 1 shows the signal drawable, ordinal 2 the disconnected one, and any other
            // ordinal hides the icon.
            switch (wifiStatus.ordinal()) {
                case 1:
                    wifiView.setVisibility(View.VISIBLE);
                    setBackgroundIfVisible(wifiView, wifiSignalDrawable);
                    break;
                case 2:
                    wifiView.setVisibility(View.VISIBLE);
                    setBackgroundIfVisible(wifiView, wifiDisconnectedDrawable);
                    break;
                default:
                    wifiView.setVisibility(View.GONE);
                    break;
            }

            updateButtonsTopOffset();
        }
    };

    public final Listener wifiSignalListener = new Listener() {
        @Override
        public void onChanged() {
            // The level is set on the shared wifiSignalDrawable field, the same object
            // wifiStatusListener installs as background, so the level shows once WIFI_STATUS is
            // ordinal 1.
            Drawable wifiSignalDrawable = SigStatusBarView.this.wifiSignalDrawable;
            final int MAX_SIGNAL_STRENGTH = 4;
            final int MIN_SIGNAL_STRENGTH = 0;
            int signalStrength = SigStatusBarView.this.model.getInt(StatusBarKey.WIFI_SIGNAL_STRENGTH);

            // Clamps the reading into 0..4: a reading of 7 becomes 4 and -2 becomes 0.
            if (signalStrength < MIN_SIGNAL_STRENGTH) {
                signalStrength = MIN_SIGNAL_STRENGTH;
            } else if (signalStrength > MAX_SIGNAL_STRENGTH) {
                signalStrength = MAX_SIGNAL_STRENGTH;
            }

            wifiSignalDrawable.setLevel(signalStrength);
            updateButtonsTopOffset();
        }
    };

    public final Listener downloadListener = new Listener() {
        @Override
        public void onChanged() {
            DownloadState downloadStatus = (DownloadState) SigStatusBarView.this.model.getEnum(StatusBarKey.DOWNLOAD_STATUS);
            // Ordinal 0 hides the download icon and ordinal 1 shows it; other ordinals leave it as
            // it is.
            switch (downloadStatus.ordinal()) {
                case 0:
                    downloadView.setVisibility(View.GONE);
                    break;
                case 1:
                    downloadView.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;
            }
            updateButtonsTopOffset();
        }
    };

    public final Listener recordListener = new Listener() {
        @Override
        public void onChanged() {
            Boolean recordStatus = SigStatusBarView.this.model.getBoolean(StatusBarKey.RECORD_STATUS);
            // Null or false counts as not recording; INVISIBLE keeps the icon's space in the
            // layout, unlike the GONE used by the other icons.
            if (Boolean.TRUE.equals(recordStatus)) {
                SigStatusBarView.this.recordView.setVisibility(View.VISIBLE);
            } else {
                SigStatusBarView.this.recordView.setVisibility(View.INVISIBLE);
            }
            updateButtonsTopOffset();
        }
    };

    public SigStatusBarView(ViewHost host, Context context, AttributeSet attrs) {
        this(host, context, attrs, 0);
    }

    public SigStatusBarView(ViewHost host, Context context, AttributeSet attrs, int defStyle) {
        super(host, context, StatusBarKey.class);
        this.currentAnimation = null;

        // Inflation comes before the orientation check and the view lookups, which all go through
        // rootView.
        inflateView(SigLinearLayout.class, attrs, defStyle, R.attr.navui_mainMenuStatusBarStyle, R.layout.navui_sigstatusbarview);
        orientation = this.rootView.getResources().getConfiguration().orientation;
        // Portrait stacks the icons vertically; other orientations keep the layout's own
        // orientation.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((SigLinearLayout) this.rootView).setOrientation(LinearLayout.VERTICAL);
        }
        this.batteryView = this.rootView.findViewById(R.id.navui_batteryLevel);
        this.bluetoothView = this.rootView.findViewById(R.id.navui_bluetoothSignal);
        this.trafficView = this.rootView.findViewById(R.id.navui_trafficService);
        this.cloudView = this.rootView.findViewById(R.id.navui_cloudService);
        this.downloadView = this.rootView.findViewById(R.id.navui_downloadInProgress);
        this.recordView = this.rootView.findViewById(R.id.navui_recordIndicator);
        this.wifiView = this.rootView.findViewById(R.id.navui_wifiSignal);
        // Style attributes are resolved with viewFlags as the default style attribute. Indices 0
        // to 3 are the Bluetooth active, on, off and connecting drawables, and indices 4 and 5 are
        // the Wi-Fi signal and disconnected ones.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrIds.statusBarViewAttrs, this.viewFlags, 0);

        this.bluetoothOffDrawable = a.getDrawable(2);
        this.bluetoothConnectingDrawable = a.getDrawable(3);
        this.bluetoothActiveDrawable = a.getDrawable(0);
        this.bluetoothOnDrawable = a.getDrawable(1);
        this.wifiDisconnectedDrawable = a.getDrawable(5);
        this.wifiSignalDrawable = a.getDrawable(4);
        a.recycle();
    }

    @Override
    public void layoutView(boolean changed, int left, int top, int right, int bottom) {
        // The base layout runs first, so the offset is computed from the new position.
        super.layoutView(changed, left, top, right, bottom);
        updateButtonsTopOffset();
    }

    /**
     * The view must be VISIBLE and the drawable non-null; otherwise nothing changes.
     */
    public final void setBackgroundIfVisible(View view, Drawable background) {
        if (view.getVisibility() == View.VISIBLE && background != null) {
            view.setBackgroundDrawable(background);
        }
    }

    public final void updateButtonsTopOffset() {
        if (this.orientation == Configuration.ORIENTATION_PORTRAIT) {
            int[] location = new int[2];
            // The screen Y of the bar's top plus its measured height gives its bottom edge: a bar
            // at y 24 that measures 60 yields 84.
            this.rootView.getLocationOnScreen(location);
            int rootLocY = location[1];
            // measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural
            // height rather than the laid-out one.
            this.rootView.measure(0, 0);
            int height = this.rootView.getMeasuredHeight();
            rootLocY += height;
            // The offset is stored in the same model the listeners read, under the page-buttons
            // top offset key.
            this.model.putInt(StatusBarKey.PAGE_BUTTONS_TOP_OFFSET, rootLocY);
        }
    }

    public final void startBackgroundAnimation() {
        // The Bluetooth icon's background is cast to AnimationDrawable, so the background set just
        // before this call must be an animation drawable for the connecting and on states.
        NavImage imageView = (NavImage) NavUtils.getInterface(bluetoothView);
        AnimationDrawable animationDrawableNew = (AnimationDrawable) imageView.getBackgroundImageDrawable();

        // Stopping the old animation first keeps at most one running; if the new background is
        // null, none runs.
        if (currentAnimation != null) {
            currentAnimation.stop();
            currentAnimation = null;
        }

        if (animationDrawableNew != null) {
            currentAnimation = animationDrawableNew;
            currentAnimation.start();
        }
    }

    /**
     * Listeners are removed from any previous model before being added to the new one, so only
     * the current model drives this bar.
     */
    @Override
    public void setModel(Model<StatusBarKey> newModel) {
        if (this.model != null) {
            this.model.removeModelChangedListener(StatusBarKey.BATTERY_LEVEL, this.batteryLevelListener);
            this.model.removeModelChangedListener(StatusBarKey.BATTERY_VIEW_STATE, this.batteryViewListener);
            this.model.removeModelChangedListener(StatusBarKey.BLUETOOTH_VIEW_STATE, this.bluetoothListener);
            this.model.removeModelChangedListener(StatusBarKey.TRAFFIC_SERVICE_STATUS, this.trafficListener);
            this.model.removeModelChangedListener(StatusBarKey.CLOUD_SERVICE_STATUS, this.cloudListener);
            this.model.removeModelChangedListener(StatusBarKey.DOWNLOAD_STATUS, this.downloadListener);
            this.model.removeModelChangedListener(StatusBarKey.RECORD_STATUS, this.recordListener);
            this.model.removeModelChangedListener(StatusBarKey.WIFI_STATUS, this.wifiStatusListener);
            this.model.removeModelChangedListener(StatusBarKey.WIFI_SIGNAL_STRENGTH, this.wifiSignalListener);
        }
        this.model = newModel;
        // A null model stops here with no listeners attached.
        if (this.model == null) {
            return;
        }
        this.model.addModelChangedListener(StatusBarKey.BATTERY_LEVEL, this.batteryLevelListener);
        this.model.addModelChangedListener(StatusBarKey.BATTERY_VIEW_STATE, this.batteryViewListener);
        this.model.addModelChangedListener(StatusBarKey.BLUETOOTH_VIEW_STATE, this.bluetoothListener);
        this.model.addModelChangedListener(StatusBarKey.TRAFFIC_SERVICE_STATUS, this.trafficListener);
        this.model.addModelChangedListener(StatusBarKey.CLOUD_SERVICE_STATUS, this.cloudListener);
        this.model.addModelChangedListener(StatusBarKey.DOWNLOAD_STATUS, this.downloadListener);
        this.model.addModelChangedListener(StatusBarKey.RECORD_STATUS, this.recordListener);
        this.model.addModelChangedListener(StatusBarKey.WIFI_STATUS, this.wifiStatusListener);
        this.model.addModelChangedListener(StatusBarKey.WIFI_SIGNAL_STRENGTH, this.wifiSignalListener);

    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
