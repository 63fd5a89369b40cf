/*
 * Writes a configurable remaining-range value into the vehicle profile while the task context is
 * connected. onCreate registers for task-context state and calls onSuccess directly if the context
 * is already active. onSuccess creates the profile task, subscribes to the mock-range setting and
 * pushes the value once; onFailure undoes both. Each change of that setting calls refreshProfile
 * again. The mActive flag makes connect and disconnect idempotent, so repeated callbacks neither
 * create a second task nor release one twice.
 */
package app.feature.settings;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.core.TaskContext;
import app.kit.NavAppContext;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.vehicle.profile.VehicleProfile;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

public class RemainingRangeReporter implements Lifecycle, PreferenceStore.PreferenceChangeListener, TaskContext.StateListener {
    public final TaskContext mTaskContext;
    public final PreferenceStore mSettings;
    /**
     * True exactly while mVehicleProfileTask is non-null and the setting listener is registered.
     */
    public boolean mActive = false;
    /**
     * Created in onSuccess, then released and nulled in onFailure.
     */
    public VehicleProfileTask mVehicleProfileTask;

    public RemainingRangeReporter(AppContext appContext) {
        mTaskContext = ((NavAppContext) appContext).taskKit;
        mSettings = ((NavAppContext) appContext).systemPort.getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void onSuccess() {
        if (!mActive) {
            mActive = true;
            // The task must exist before refreshProfile below, which dereferences it.
            mVehicleProfileTask = mTaskContext.newTask(VehicleProfileTask.class);
            mSettings.addListener(this, "com.obsatro.navui.setting.MOBILE_REMAINING_RANGE_MOCK");

            refreshProfile();
        }
    }

    @Override
    public void onFailure(Boolean fatal, TaskContext.StateListener.ConnectionLostReason reason) {
        if (mActive) {
            mActive = false;
            mVehicleProfileTask.release();
            mVehicleProfileTask = null;
            mSettings.removeListener(this, "com.obsatro.navui.setting.MOBILE_REMAINING_RANGE_MOCK");
        }
    }

    /**
     * Runs only from onSuccess and from setting changes, and the setting listener is registered
     * only while the task exists.
     */
    public final void refreshProfile() {
        VehicleProfileTask.VehicleProfile profile = mVehicleProfileTask.getProfile();
        VehicleProfile.Builder builder = (VehicleProfile.Builder) mVehicleProfileTask.getVehicleTag();
        // Copying the current profile first keeps every other field unchanged, so only
        // remainingRangeMr differs in the update.
        builder.copyFrom((VehicleProfile) profile);

        // Falls back to 0 when the mock setting cannot be read
        int remainingRange;
        try {
            remainingRange = NavUtils.getIntSetting(mSettings, "com.obsatro.navui.setting.MOBILE_REMAINING_RANGE_MOCK");
        } catch (PreferenceStore.PreferenceException e) {
            remainingRange = 0;
        }

        builder.remainingRangeMr = remainingRange;

        // The completion callback ignores both the result and the capacity.
        mVehicleProfileTask.updateProfile(profile, builder, true, (result, capacity) -> {});
    }

    @Override
    public void onCreate() {
        mTaskContext.addListener(this);
        if (mTaskContext.isActive()) {
            onSuccess();
        }
    }

    @Override
    public void onDestroy() {
        mTaskContext.removeListener(this);
        // Routing through onFailure releases the task and the setting listener, and does nothing
        // if the reporter was never activated.
        onFailure(false, null);
    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String prefNameKey) {
        refreshProfile();
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {

    }

    @Override
    public void onResume() {
        LifecycleHelper.onStart(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onStop(this);
    }
}
