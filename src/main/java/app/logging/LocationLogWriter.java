/*
 * Produces, as an RxJava Single, a file listing stored locations. Subscribing registers a listener
 * on the planner's LocationStorageTask. When that task delivers its locations, the listener writes
 * them to a UTF-8 file under the configured logs path and emits that file. Disposing the Single
 * releases the task through LocationTaskCanceller, and a failed task lookup is emitted as an
 * error.
 */
package app.logging;

import com.obsatro.navui.taskkit.location.LocationStorageTask;

import app.core.GeoCoderException;
import app.core.Location2;
import app.core.MscContext;
import app.search3.LocationStorageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import io.reactivex.SingleOnSubscribe;

public final class LocationLogWriter<T> implements SingleOnSubscribe<File> {
    /**
     * Supplies both the logs directory and the name of the location log file.
     */
    public final LogConfigurator configurator;

    public LocationLogWriter(final LogConfigurator configurator) {
        super();
        this.configurator = configurator;
    }

    /**
     * Only registers the listener and returns; the Single completes later, when the storage task
     * calls onLocationsLoaded.
     */
    @Override
    public final void subscribe(final io.reactivex.SingleEmitter<File> emitter) {
        final LocationStorageTask.LocationListener2 locationListener = new LocationStorageTask.LocationListener2() {
            @Override
            public void onLocationsLoaded(final List<Location2> list) {
                // FileOutputStream replaces any earlier content, so each export holds only the
                // current list; an empty list leaves an empty file.
                final File personalDataLog = new File(LocationLogWriter.this.configurator.logsConfiguration.logsPath, LocationLogWriter.this.configurator.personalDataLogName);
                try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(personalDataLog), "UTF-8")) {
                    for (final Location2 location : list) {
                        outputStreamWriter.append(location.toString());
                        // Each entry is followed by a blank line, so two locations A and B give
                        // "A\n\nB\n\n".
                        outputStreamWriter.append("\n\n");
                    }
                    outputStreamWriter.flush();
                }
                catch (IOException ex) {
                    emitter.onError(ex);
                }
                // The emitted File points at the same path built above; LogExportStarter pairs it
                // with the server info for LogEmailSender.
                emitter.onSuccess(new File(LocationLogWriter.this.configurator.logsConfiguration.logsPath, LocationLogWriter.this.configurator.personalDataLogName));
            }

            @Override
            public void onComplete() {
                LocationStorageHelper.onLocationFailed(this);
            }

            @Override
            public void onChanged(final boolean b, final Location2 location2) {
                LocationStorageHelper.onLocationFound(this, b, location2);
            }
        };
        try {
            // getTask can throw GeoCoderException, which is caught below so the subscriber
            // receives it as an error.
            final MscContext storageTask = this.configurator.componentManager.getPlanner().getTask(LocationStorageTask.class);
            final LocationStorageTask locationStorageTask = (LocationStorageTask)storageTask;
            locationStorageTask.addLocationListener(locationListener);
            // Set after the listener is added, so disposing the Single calls release on the same
            // task instance the listener was added to.
            emitter.setCancellable(new LocationTaskCanceller(locationStorageTask));
        }
        catch (GeoCoderException ex) {
            emitter.onError(ex);
        }
    }
}
