/*
 * Drives the main menu screen by writing status-bar and menu state into model3, which the
 * NavMainMenuView shown by this screen reads through its MainMenuKey slots. getStorage subscribes
 * to state-store keys, a settings key and the battery, Bluetooth, clock and network observables,
 * then fills every slot once; onPauseScreen undoes each of those subscriptions and drops the
 * observables. Change callbacks (onValueChanged, onSettingChanged and the Model.Listener fields)
 * route back into the update methods, so those methods run only between getStorage and
 * onPauseScreen, when networkModel is non-null. Separately, restoreState/onDestroy pair the menu
 * callbacks, populateView/execute pair the presenter, and prepareTaskContext/releaseTasks pair the
 * traffic controller.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MainMenuScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemBatteryObservable;
import com.obsatro.navui.systemport.SystemBluetoothObservable;
import com.obsatro.navui.systemport.SystemClockObservable;
import com.obsatro.navui.systemport.SystemNetworkObservable;
import com.obsatro.navui.viewkit.NavActionMenuView;
import com.obsatro.navui.viewkit.NavMainMenuView;
import com.obsatro.navui.viewkit.NavStatusBarView;

import app.core.TaskContext;
import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;
import app.nav.ui.MainMenuPresenter;
import app.nav.ui.TrafficStatusController;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.text.ClickListener;
import app.ui.binding.StockViewFactory;
import app.ui.callbacks.ViewStateListener;
import app.ui.descriptor.string.StringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

public class MainMenuScreen2 extends ActionMenuScreen implements MainMenuScreen, PreferenceStore.PreferenceChangeListener, SettingsStore.SettingChangeListener {
    /**
     * The same key string is written as a literal in getStorage and onPauseScreen, while
     * onValueChanged matches it through this constant, so both spellings must stay identical for
     * the change to reach updateCustomPanel.
     */
    private static final String CUSTOM_PANEL_ENABLED_KEY = "com.obsatro.navui.pubsub.custom_panel_enabled";
    /**
     * Read from the feature settings rather than the state store; onSettingChanged accepts only
     * this key and throws for any other.
     */
    private static final String PAGING_BUTTONS_SETTING_KEY = "com.obsatro.navui.setting.feature.MenuPageControls";
    /**
     * The three icon flags are read once in the constructor with a default of true and decide
     * which observables getStorage acquires; onPauseScreen instead checks the observable fields
     * for null.
     */
    public final boolean batteryIconVisible;
    public SystemBatteryObservable batteryObservable;
    public final boolean bluetoothIconVisible;
    public SystemBluetoothObservable bluetoothObservable;
    public final boolean clockVisible;
    public MainMenuPresenter menuController;
    public boolean menuStateFlag;
    public SystemNetworkObservable networkObservable;
    public StringDescriptor titleDescriptor;
    public final TrafficStatusController trafficStatusController;
    /**
     * Field initializers run after ActionMenuScreen's constructor returns, so model3 holds
     * whatever that constructor left; the constructor maps the TRAFFIC_SERVICE_STATUS slot onto
     * the menu key, and trafficStatusController writes through this model.
     */
    public final FilterModel<BaseScreen.ModelSlot, NavMainMenuView.MainMenuKey> filterModel = new FilterModel<>(this.model3, BaseScreen.ModelSlot.class);
    /**
     * Snapshot taken in getStorage of whether Bluetooth was CONNECTED at that moment; the state
     * listener below shows CONNECTING and CONNECTED only while it is true.
     */
    public boolean bluetoothConnected = false;
    /** Set while the battery status shows a fixed level instead of the measured one. */
    public boolean batteryLevelLow;
    public Model<SystemBatteryObservable.BatteryAttribute> batteryModel = null;
    public final Model.Listener batteryStatusListener = new BatteryStatusObserver(this);
    public final Model.Listener batteryLevelListener = new BatteryLevelListener(this);
    public Model<SystemBluetoothObservable.BluetoothAttribute> bluetoothModel = null;
    /**
     * Maps OFF to OFF and IDLE to ON unconditionally; CONNECTING and CONNECTED update the icon
     * only when bluetoothConnected is set, and any other case keeps the previous value. E.g. if
     * getStorage saw IDLE, the flag is false, so a later CONNECTED event leaves the icon at ON.
     */
    public final Model.Listener bluetoothStateListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // bluetoothModel is assigned only when this flag is true, so the check also keeps the
            // getEnum call off a null model.
            if (MainMenuScreen2.this.bluetoothIconVisible) {
                SystemBluetoothObservable.BluetoothState bluetoothState = (SystemBluetoothObservable.BluetoothState) MainMenuScreen2.this.bluetoothModel.getEnum(SystemBluetoothObservable.BluetoothAttribute.BLUETOOTH_STATE);
                if (SystemBluetoothObservable.BluetoothState.OFF.equals(bluetoothState)) {
                    MainMenuScreen2.this.model3.putEnum(NavMainMenuView.MainMenuKey.BLUETOOTH_VIEW_STATE, NavStatusBarView.BluetoothState.OFF);
                } else if (SystemBluetoothObservable.BluetoothState.IDLE.equals(bluetoothState)) {
                    MainMenuScreen2.this.model3.putEnum(NavMainMenuView.MainMenuKey.BLUETOOTH_VIEW_STATE, NavStatusBarView.BluetoothState.ON);
                } else if (SystemBluetoothObservable.BluetoothState.CONNECTING.equals(bluetoothState) && MainMenuScreen2.this.bluetoothConnected) {
                    MainMenuScreen2.this.model3.putEnum(NavMainMenuView.MainMenuKey.BLUETOOTH_VIEW_STATE, NavStatusBarView.BluetoothState.CONNECTING);
                } else if (SystemBluetoothObservable.BluetoothState.CONNECTED.equals(bluetoothState) && MainMenuScreen2.this.bluetoothConnected) {
                    MainMenuScreen2.this.model3.putEnum(NavMainMenuView.MainMenuKey.BLUETOOTH_VIEW_STATE, NavStatusBarView.BluetoothState.CONNECTED);
                }
            }
        }
    };
    public final Model.Listener bluetoothSeekingListener = new BluetoothStateListener(this);
    public SystemClockObservable clockObservable;
    public Model<SystemClockObservable.ClockAttribute> clockModel = null;
    public final Model.Listener clockListener = new TimeMenuTitleListener(this);
    public boolean wifiListening = false;
    public final Model.Listener wifiStatusListener = new WifiStatusListener(this);
    public final Model.Listener wifiSignalListener = new WifiSignalListener(this);
    public Model<SystemNetworkObservable.NetworkAttribute> networkModel = null;
    public final ClickListener settingListener = new MenuEditClickListener2(this);
    public final SettingsStore.SettingChangeListener navCloudListener = new ValueChangeForwarder(this);
    /**
     * Bound to this instance, so the same object can be passed to both add and remove in
     * getStorage and onPauseScreen.
     */
    public final Model.Listener networkStatusListener = this::updateCloudStatus;

    public MainMenuScreen2(AppContext appContext) {
        super(appContext, NavMainMenuView.class, NavMainMenuView.MainMenuKey.class);
        this.trafficStatusController = new TrafficStatusController(appContext);
        // Read once per screen instance; a setting change after construction has no effect until a
        // new screen is built.
        this.batteryIconVisible = this.settings.getBoolean("com.obsatro.navui.setting.feature.MenuBatteryIconVisible", true);
        this.bluetoothIconVisible = this.settings.getBoolean("com.obsatro.navui.setting.feature.MenuBluetoothIconVisible", true);
        this.clockVisible = this.settings.getBoolean("com.obsatro.navui.setting.feature.MenuClockVisible", true);
        this.model3.putStringResource(NavMainMenuView.MainMenuKey.EDITING_DONE_TEXT, R.string.navui_menu_reorder_done_text);
        this.model3.putStringResource(NavMainMenuView.MainMenuKey.VOLUME_PROGRESS_UNIT, R.string.navui_percentage);
        // In the grid layout the title is fixed here, and updateEditTitle returns early so it
        // never overwrites it; the list layout gets its title from updateEditTitle.
        if (isGridLayout()) {
            this.model3.putStringResource(NavMainMenuView.MainMenuKey.TITLE, R.string.navui_main_menu_title);
        }
        // Connects the traffic slot that trafficStatusController fills after prepareTaskContext
        // starts it.
        this.filterModel.addFilter(BaseScreen.ModelSlot.TRAFFIC_SERVICE_STATUS, NavMainMenuView.MainMenuKey.TRAFFIC_SERVICE_STATUS);
    }

    @Override
    public ViewWrapper inflateView(Class cls, ViewGroup viewGroup) {
        int i;
        if (isGridLayout()) {
            i = R.attr.navui_mainMenuGridStyle;
        } else {
            i = R.attr.navui_mainMenuStyle;
        }
        return (NavMainMenuView) this.host.getTrafficPort().createWidgetWithStyle(cls, viewGroup.getContext(), null, i);
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // onDestroy removes this same pair of callbacks; registering them again without that
        // removal would add them a second time.
        this.model3.addModelCallback(NavMainMenuView.MainMenuKey.MENU_LISTENER, this.editModeListener);
        this.model3.addModelCallback(NavMainMenuView.MainMenuKey.EDITING_DONE_LISTENER, this.settingListener);
    }

    @Override
    public void populateView(Context context, ViewWrapper view) {
        // A new presenter is created on each populateView; execute destroys it and clears the
        // field, so only one presenter is live at a time.
        MainMenuPresenter presenter = new MainMenuPresenter(this.host, context);
        this.menuController = presenter;
        // Hooks the volume, mute and voice controls of the menu up to the screen model.
        presenter.attach(this.model3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.model3.removeModelCallback(NavMainMenuView.MainMenuKey.MENU_LISTENER, this.editModeListener);
        this.model3.removeModelCallback(NavMainMenuView.MainMenuKey.EDITING_DONE_LISTENER, this.settingListener);
    }

    @Override
    public NavActionMenuView getMenuView() {
        return ((NavMainMenuView) requireView()).getActionMenu();
    }

    @Override
    public String getMenuId() {
        return this.host.getSystemPort().getResources().getString(R.string.navui_mainMenuId);
    }

    @Override
    public void execute() {
        if (this.menuController != null) {
            this.menuController.onDestroy();
            this.menuController = null;
        }
        super.execute();
        updateEditMode();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MAINMENUSCREEN_HIDDEN);
        }
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        // Started here and stopped in releaseTasks; the route state is cast to MapPresenter, so
        // any other type throws, while a null map merely skips enabling the route overview.
        this.trafficStatusController.start(this.filterModel);
        SigDefaultMap sigDefaultMap = ((MapPresenter) this.host.getRouteState()).map;
        if (sigDefaultMap != null) {
            sigDefaultMap.setRouteOverviewEnabled(true);
        }
    }

    /**
     * Shows the custom panel only when the global setting is true; a missing key counts as false,
     * giving INVISIBLE, and a null settings store leaves the slot unchanged.
     */
    public final void updateCustomPanel() {
        SettingsStore settingsStore = this.host.getSystemPort().getGlobalSettings();
        if (settingsStore != null) {
            Visibility2 visibility = Visibility2.INVISIBLE;
            if (settingsStore.getBoolean(CUSTOM_PANEL_ENABLED_KEY, false)) {
                visibility = Visibility2.VISIBLE;
            }
            this.model3.putEnum(NavMainMenuView.MainMenuKey.CUSTOM_PANEL_VISIBILITY, visibility);
        }
    }

    /**
     * A true download flag gives IN_PROGRESS; false or a missing key gives NONE.
     */
    public final void updateDownloadStatus() {
        if (this.host.getSystemPort().getGlobalSettings().getBoolean("com.obsatro.navui.pubsub.download_in_progress", false)) {
            this.model3.putEnum(NavMainMenuView.MainMenuKey.DOWNLOAD_STATUS, NavStatusBarView.DownloadState.IN_PROGRESS);
        } else {
            this.model3.putEnum(NavMainMenuView.MainMenuKey.DOWNLOAD_STATUS, NavStatusBarView.DownloadState.NONE);
        }
    }

    /**
     * Cloud disabled gives UNAVAILABLE whatever the network; enabled and CONNECTED gives
     * AVAILABLE; enabled with any other connection status gives SERVER_UNAVAILABLE. networkModel
     * must be non-null, which holds only between getStorage and onPauseScreen.
     */
    public final void updateCloudStatus() {
        NavStatusBarView.CloudServiceState cloudServiceState;
        boolean cloudEnabled = this.stateStore.getBoolean("com.obsatro.navui.pubsub.navcloud_connection_enabled", false);
        boolean connected = this.networkModel.getEnum(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS) == SystemNetworkObservable.NetworkConnectionStatus.CONNECTED;
        if (!cloudEnabled) {
            cloudServiceState = NavStatusBarView.CloudServiceState.UNAVAILABLE;
        } else if (connected) {
            cloudServiceState = NavStatusBarView.CloudServiceState.AVAILABLE;
        } else {
            cloudServiceState = NavStatusBarView.CloudServiceState.SERVER_UNAVAILABLE;
        }
        this.model3.putEnum(NavMainMenuView.MainMenuKey.CLOUD_SERVICE_STATUS, cloudServiceState);
    }

    /**
     * Does nothing when no edit mode is stored yet or in the grid layout. The choice rests on enum
     * ordinals 1 and 2, so reordering MenuEditMode's constants changes which title appears.
     */
    public final void updateEditTitle() {
        Model<NavMainMenuView.MainMenuKey> model = this.model3;
        NavActionMenuView.MenuEditMode menuEditMode = (NavActionMenuView.MenuEditMode) model.getEnum(NavMainMenuView.MainMenuKey.EDIT_MODE);
        if (menuEditMode == null) {
            return;
        }
        if (isGridLayout()) {
            return;
        }
        int ordinal = menuEditMode.ordinal();
        if (ordinal == 1) {
            model.putStringResource(NavMainMenuView.MainMenuKey.TITLE, R.string.navui_menu_reorder_edit_title);
        } else if (ordinal == 2) {
            model.putStringResource(NavMainMenuView.MainMenuKey.TITLE, R.string.navui_menu_reorder_move_title);
        } else {
            // Outside the two edit modes the regular title is shown.
            model.putStringDescriptor(NavMainMenuView.MainMenuKey.TITLE, this.titleDescriptor);
        }
    }

    /**
     * The stored int defaults to 0 when the key is absent and is converted by fromValue; the edit
     * mode is written before updateEditTitle runs, because that method reads it back from the
     * model.
     */
    public final void updateEditMode() {
        NavActionMenuView.MenuEditMode fromValue = NavActionMenuView.MenuEditMode.fromValue(this.stateStore.getIntOrDefault("com.obsatro.navui.pubsub.menu_edit_mode", 0));
        this.model3.putEnum(NavMainMenuView.MainMenuKey.EDIT_MODE, fromValue);
        updateEditTitle();
        if (NavActionMenuView.MenuEditMode.NONE == fromValue) {
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MENU_EDIT_MODE_DISABLED);
            }
        } else if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MENU_EDIT_MODE_ENABLED);
        }
    }

    @Override
    public void releaseTasks() {
        boolean traceEnabled = DebugFlags.DEBUG_TRACE;
        this.trafficStatusController.stop();
    }

    @Override
    public void getStorage() {
        int i;
        super.getStorage();
        if (this.stateStore != null) {
            this.stateStore.addListener(this, "com.obsatro.navui.pubsub.custom_panel_enabled");
            this.stateStore.addListener(this, "com.obsatro.navui.pubsub.download_in_progress");
            this.stateStore.addListener(this, "com.obsatro.navui.pubsub.track_recording_started");
            this.stateStore.addListener(this, "com.obsatro.navui.pubsub.menu_edit_mode");
            this.stateStore.addListener(this.navCloudListener, "com.obsatro.navui.pubsub.navcloud_connection_enabled");
        }
        if (this.batteryIconVisible) {
            this.batteryObservable = this.host.getSystemPort().getService(SystemBatteryObservable.class);
            this.batteryModel = this.batteryObservable.getModel();
            this.batteryModel.addModelChangedListener(SystemBatteryObservable.BatteryAttribute.BATTERY_STATUS, this.batteryStatusListener);
            this.batteryModel.addModelChangedListener(SystemBatteryObservable.BatteryAttribute.BATTERY_LEVEL, this.batteryLevelListener);
        }
        if (this.bluetoothIconVisible) {
            this.bluetoothObservable = this.host.getSystemPort().getService(SystemBluetoothObservable.class);
            // Read before the listeners are attached, so the first state event already sees the
            // flag.
            this.bluetoothConnected = SystemBluetoothObservable.BluetoothState.CONNECTED.equals(this.bluetoothObservable.getModel().getEnum(SystemBluetoothObservable.BluetoothAttribute.BLUETOOTH_STATE));
            this.bluetoothModel = this.bluetoothObservable.getModel();
            this.bluetoothModel.addModelChangedListener(SystemBluetoothObservable.BluetoothAttribute.BLUETOOTH_STATE, this.bluetoothStateListener);
            this.bluetoothModel.addModelChangedListener(SystemBluetoothObservable.BluetoothAttribute.BLUETOOTH_SEEKING_STATE, this.bluetoothSeekingListener);
        }
        if (this.clockVisible) {
            this.clockObservable = this.host.getSystemPort().getService(SystemClockObservable.class);
            this.clockModel = this.clockObservable.getModel();
            // Called once by hand so the title is set before the first TIME_CHANGE event arrives.
            this.clockListener.onChanged();
            this.clockModel.addModelChangedListener(SystemClockObservable.ClockAttribute.TIME_CHANGE, this.clockListener);
        }
        this.networkObservable = this.host.getSystemPort().getService(SystemNetworkObservable.class);
        this.networkModel = this.networkObservable.getModel();
        this.networkModel.addModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, this.networkStatusListener);
        // Wi-Fi listening defaults to off; when off, the slot is set to NONE and wifiListening
        // stays false, so onPauseScreen skips the removal.
        if (this.settings.getBoolean("com.obsatro.navui.setting.feature.MenuWifiIconVisible", false)) {
            this.networkModel.addModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS, this.wifiStatusListener);
            this.networkModel.addModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_SIGNAL_STRENGTH, this.wifiSignalListener);
            this.wifiListening = true;
        } else {
            this.model3.putEnum(NavMainMenuView.MainMenuKey.WIFI_STATUS, NavStatusBarView.WifiState.NONE);
        }
        StockViewFactory controlContext = (StockViewFactory) this.host.getTrafficPort().getControlContext();
        Context context = getViewContext();
        int screenHeightInDp = controlContext.getScreenHeightInDp(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // heightPixels is an int and density a float, so the division is in floating point: 800 px
        // at density 2.0 gives 400 dp, and against a threshold of 480 that selects custom panel
        // mode.
        if (displayMetrics.heightPixels / displayMetrics.density <= screenHeightInDp) {
            i = 1;
        } else {
            i = 0;
        }
        if (i != 0) {
            this.model3.putBoolean(NavMainMenuView.MainMenuKey.CUSTOM_PANEL_MODE, true);
        } else {
            this.model3.putBoolean(NavMainMenuView.MainMenuKey.CUSTOM_PANEL_MODE, false);
        }
        // These updates need stateStore non-null and networkModel assigned above;
        // updateCloudStatus in particular must stay after the network model is fetched.
        updateCustomPanel();
        updateDownloadStatus();
        this.model3.putBoolean(NavMainMenuView.MainMenuKey.RECORD_STATUS, this.stateStore.getBoolean("com.obsatro.navui.pubsub.track_recording_started", false));
        updateEditMode();
        updateCloudStatus();
        // Subscribes before writing the initial value; onPauseScreen removes this same listener.
        this.settings.addListener(this, PAGING_BUTTONS_SETTING_KEY);
        this.model3.putBoolean(NavMainMenuView.MainMenuKey.PAGING_BUTTONS,
                this.settings.getBoolean(PAGING_BUTTONS_SETTING_KEY, false));
        // The title row is visible when the clock is shown or the grid layout is used; otherwise
        // it is hidden.
        this.model3.putBoolean(NavMainMenuView.MainMenuKey.TITLE_VISIBILITY, this.clockVisible || isGridLayout());
    }

    @Override
    public void onPauseScreen() {
        super.onPauseScreen();
        if (this.stateStore != null) {
            this.stateStore.removeListener(this, "com.obsatro.navui.pubsub.custom_panel_enabled");
            this.stateStore.removeListener(this, "com.obsatro.navui.pubsub.download_in_progress");
            this.stateStore.removeListener(this, "com.obsatro.navui.pubsub.track_recording_started");
            this.stateStore.removeListener(this, "com.obsatro.navui.pubsub.menu_edit_mode");
            this.stateStore.removeListener(this.navCloudListener, "com.obsatro.navui.pubsub.navcloud_connection_enabled");
        }
        if (this.batteryObservable != null) {
            this.batteryModel.removeModelChangedListener(SystemBatteryObservable.BatteryAttribute.BATTERY_STATUS, this.batteryStatusListener);
            this.batteryModel.removeModelChangedListener(SystemBatteryObservable.BatteryAttribute.BATTERY_LEVEL, this.batteryLevelListener);
            this.batteryObservable.refresh();
            this.batteryObservable = null;
            this.batteryModel = null;
        }
        this.settings.removeListener(this, PAGING_BUTTONS_SETTING_KEY);
        if (this.bluetoothObservable != null) {
            this.bluetoothModel.removeModelChangedListener(SystemBluetoothObservable.BluetoothAttribute.BLUETOOTH_STATE, this.bluetoothStateListener);
            this.bluetoothModel.removeModelChangedListener(SystemBluetoothObservable.BluetoothAttribute.BLUETOOTH_SEEKING_STATE, this.bluetoothSeekingListener);
            this.bluetoothObservable.refresh();
            this.bluetoothObservable = null;
            this.bluetoothModel = null;
        }
        if (this.clockObservable != null) {
            this.clockModel.removeModelChangedListener(SystemClockObservable.ClockAttribute.TIME_CHANGE, this.clockListener);
            this.clockObservable.refresh();
            this.clockObservable = null;
            this.clockModel = null;
        }
        if (this.wifiListening) {
            this.networkModel.removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_STATUS, this.wifiStatusListener);
            this.networkModel.removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.WIFI_SIGNAL_STRENGTH, this.wifiSignalListener);
            this.wifiListening = false;
        }
        this.networkModel.removeModelChangedListener(SystemNetworkObservable.NetworkAttribute.NETWORK_CONNECTION_STATUS, this.networkStatusListener);
        // The network model and observable are always released, because getStorage always acquires
        // them regardless of settings.
        this.networkModel = null;
        this.networkObservable.refresh();
        this.networkObservable = null;
    }

    @Override
    public void registerMivaRaHandler() {
        super.registerMivaRaHandler();
        // The ViewStateListener kit is started only if the theme provides one.
        this.host.getTheme().getKitAsync(ViewStateListener.class).ifPresent(ViewStateListener::start);
    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String str) {
        try {
            if (!str.equals(PAGING_BUTTONS_SETTING_KEY)) {
                throw new IllegalArgumentException("Setting not handled: " + str);
            }
            // Uses the stored boolean when the key is present, like getStorage, which reads the
            // value with a default of false.
            this.model3.putBoolean(NavMainMenuView.MainMenuKey.PAGING_BUTTONS, this.settings.getBoolean(PAGING_BUTTONS_SETTING_KEY) && this.settings.getBoolean(PAGING_BUTTONS_SETTING_KEY, false));
        } catch (PreferenceStore.PreferenceException e) {
            if (DebugFlags.DEBUG_EXCEPTIONS) {
                e.getMessage();
            }
        }
    }

    @Override
    public void onValueChanged(SettingsStore settingsStore, String str) {
        switch (str) {
            case "com.obsatro.navui.pubsub.menu_edit_mode":
                updateEditMode();
                return;
            case CUSTOM_PANEL_ENABLED_KEY:
                updateCustomPanel();
                return;
            case "com.obsatro.navui.pubsub.download_in_progress":
                updateDownloadStatus();
                return;
            case "com.obsatro.navui.pubsub.track_recording_started":
                this.model3.putBoolean(NavMainMenuView.MainMenuKey.RECORD_STATUS, this.stateStore.getBoolean("com.obsatro.navui.pubsub.track_recording_started", false));
                return;
            default:
                throw new IllegalArgumentException("PubSub value not handled: " + str);
        }
    }
}
