/*
 * Stops the Controller fetched from the context at construction, skipping a null one; repeated
 * calls stop it again.
 */
package app.session;

import app.context.AppContext;
import app.context.Controller;

public class SessionReleaser {

    public final Controller session;

    public SessionReleaser(AppContext appContext) {
        this.session = appContext.getController();
    }

    public void release() {
        if (session != null) {
            session.stop();
        }
    }
}
