package app.mapupdate;

import app.data.Predicate;
import app.map.update.Product;
import app.map.update.UpdateInfo.UpdateState;
import app.screen.NavUtils;
import app.settings.MapUpdateFrequency;
import app.util.DebugFlags;

import s0.e.a.a;
import s0.e.a.e;
import s0.e.a.g;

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
            final s0.e.a.f lastUpdateDate =
                    s0.e.a.f.e0(g.i0(product.getUpdateTime(), 0, s0.e.a.r.Z0));
            final a clock = a.e();
            m0.a.k0.a.g0(clock, "clock");
            final e now = clock.d();
            final s0.e.a.r offset = ((a.a_2) clock).a_4.K().d(now);
            // Today's local date: epoch seconds plus the zone offset, floor-divided by 86400
            // seconds per day.
            final s0.e.a.f today = s0.e.a.f.I0(m0.a.k0.a.v(now.a_4 + offset.t, 86400L));
            final s0.e.a.f endDate = s0.e.a.f.e0(today);
            // Borrows a month when the day difference is negative, so a last update on Jan 31
            // checked on Mar 1 gives 1 month and some days, not 2 months and -30 days.
            long totalMonths = endDate.i0() - lastUpdateDate.i0();
            int days = endDate.W0 - lastUpdateDate.W0;
            if (totalMonths > 0L && days < 0) {
                totalMonths -= 1L;
                final s0.e.a.f calcDate = lastUpdateDate.U0(totalMonths);
                days = (int) (endDate.Y() - calcDate.Y());
            } else if (totalMonths < 0L && days > 0) {
                totalMonths += 1L;
                days -= endDate.z0();
            }
            final long years = totalMonths / 12L;
            final int months = (int) (totalMonths % 12L);
            final int intYears = m0.a.k0.a.p0(years);
            final s0.e.a.m diff = (intYears | months | days) == 0
                    ? s0.e.a.m.X0 : new s0.e.a.m(intYears, months, days);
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
