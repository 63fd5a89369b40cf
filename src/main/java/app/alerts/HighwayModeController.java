/*
 * Watches the current position and, for each snapshot, publishes a highway facility mode flag and
 * sets which highway exit and toll road options are shown, based on the snapshot's source country.
 * A position task is started as soon as the task context is active: right away in onCreate if it
 * already is, otherwise when the context observer reports success. The task and the step that
 * unregisters its listener are tracked in one CompositeReleasable, which onDestroy executes to
 * release them.
 */
package app.alerts;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.core.TaskContext;
import app.core.value.TripStatus;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.CompositeReleasable;
import app.util.CountryCodes;

/**
 * Publishes the highway facility mode and updates the highway exit and toll road
 * settings from the country of the current position.
 */
public class HighwayModeController implements Lifecycle {
    public final PreferenceStore settings;
    public final TaskContext taskKit;
    public final SettingsStore pubSub;
    /**
     * Collects everything that must be released on destroy; filled by onCreate and by the
     * observer's onSuccess.
     */
    public final CompositeReleasable disposables = new CompositeReleasable();
    public final TaskContext.StateListener taskContextObserver = new HighwayContextObserver();

    public HighwayModeController(PreferenceStore settings, SettingsStore pubSub, TaskContext taskKit) {
        this.settings = settings;
        this.taskKit = taskKit;
        this.pubSub = pubSub;
    }

    @Override
    public void onCreate() {
        // Calling onSuccess directly covers a context that was already active before this
        // controller was created, when no success callback would arrive.
        if (taskKit.isActive()) {
            taskContextObserver.onSuccess();
        } else {
            taskKit.addListener(taskContextObserver);
            disposables.track(new SettingsRefreshAction(this));
        }
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    /**
     * Writes to the shared pubSub and settings stores on every snapshot, so the latest country
     * always wins.
     */
    public final class HighwayPositionListener implements CurrentPositionTask.SnapshotListener {
        @Override
        public void onLocationReady(TripStatus snapshot) {
            pubSub.putBoolean("com.obsatro.navui.pubsub.highway_facility_mode_enabled", NavUtils.isJapanOrKorea(snapshot.getSourceKind()));
            // the highway exit toggle is offered for the countries with ordinals 43 and 228
            int ordinal = snapshot.getSourceKind().ordinal();
            if (ordinal == 43 || ordinal == 228) {
                settings.putBoolean("com.obsatro.navui.setting.show.highway.exit.toggle", true);
                // The flag defaults to true and is cleared on the first matching snapshot, so
                // timeline highway exits are switched on only once. On the first match, the flag
                // is true, so it is set to false and exits are turned on. On later matches, the
                // flag is false and exits are left as the user set them.
                if (settings.getBoolean("com.obsatro.navui.setting.update_settings_by_default_for_highway_exits", true)) {
                    settings.putBoolean("com.obsatro.navui.setting.update_settings_by_default_for_highway_exits", false);
                    settings.putBoolean("com.obsatro.navui.setting.timeline.show.highway_exits", true);
                }
            } else {
                settings.putBoolean("com.obsatro.navui.setting.show.highway.exit.toggle", false);
            }
            // Only COUNTRY_JPN makes the transponder-only toll road avoidance option visible;
            // every other country hides it.
            settings.putBoolean("com.obsatro.navui.setting.feature.avoid_etc_transponder_only_toll_roads_visibility", snapshot.getSourceKind() == CountryCodes.CountryCode.COUNTRY_JPN);
        }
    }

    @Override
    public void onDestroy() {
        disposables.execute();
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    public final class HighwayContextObserver implements TaskContext.StateListener {
        @Override
        public void onFailure(Boolean fixed, TaskContext.StateListener.ConnectionLostReason connectionFailureReason) {
        }

        @Override
        public void onMapState(TaskContext.MapState state) {
        }

        @Override
        public void onSuccess() {
            // Each success creates a new position task and tracks it for release on destroy.
            final CurrentPositionTask positionService = taskKit.newTask(CurrentPositionTask.class);
            disposables.track(positionService);
            final HighwayPositionListener highwayPositionListener = new HighwayPositionListener();
            positionService.addSnapshotListener(highwayPositionListener);
            // Removing the listener is tracked as its own step, so destroy detaches it from the
            // task as well as releasing the task itself.
            disposables.track(() -> {
                positionService.removeSnapshotListener(highwayPositionListener);
            });
        }
    }


}
