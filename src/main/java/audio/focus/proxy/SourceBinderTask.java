/*
 * Runs as a Runnable that passes the service held by its ServiceRef, read at run time, and its
 * stored binder to SourceManagerService.refreshProxies.
 */
package audio.focus.proxy;

import android.os.IBinder;

import com.obsatro.navui.audio.source.SourceManagerService;

/** Hands the given binder to the owning service when run */
public class SourceBinderTask implements Runnable {

    public final SourceManagerService.ServiceRef connection;

    public final IBinder binder;

    public SourceBinderTask(final SourceManagerService.ServiceRef connection, final IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        SourceManagerService.refreshProxies(connection.service, binder);
    }

}
