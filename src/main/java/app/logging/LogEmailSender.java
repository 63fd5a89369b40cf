/*
 * Builds a zip of system and application logs and offers it for sending by email. accept receives
 * the Pair that LogExportStarter zips together: the server info string first and the location log
 * File second. It gathers the files in the external SystemLogs directory, the welneNix log if
 * present, the location log and a settings dump. It writes them into a timestamped zip under the
 * app's files directory, then opens an email chooser with the zip attached through a FileProvider
 * URI.
 */
package app.logging;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Pair;

import androidx.core.content.FileProvider;

import com.obsatro.gplay.navapp.nds.R;

import app.data.Result2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LogEmailSender implements io.reactivex.functions.Consumer {
    public final LogExportSession session;

    public LogEmailSender(final LogExportSession session) {
        super();
        this.session = session;
    }

    /**
     * Throws IOException before any zip is written when the SystemLogs directory is missing.
     */
    @Override
    public final void accept(final Object object) throws IOException {
        final Pair pair = (Pair) object;
        final String serverInfo = (String) pair.first;
        String versionName = "N/A";
        try {
            versionName = this.session.context.getPackageManager().getPackageInfo(this.session.context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException ex) {
            // the version stays "N/A"
        }
        final File locationLogFile = (File) pair.second;
        // getUriForFile below needs this authority, built from the package name plus a suffix read
        // from the export properties.
        final String authority = this.session.context.getPackageName() + this.session.properties.getProperty("file_provider_authority_suffix");
        final File externalFilesDir = this.session.logcatRecorder.componentManager.getMapProvider().getContext().getExternalFilesDir(null);
        final File systemLogsDir = new File(externalFilesDir, "SystemLogs");
        if (!systemLogsDir.exists()) {
            throw new IOException("System logs files don't exist");
        }
        // Takes the directory's current entries as a mutable list so more files can be appended.
        final List logFiles = new ArrayList<>(Arrays.asList(systemLogsDir.listFiles()));
        final File welneNixLogFile = new File(this.session.configurator.logsConfiguration.logsPath, this.session.configurator.welneNixLogName);
        if (welneNixLogFile.exists()) {
            logFiles.add(welneNixLogFile);
        }
        // The location log is always included, whereas the welneNix log is included only when it
        // exists.
        logFiles.add(locationLogFile);
        // The settings dump is written now; on success its file is appended, and a failure is
        // ignored so the export continues without it.
        Result2.of(new LogPropertiesWriter(this.session.settingsDump)).ifPresent(logFiles::add).onError(NoOpErrorHandler.INSTANCE);
        // create zipped log files.
        final String timestamp = DateFormat.format("MM-dd-yyyy-HH-mm-ss", System.currentTimeMillis()).toString();
        final String compressedLogsPath = this.session.properties.getProperty("compressed_logs_relative_path");
        final File compressedLogsDir = new File(this.session.context.getFilesDir(), compressedLogsPath);
        if (!compressedLogsDir.exists()) {
            // mkdirs also creates any missing parent directories of the relative path.
            compressedLogsDir.mkdirs();
        }
        // The timestamp uses a 24-hour clock, so exports at different hours of a day get distinct
        // names.
        final File zipFile = new File(compressedLogsDir, "LOG_" + timestamp + ".zip");
        try (ZipOutputStream zipStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)))) {
            // A 15360-byte (15 KiB) copy buffer, the same size as each input stream's buffer.
            final byte[] buffer = new byte[15360];
            for (final Object entry : logFiles) {
                final File logFile = (File) entry;
                try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(logFile), 15360)) {
                    // Entries use only the file's name, so two files with the same name make
                    // putNextEntry throw a ZipException, which the catch below treats as a failed
                    // export.
                    zipStream.putNextEntry(new ZipEntry(logFile.getName()));
                    int read;
                    // Copies chunks until read returns -1 at end of file.
                    while ((read = inputStream.read(buffer, 0, 15360)) != -1) {
                        zipStream.write(buffer, 0, read);
                    }
                }
            }
        }
        catch (IOException ex) {
            // zipping stopped early, so the archive is not shared
            return;
        }
        // create uri for zipped log files.
        final Uri uri = FileProvider.getUriForFile(this.session.context, authority, zipFile);
        // create share intent.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType("message/rfc822");
        // The recipient address comes from the log_receiver property.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {this.session.properties.getProperty("log_receiver")});
        intent.putExtra(Intent.EXTRA_SUBJECT, this.session.context.getString(R.string.navui_logs_email_subject));
        // The body string is formatted with the server info and the app version name.
        intent.putExtra(Intent.EXTRA_TEXT, this.session.context.getString(R.string.navui_logs_email_body, new Object[] { serverInfo, versionName }));
        // Attaches the zip through its content URI, so the receiving app can read it without
        // file-system access.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        final Intent chooser = Intent.createChooser(intent, this.session.context.getString(R.string.navui_email_provider_chooser));
        // NEW_TASK is needed to start an activity from a context that may not be an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.session.context.startActivity(chooser);
    }
}
