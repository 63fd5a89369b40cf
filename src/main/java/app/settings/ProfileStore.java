package app.settings;

import app.context.AppContext;

/**
 * The application as its activities and services see it: it hands out reference-counted app
 * contexts, each taken with one call and given back with the matching release call.
 */
public interface ProfileStore {
    /**
     * Takes a reference on the shared app context, creating it on the first call.
     */
    AppContext getDefaultProfile();

    /**
     * Gives back a reference taken by getDefaultProfile.
     */
    void setDefaultProfile(AppContext appContext);

    AppContext acquireActivityContext();

    void releaseActivityContext(AppContext activityContext);

    ReportSink getConfiguration();

    /** The same sink under the name most callers use. */
    default ReportSink getReportSink() {
        return getConfiguration();
    }
}
