/*
 * Consumer that passes a stored route extension to whatever listener it is given.
 */
package app.map.overlay;

import com.obsatro.welnenix.map.extension.routes.RouteExtension;

import app.data.ValueConsumer;

final
public class RouteExtensionCallback implements ValueConsumer
{

    public final RouteExtension  extension;


    public RouteExtensionCallback(
            RouteExtension extension)
    {
        this.extension = extension;
    }

    @Override
    public void accept(Object value)
    {
       // Each value accepted must be a RouteExtensionListener; any other type fails the cast.
       RouteExtensionListener callback = (RouteExtensionListener) value;
       callback.onCreated(extension);
    }
}
