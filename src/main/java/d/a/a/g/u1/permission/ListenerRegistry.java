/*
 * Holds a shared, mutable list of Listener callbacks; PermissionManager hands one instance to
 * every PermissionRequest it builds.
 */
package d.a.a.g.u1.permission;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public final List<Listener> listeners;

    public interface Listener {
        void onDone();
    }

    public ListenerRegistry() {
        this.listeners = new ArrayList();
    }
}
