/*
 * Destroyable controller that starts a route from start station and destination title descriptors,
 * a drawable, transport flags and a color descriptor, and can stop it.
 */
package app.reporting.route;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.reporting.Destroyable;
import app.text.color.ColorDescriptor;
import app.ui.descriptor.string.StringDescriptor;

public interface RouteController extends Destroyable {

    void stop();

    void startRoute(StringDescriptor startStation, StringDescriptor destinationTitle,
            DrawableDescriptor source, boolean hasTransport, ColorDescriptor colorDescriptor, boolean transportColor);
}
