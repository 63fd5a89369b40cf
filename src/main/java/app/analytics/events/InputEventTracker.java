/*
 * Logs analytics for each app launch. A stored last-crash cause is reported once and cleared, then
 * a single App opened event records how the app was launched. onLaunch picks the Launched by text
 * from the concrete AppLaunchEvent subtype, and buildEvent assembles the properties, adding a URL
 * only for the upgrade link case.
 */
package app.analytics.events;

import app.event.Event2;
import app.event.EventListener;
import app.event.Property2;
import app.launch.AppLaunchEvent;
import app.launch.LaunchEventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;
import app.properties.UrlProperty;
import app.settings.PreferenceStore;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InputEventTracker implements LaunchEventListener {
    public final EventListener analytics;
    /**
     * Settings store that holds the last crash cause until onLaunch reports it.
     */
    public final PreferenceStore settings;

    public InputEventTracker(EventListener eventListener, PreferenceStore preferenceStore) {
        Intrinsics.checkNotNullParameter(eventListener, "analytics");
        Intrinsics.checkNotNullParameter(preferenceStore, "settings");
        this.analytics = eventListener;
        this.settings = preferenceStore;
    }

    @Override
    public void onLaunch(AppLaunchEvent appLaunchEvent) {
        Event2 event;
        Intrinsics.checkNotNullParameter(appLaunchEvent, "inputHandlingEvent");
        // The crash event is logged before the launch event, and the key is cleared right after so
        // a later launch does not report the same crash again.
        if (this.settings.containsKey("com.obsatro.mobile.MOBILE_LAST_CRASH_CAUSE")) {
            this.analytics.logEvent(Event2.of(new Property2[]{new ActionProperty("Last crash"), new CategoryProperty("General usage"), new LabelProperty(this.settings.getString("com.obsatro.mobile.MOBILE_LAST_CRASH_CAUSE"))}));
            this.settings.clear("com.obsatro.mobile.MOBILE_LAST_CRASH_CAUSE");
        }
        EventListener eventListener = this.analytics;
        // The branches are tested in order with instanceof, and each maps one subtype to fixed
        // text; an unmatched subtype throws NoWhenBranchMatchedException, so a new AppLaunchEvent
        // subtype needs its own branch here.
        if (appLaunchEvent instanceof AppLaunchEvent.AppLaunchedFromIcon) {
            event = buildEvent("Icon", null);
        } else if (appLaunchEvent instanceof AppLaunchEvent.AppLaunchedFromDefault) {
            event = buildEvent("Geo location intent", null);
        } else if (appLaunchEvent instanceof AppLaunchEvent.AppLaunchedFromBackground) {
            event = buildEvent("Contacts location intent", null);
        } else if (appLaunchEvent instanceof AppLaunchEvent.AppLaunchedFromWidget) {
            event = buildEvent("Navigation intent", null);
        } else if (appLaunchEvent instanceof AppLaunchEvent.AppLaunchedFromLauncherShortcut) {
            event = buildEvent("Google maps intent", null);
        } else if (appLaunchEvent instanceof AppLaunchEvent.AppLaunchedFromNotification) {
            // This branch and the next append the event's type to the text; for example, a type of
            // search gives Menu shortcut - search.
            event = buildEvent("Menu shortcut - " + appLaunchEvent.type, null);
        } else if (appLaunchEvent instanceof AppLaunchEvent.AppLaunchedFromPlainTextLocationIntent) {
            event = buildEvent("Shared text - " + appLaunchEvent.type, null);
        } else if (appLaunchEvent instanceof AppLaunchEvent.AppLaunchedFromDeepLink) {
            event = buildEvent("System notification - subscription ending", null);
        } else if (appLaunchEvent instanceof AppLaunchEvent.AppLaunchedFromRestart) {
            event = buildEvent("System notification - onboarding reminder", null);
        } else if (appLaunchEvent instanceof AppLaunchEvent.AppLaunchedFromUpgradeGoLink) {
            // Only this subtype supplies a URL, taken from its urlQuery.
            event = buildEvent("Upgrade go link", ((AppLaunchEvent.AppLaunchedFromUpgradeGoLink) appLaunchEvent).urlQuery);
        } else {
            throw new NoWhenBranchMatchedException();
        }
        eventListener.logEvent(event);
    }

    /**
     * Builds the launch event from a fixed action and category plus the launch source as a
     * dimension; a null url adds nothing, otherwise a UrlProperty is appended last.
     */
    public final Event2 buildEvent(String launchedBy, String url) {
        List mutableListOf = CollectionsKt.mutableListOf(new Property2[]{new ActionProperty("App opened"), new CategoryProperty("General usage"), new DimensionProperty("Launched by", launchedBy)});
        if (url != null) {
            mutableListOf.add(new UrlProperty(url));
        }
        Event2 with = Event2.withDeprecated(mutableListOf);
        Intrinsics.checkNotNullExpressionValue(with, "Event.with(properties)");
        return with;
    }
}
