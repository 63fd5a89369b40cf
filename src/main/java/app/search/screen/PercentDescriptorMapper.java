/*
 * Turns a Float into a fixed string descriptor by formatting it through the EV route screen with
 * the captured vehicle profile.
 */
package app.search.screen;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.value.RouteKey;
import app.data.Mapper;
import app.ui.descriptor.string.StaticStringDescriptor;

public final class PercentDescriptorMapper<A, R> implements Mapper {
    public final VehicleProfileTask.VehicleProfile profile;
    public final LongDistanceEvRouteScreen screen;

    public PercentDescriptorMapper(VehicleProfileTask.VehicleProfile nTProfile, LongDistanceEvRouteScreen longDistanceEvRouteScreen, RouteKey routeKey) {
        this.profile = nTProfile;
        this.screen = longDistanceEvRouteScreen;
    }

    @Override
    public Object apply(Object value) {
        Float floatVal = (Float) value;
        // The value is scaled by 1000 first, so 0.25 reaches formatPercent as 250.0; a null value
        // fails on unboxing.
        String text = this.screen.formatPercent(floatVal * 1000, this.profile);
        return new StaticStringDescriptor(text);
    }
}
