/*
 * ReportSink whose every method does nothing, so events, user identity, user properties and
 * exceptions passed to it are dropped, and flushing or stopping has no effect.
 */
package app.screen;

public class NoOpSystemListener implements app.settings.ReportSink {

    @Override
    public void start() {
    }

    @Override
    public void track(String event, String msg) {

    }

    @Override
    public void identify(String userId) {

    }

    @Override
    public void setUserProperty(String name) {

    }

    @Override
    public void reportException(Throwable e) {

    }

    @Override
    public void flushReports() {

    }

    @Override
    public void stop() {
    }
}
