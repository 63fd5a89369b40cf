/*
 * Builds the sign-in side of the request layer. It exposes a SignInRegistry as contentSource,
 * built from ErrorGroups over a new LcmsConnector, the entitlement store and the report sink. It
 * exposes a UamStore on the task context as contentSink.
 */
package app.content.request;

import api.response.ErrorGroups;
import d.a.a.g1.p.lcms.LcmsConnector;
import app.content.repo.EntitlementStore;
import app.auth.uam.SignInEvents;
import app.auth.uam.SignInRegistry;
import app.auth.uam.UamCredentials;
import app.auth.uam.UamStore;
import app.core.TaskContext;
import app.settings.ReportSink;
import app.settings.SettingsStore;

public class ContentModule implements Request2
{
    public final SignInEvents contentSource;

    public final UamCredentials contentSink;

    public ContentModule(TaskContext taskContext, SettingsStore settings, ReportSink reportSink,
            EntitlementStore entitlementStore)
    {
        // A fresh connector is built here, separate from the one ContentManagerModule creates.
        final ErrorGroups lcmsConnector = new ErrorGroups(new LcmsConnector(settings, reportSink));
        this.contentSource = new SignInRegistry(lcmsConnector, entitlementStore, reportSink);
        this.contentSink = new UamStore(taskContext);
    }
}
