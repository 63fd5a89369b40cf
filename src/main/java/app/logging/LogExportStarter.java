/*
 * Starts a log export when it receives the export Properties. It builds a LogExportSession, a
 * Single for the server info and a LocationLogWriter Single for the location file. Unless the
 * keep-locally setting is on, it first deletes the earlier bug-report directory. It then zips both
 * Singles into a Pair for LogEmailSender and sends any error to NoOpErrorConsumer.
 */
package app.logging;

import android.util.Pair;

import com.obsatro.gplay.navapp.nds.R;

import app.context.RouteContext;
import app.data.ValueConsumer;
import app.screen.NavUtils;

import java.io.File;
import java.util.Properties;

import io.reactivex.internal.operators.single.SingleCreate;

public final class LogExportStarter implements ValueConsumer {
    public final LoggingFeatureController loggingController;

    public LogExportStarter(final LoggingFeatureController loggingController) {
        super();
        this.loggingController = loggingController;
    }

    @Override
    public final void accept(final Object object) {
        final Properties properties = (Properties) object;
        final RouteContext routeContext = this.loggingController.componentManager;
        final LogExportSession session = new LogExportSession(routeContext, properties, this.loggingController.logsConfig);
        // If no server info arrives, the Single emits "N/A" instead.
        final io.reactivex.Single serverInfo = NavUtils.observeTaskKitOnce(routeContext.getPlanner()).toSingle("N/A");
        final LogConfigurator configurator = session.configurator;
        final LocationLogWriter locationLogWriter = new LocationLogWriter<>(configurator);
        final SingleCreate locationLog = new SingleCreate<>(locationLogWriter);
        // unless bug report data is kept locally, the previous bug reports are removed
        if (!configurator.settings.getBoolean("com.obsatro.navui.setting.feature.NAVUI_FEATURE_KEEP_BUG_REPORTS_DATA_LOCALLY_ENABLED", false)) {
            // Runs synchronously before the subscription below, so the old directory is removed
            // before any new export files are written.
            NavUtils.deleteRecursively(new File(configurator.logsConfiguration.logsPath + File.separator
                    + configurator.context.getString(R.string.logs_and_bug_reports_directory_name)));
        }
        // zip waits for both values; Pair::create puts the server info first and the File second,
        // matching the casts in LogEmailSender, and a failure in either source drops the whole
        // export silently.
        io.reactivex.Single.zip(serverInfo, locationLog, Pair::create).subscribe(new LogEmailSender(session), NoOpErrorConsumer.INSTANCE);
    }
}
