/*
 * Shows a short-lived banner when the vehicle enters or leaves Germany, while the Germany
 * speed-camera warnings feature setting is on. The MapStatusTracker built in the constructor runs
 * CountryListener kind 0 on start and kind 1 on stop; these open and release a CurrentPositionTask
 * and attach positionListener to it. Each position update writes whether the new country is
 * Germany into the banner visibility setting. It compares the new country with currentCountry to
 * choose the enter or leave message, then stores it as currentCountry. onCreate starts the tracker
 * and onDestroy stops it.
 */
package app.alerts;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.context.AppContext;
import app.core.MapStatusTracker;
import app.core.value.TripStatus;
import app.dialog.Dialog;
import app.kit.NavAppContext;
import app.reporting.SuggestionController;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.util.CountryCodes;

import java.util.concurrent.TimeUnit;

public final class CountrySpeedCameraBanner implements Lifecycle {
    public static final int ENTER_GERMANY_MESSAGE_RES = R.string.navui_enter_germany_speed_cameras_message;
    public static final int LEAVE_GERMANY_MESSAGE_RES = R.string.navui_leave_germany_speed_cameras_message;
    /**
     * 10 seconds converted to milliseconds, giving 10000.
     */
    public static final int BANNER_DELAY_MS = (int) TimeUnit.SECONDS.toMillis(10L);

    public final AppContext appContext;
    public final CurrentPositionTask.SnapshotListener positionListener;
    public final NavigationHost systemContext;
    public final PreferenceStore systemSettings;
    public final SuggestionController notificationComponent;
    /**
     * The banner shown most recently, kept so that a new one is not raised while this one is still
     * showing.
     */
    public Dialog currentNotification;
    public final MapStatusTracker taskHolder;
    public CurrentPositionTask currentPositionTask;
    /**
     * Country of the previous position update; CountryListener sets it first when tracking starts,
     * and each update replaces it afterwards.
     */
    public TripStatus currentCountry;

    public CountrySpeedCameraBanner(
            final AppContext appContext,
            NavigationHost systemContext,
            PreferenceStore systemSettings
    ) {
        this.appContext = appContext;
        this.systemContext = systemContext;
        this.systemSettings = systemSettings;

        SuggestionController component = systemContext.getComponent(SuggestionController.class);
        this.notificationComponent = component;

        this.positionListener = new CurrentPositionTask.SnapshotListener() {
            @Override
            public final void onLocationReady(TripStatus newCountry) {
                PreferenceStore settings = CountrySpeedCameraBanner.this.systemSettings;
                if (settings.getBoolean("com.obsatro.navui.setting.feature.SpeedCamGermanyWarningsVisibility", false)) {
                    settings.putBoolean(
                            "com.obsatro.navui.setting.feature.SpeedCamerasBannerInGermanyVisibility",
                            isGermany(CountrySpeedCameraBanner.this, newCountry)
                    );
                    // Example: a previous update outside Germany followed by one inside shows the
                    // enter message. A previous update inside followed by one elsewhere shows the
                    // leave message, unless the new country is one of the three excluded below.
                    // Staying on the same side shows nothing.
                    if (!isGermany(CountrySpeedCameraBanner.this, currentCountry)
                            && isGermany(CountrySpeedCameraBanner.this, newCountry)) {
                        showCountryBanner(CountrySpeedCameraBanner.this, ENTER_GERMANY_MESSAGE_RES);
                    } else if (isGermany(CountrySpeedCameraBanner.this, currentCountry)
                            && !isGermany(CountrySpeedCameraBanner.this, newCountry)) {
                        // No leave message when crossing into France, Switzerland or Liechtenstein
                        if (!(newCountry.getSourceKind() == CountryCodes.CountryCode.COUNTRY_FRA
                                || newCountry.getSourceKind() == CountryCodes.CountryCode.COUNTRY_CHE
                                || newCountry.getSourceKind() == CountryCodes.CountryCode.COUNTRY_LIE)) {
                            showCountryBanner(CountrySpeedCameraBanner.this, LEAVE_GERMANY_MESSAGE_RES);
                        }
                    }
                }
                // Runs whether or not the feature is on, so enabling the feature later compares
                // against the latest country rather than an old one.
                currentCountry = newCountry;
            }
        };

        // The kind 0 and kind 1 CountryListeners are the start and stop callbacks, and each holds
        // this banner as its owner.
        this.taskHolder = new MapStatusTracker(
                ((NavAppContext) appContext).taskKit,
                new CountryListener(0, this),
                new CountryListener(1, this)
        );
    }

    /**
     * Ignores the banner argument and compares only the source kind with the Germany country code.
     */
    public static final boolean isGermany(CountrySpeedCameraBanner banner, TripStatus country) {
        return country.getSourceKind() == CountryCodes.CountryCode.COUNTRY_DEU;
    }

    public static final void showCountryBanner(CountrySpeedCameraBanner banner, int textResId) {
        Dialog dialog = banner.currentNotification;
        // A new banner is built only when none has been shown yet or the last one is no longer
        // showing. A message that arrives while a banner is visible is dropped rather than queued.
        if ((dialog == null) || !dialog.isShowing()) {
            // The resource id passed in selects the enter or leave text.
            Dialog it = banner.notificationComponent.getSnapshot()
                    .setMessage(textResId)
                    .setTransientMode(true)
                    .setDurationMs(BANNER_DELAY_MS)
                    .build();
            it.show();
            banner.currentNotification = it;
        }
    }

    @Override
    public void onCreate() {
        this.taskHolder.start();
    }

    @Override
    public void onDestroy() {
        this.taskHolder.stop();
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }
}
