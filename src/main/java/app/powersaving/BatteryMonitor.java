/*
 * Satisfied while the system battery status is NOT_CHARGING or DISCHARGING, and unsatisfied for
 * any other status. start() fetches the battery model from the system port, subscribes
 * batteryListener to BATTERY_STATUS and calls it once so the current status is evaluated at once.
 * After that the listener re-reads the status on each model change and notifies listeners only on
 * a transition. shutdown() unsubscribes the same listener.
 */
package app.powersaving;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemBatteryObservable;

import app.context.AppContext;
import app.settings.NavigationHost;
import app.util.DebugFlags;

/**
 * Handles changes of battery charging state
 *
 */
public class BatteryMonitor extends ConditionMonitor {
    /* Battery listener */
    public final Model.Listener batteryListener = new Model.Listener() {

        @Override
        public void onChanged() {
            // The status is read fresh from the model on each change rather than passed in.
            final SystemBatteryObservable.BatteryStatus status =
                    (SystemBatteryObservable.BatteryStatus) batteryModel.getEnum(SystemBatteryObservable.BatteryAttribute.BATTERY_STATUS);
            final boolean old = satisfied;
            // Two status values count as being off the charger; any other value, null included,
            // makes the monitor unsatisfied.
            satisfied =
                    status == SystemBatteryObservable.BatteryStatus.NOT_CHARGING || status == SystemBatteryObservable.BatteryStatus.DISCHARGING;
            if (DebugFlags.DEBUG_GENERAL) {
                String message = "battery status: " + status + "; isSatisfied: "
                        + satisfied;
            }
            // Listeners hear only transitions, so repeated status events with the same result are
            // silent.
            if (old != satisfied) {
                notifyListeners();
            }
        }
    };

    public NavigationHost host;
    /* Battery model */
    public Model<SystemBatteryObservable.BatteryAttribute> batteryModel;

    public BatteryMonitor(final AppContext app) {
        super(app);
        host = app.getSystemPort();
    }

    @Override
    public void start() {
        batteryModel =
                host.getComponent(SystemBatteryObservable.class).getModel();
        batteryModel.addModelChangedListener(SystemBatteryObservable.BatteryAttribute.BATTERY_STATUS, batteryListener);
        // The first evaluation notifies only if the status is already discharging or not charging,
        // because satisfied starts false.
        batteryListener.onChanged();
    }

    @Override
    public void shutdown() {
        batteryModel.removeModelChangedListener(SystemBatteryObservable.BatteryAttribute.BATTERY_STATUS, batteryListener);
    }
}
