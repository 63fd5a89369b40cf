/*
 * Consumer for a Boolean load result tied to a ContentLoadTask bundle: on false it schedules a
 * BundleNotifier for that bundle on the RxJava io scheduler, and on true it does nothing.
 */
package app.auth.session;

import app.content.request.ContentManagerModule;
import app.content.request.Session;

public final class InstallErrorHandler implements io.reactivex.functions.Consumer {
    public final ContentLoadTask session;
    public final ContentLoadTask.ContentBundle state;

    public InstallErrorHandler(ContentLoadTask session, ContentLoadTask.ContentBundle state) {
        this.session = session;
        this.state = state;
    }

    @Override
    public final void accept(Object o) {
        Session request = session;
        ContentLoadTask.ContentBundle bundle = this.state;
        Boolean loaded = (Boolean) o;
        // Auto-unboxing means a null value throws NullPointerException here.
        if (!loaded) {
            io.reactivex.schedulers.Schedulers.io().scheduleDirect(new BundleNotifier(bundle));
        }
    }
}
