package app.mapupdate;

import app.data.Predicate;
import app.map.update.Product;
import app.map.update.UpdateInfo.UpdateState;
import app.screen.NavUtils;
import app.settings.MapUpdateFrequency;
import app.util.DebugFlags;

import org.threeten.bp.Clock;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDateTime;

/**
 * Decides whether a product is due for an automatic update: its state must be in the manager's
 * allowed set and the time since its last update must reach the configured frequency.
 */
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
        final MapUpdateFrequency updateFrequency =
                NavUtils.getEnumSetting(controller.connectionSettings,
                        "com.obsatro.navui.setting.feature.iq_maps.UpdateFrequency",
                        MapUpdateFrequency.ALWAYS);
        // A product outside the allowed states never passes, whatever its age.
        final boolean isAutoUpdateState = controller.allowedStates.contains(state);
        if (isAutoUpdateState) {
            // period between the last update (UTC) and today's date in the default zone
            final org.threeten.bp.LocalDate lastUpdateDate =
                    org.threeten.bp.LocalDate.from(LocalDateTime.ofEpochSecond(product.getUpdateTime(), 0, org.threeten.bp.ZoneOffset.UTC));
            final Clock clock = Clock.systemDefaultZone();
            org.threeten.bp.jdk8.Jdk8Methods.requireNonNull(clock, "clock");
            final Instant now = clock.d();
            final org.threeten.bp.ZoneOffset offset = ((Clock.a_2) clock).a_4.K().d(now);
            // Today's local date: epoch seconds plus the zone offset, floor-divided by 86400
            // seconds per day.
            final org.threeten.bp.LocalDate today = org.threeten.bp.LocalDate.ofEpochDay(org.threeten.bp.jdk8.Jdk8Methods.floorDiv(now.a_4 + offset.t, 86400L));
            final org.threeten.bp.LocalDate endDate = org.threeten.bp.LocalDate.from(today);
            // Borrows a month when the day difference is negative, so a last update on Jan 31
            // checked on Mar 1 gives 1 month and some days, not 2 months and -30 days.
            long totalMonths = endDate.i0() - lastUpdateDate.i0();
            int days = endDate.W0 - lastUpdateDate.W0;
            if (totalMonths > 0L && days < 0) {
                totalMonths -= 1L;
                final org.threeten.bp.LocalDate calcDate = lastUpdateDate.U0(totalMonths);
                days = (int) (endDate.Y() - calcDate.Y());
            } else if (totalMonths < 0L && days > 0) {
                totalMonths += 1L;
                days -= endDate.z0();
            }
            final long years = totalMonths / 12L;
            final int months = (int) (totalMonths % 12L);
            final int intYears = org.threeten.bp.jdk8.Jdk8Methods.safeToInt(years);
            final org.threeten.bp.Period diff = (intYears | months | days) == 0
                    ? org.threeten.bp.Period.ZERO : new org.threeten.bp.Period(intYears, months, days);
            // The period is compared with the frequency setting's value; with no stored setting
            // the ALWAYS default applies.
            passAutoUpdateFilter = diff.m() >= updateFrequency.value;
            if (!passAutoUpdateFilter && DebugFlags.DEBUG_UI) {
                product.getName();
            }
        }
        return passAutoUpdateFilter;
    }
}
