/*
 * Accepts a product whose update state is in the manager's allowed states and whose last update
 * lies at least the configured number of whole months in the past. BrareMexController uses it to
 * decide whether any update is pending.
 */
package app.mapupdate;

import app.data.Predicate;
import app.map.update.Product;
import app.map.update.UpdateInfo.UpdateState;
import app.screen.NavUtils;
import app.settings.SettingsConstants.MapUpdateFrequency;
import app.util.DebugFlags;

import org.threeten.bp.Clock;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;

final class FrequencyDuePredicate implements Predicate<Product> {

    private final RegionUpdateManager controller;

    FrequencyDuePredicate(RegionUpdateManager controller) {
        this.controller = controller;
    }

    @Override
    public boolean test(Product product) {
        boolean passAutoUpdateFilter = false;
        final UpdateState state = product.getUpdateInfo().getState();
        RegionUpdateManager controller = this.controller;
        // Read on every test, defaulting to ALWAYS when the setting is unset.
        final MapUpdateFrequency updateFrequency =
                NavUtils.getEnumSetting(controller.connectionSettings,
                        "com.obsatro.navui.setting.feature.iq_maps.UpdateFrequency",
                        MapUpdateFrequency.ALWAYS);
        final boolean isAutoUpdateState = controller.allowedStates.contains(state);
        if (isAutoUpdateState) {
            // period between the last update (UTC) and today's date in the default zone
            final org.threeten.bp.LocalDate lastUpdateDate =
                    org.threeten.bp.LocalDate.from(LocalDateTime.ofEpochSecond(product.getUpdateTime(), 0, org.threeten.bp.ZoneOffset.UTC));
            final Clock clock = Clock.systemDefaultZone();
            // Today's local date in the clock's zone.
            final org.threeten.bp.LocalDate today = org.threeten.bp.LocalDate.now(clock);
            final org.threeten.bp.LocalDate endDate = org.threeten.bp.LocalDate.from(today);
            final org.threeten.bp.Period diff = org.threeten.bp.Period.between(lastUpdateDate, endDate);
            // Only whole months count. A last update 3 months and 20 days ago gives 3, so it
            // passes when the frequency value is 3 or less.
            passAutoUpdateFilter = diff.toTotalMonths() >= updateFrequency.value;
            if (!passAutoUpdateFilter && DebugFlags.DEBUG_UI) {
                product.getName();
            }
        }
        return passAutoUpdateFilter;
    }
}
