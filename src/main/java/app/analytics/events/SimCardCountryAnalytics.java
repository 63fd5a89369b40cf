/*
 * Logs whether the SIM country id setting held a value, at most once while the stored collected
 * flag stays true. The country is read once at construction; the first start logs the event and
 * then sets the flag, and stop only clears the started guard.
 */
package app.analytics.events;

import app.context.AppContext;
import app.event.Event2;
import app.event.EventListener;
import app.event.Observer;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;
import app.properties.LabelProperty;
import app.settings.PreferenceStore;

/**
 * Reports once whether a country could be obtained from the SIM card, and which one.
 */
public final class SimCardCountryAnalytics implements Observer {

    public final PreferenceStore settings;

    public final String simCardCountry;
    public EventListener analytics;

    public boolean analyticsStarted;

    public SimCardCountryAnalytics(AppContext appContext) {
        settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        // An unset key yields an empty string, which start reports as "NO" with the label
        // "Unknown"; any other value is reported as "YES" with the value itself as the label.
        simCardCountry = settings.getStringOrDefault("com.obsatro.mobile.setting.SIM_CARD_COUNTRY_ID", "");
    }

    @Override
    public void start(final EventListener analytics) {
        if (analyticsStarted) {
            return;
        }

        this.analytics = analytics;
        analyticsStarted = true;

        final boolean simCardAnalyticsCollected =
            settings.getBoolean("com.obsatro.mobile.setting.SIM_CARD_ANALYTICS_COLLECTED", false);

        if (!simCardAnalyticsCollected) {
            analytics.logEvent(
                Event2.of(
                    new CategoryProperty("General usage"),
                    new ActionProperty("Obtained sim country code"),
                    new DimensionProperty(
                        "Could obtain country from sim",
                        ((simCardCountry.length() == 0) ? "NO" : "YES")),
                    new LabelProperty(((simCardCountry.length() == 0) ? "Unknown" : simCardCountry))
                ));

            // Written only after logging, so later starts that read this flag skip the event.
            settings.putBoolean("com.obsatro.mobile.setting.SIM_CARD_ANALYTICS_COLLECTED", true);
        }
    }

    @Override
    public void stop() {

        analyticsStarted = false;
    }
}
