/*
 * Groups the objects one log export needs, all built from a single RouteContext and the export
 * properties. LogExportStarter creates a session and hands it to LogEmailSender, which reads every
 * field below while zipping and sharing the logs.
 */
package app.logging;

import android.content.Context;

import app.context.RouteContext;

import java.util.Properties;

/**
 * Session for exported system and application logs.
 */
public class LogExportSession {

    public final RouteContext routeContext;
    public final Context context;
    public final Properties properties;
    public final LogConfigurator configurator;
    public final LogcatRecorder logcatRecorder;
    public final SettingsDump settingsDump;

    public LogExportSession(final RouteContext routeContext, final Properties properties, final LogConfiguration logsConfig) {
        this.routeContext = routeContext;
        this.properties = properties;
        // the last three arguments let the configurator use its defaults
        configurator = new LogConfigurator(routeContext, properties, logsConfig, null, 0, 24);
        logcatRecorder = new LogcatRecorder(routeContext);
        // The settings dump is tied to the same logs directory as the configurator.
        settingsDump = new SettingsDump(routeContext, properties, logsConfig.logsPath);
        // Context is taken from the map provider rather than passed in.
        context = routeContext.getMapProvider().getContext();
    }
}
