package app.nav.ui;

import com.obsatro.navui.taskkit.traffic.TrafficInfoTask;

import app.context.AppContext;
import app.model.ModelWriter;
import app.navview.RegistrationState;
import app.screens.BaseScreen;
import app.settings.PreferenceStore;
import app.traffic.event.TrafficServiceStatus;
import app.util.DebugFlags;

/**
 * Controller class that manages detection of traffic disconnected status.
 */
public class TrafficStatusController implements TrafficInfoTask.IncidentListener, PreferenceStore.PreferenceChangeListener {
    /**
     * True only while the service reports AVAILABLE and its features include HD_TRAFFIC.
     */
    public boolean hasHdTraffic;

    // Task to get status of traffic service.
    public TrafficInfoTask trafficTask;

    public final AppContext host;

    // System PreferenceStore instance.
    public final PreferenceStore settings;

    public ModelWriter<BaseScreen.ModelSlot> statusHolder;

    public TrafficStatusController(AppContext host) {
        this.host = host;
        this.settings = host.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    /**
     * Start listening for updates on the status of the traffic service.
     *
     * @param statusHolder  Model to hold the current status.
     */
    public void start(ModelWriter<BaseScreen.ModelSlot> statusHolder) {
        // Must be set before listeners are added, because updateStatus writes to it.
        this.statusHolder = statusHolder;
        this.trafficTask = host.getStorage().getTask(TrafficInfoTask.class);
        this.trafficTask.setIncidentListener(this);
        this.settings.addListener(this, "com.obsatro.navui.setting.LiveServicesEnabled");
    }

    /**
     * Implements interface to receive status updates from the traffic service.
     *
     * @param status  Latest traffic service status.
     */
    @Override
    public void onIncident(TrafficServiceStatus status) {
        // The flag is recomputed from each status report, so a later report without HD traffic
        // clears it.
        hasHdTraffic = (status.getAvailability() == TrafficServiceStatus.Availability.AVAILABLE)
                && status.getServiceFeatures().contains(TrafficServiceStatus.ServiceFeature.HD_TRAFFIC);
        updateStatus();
    }

    /**
     * Stop receiving updates on the status of the traffic service.
     */
    public void stop() {

        if (DebugFlags.DEBUG_LOGGING) {
        }

        // Must match the key passed to addListener in start.
        settings.removeListener(this, "com.obsatro.navui.setting.LiveServicesEnabled");
        TrafficInfoTask task = trafficTask;
        if (task != null) {
            task.removeIncidentListener(this);
            // The task is released only after the listener is removed; clearing the field makes a
            // second stop do nothing for the task.
            trafficTask.release();
            trafficTask = null;
        }

        // After stop, updateStatus would fail on the null holder, so no callbacks may arrive after
        // this point.
        statusHolder = null;
    }

    public final void updateStatus() {

        // Live services switched off always gives UNREGISTERED, whatever the traffic flag says.
        if (settings.getBoolean("com.obsatro.navui.setting.LiveServicesEnabled", false)) {
            if (hasHdTraffic) {
                statusHolder.putEnum(BaseScreen.ModelSlot.TRAFFIC_SERVICE_STATUS, RegistrationState.AVAILABLE);
            } else {
                statusHolder.putEnum(BaseScreen.ModelSlot.TRAFFIC_SERVICE_STATUS, RegistrationState.UNAVAILABLE);
            }
        } else {
            statusHolder.putEnum(BaseScreen.ModelSlot.TRAFFIC_SERVICE_STATUS, RegistrationState.UNREGISTERED);
        }
    }

    @Override
    public void onSettingChanged(PreferenceStore store, String key) {
        // Other setting keys are ignored.
        if ("com.obsatro.navui.setting.LiveServicesEnabled".equals(key)) {
            updateStatus();
        }

    }
}
