/*
 * Serializable route element whose constructor takes a name and an integer type code.
 */
package app.nav.client.tasks.routeinfo;

import java.io.Serializable;

public class SerializedRouteElement implements Serializable {
    public SerializedRouteElement(final String name, final int type) {
        super();
    }
}
