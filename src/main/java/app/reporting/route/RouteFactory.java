/*
 * Builds a NotificationCompat Extender from the same start, destination, drawable, transport and
 * color arguments that RouteController.startRoute takes.
 */
package app.reporting.route;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.text.color.ColorDescriptor;
import app.ui.descriptor.string.StringDescriptor;

import androidx.core.app.NotificationCompat.Extender;

public interface RouteFactory {

    Extender createRoute(StringDescriptor startStation, StringDescriptor destinationTitle,
            DrawableDescriptor source, boolean hasTransport, ColorDescriptor colorDescriptor, boolean transportColor);
}
