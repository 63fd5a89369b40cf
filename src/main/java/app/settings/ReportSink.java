/*
 * Declares a reporting sink with start and stop, event tracking, user identity, exception reports
 * and flushing.
 */
package app.settings;

public interface ReportSink {

    void start();

    void track(final String name, final String data);

    void identify(final String userId);

    void setUserProperty(final String name);

    void reportException(final Throwable throwable);

    void flushReports();

    void stop();

}
