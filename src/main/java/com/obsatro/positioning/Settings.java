/*
 * Central helpers for the positioning service's configuration and logging. They read the XML
 * configuration, wrap it as a data URI, store a user logging directory in private shared
 * preferences, and turn that directory, or the external files directory as a fallback, into a file
 * URI destination. isLoggingEnabled decides from that destination, the stored preference and a
 * signature check against a debug package. The device flags are computed once from the build
 * manufacturer when the class loads.
 */
package com.obsatro.positioning;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

public final class Settings {

    private static final String PREFERENCES_FILE_NAME = "ttp.preferences";

    private static final String FILE_URI_SCHEME = "file://";

    private static final String DATA_URI_SCHEME = "data:,";

    private static final String XML = "positioning.xml";

    private static final String TAG = new StringBuilder("Position::").append(Settings.class.getSimpleName()).toString();

    private static final String PREFERENCE_LOG_DIR_KEY = "log.dir";

    private static final String LOG_DESTINATION_SUFFIX = "/positioning/logs/";

    private static final String DEBUG_PACKAGE = "com.obsatro.positioning.debug.extras";

    /**
     * Matched case-insensitively against the build manufacturer; Service uses it to decide whether
     * to react to screen on and off.
     */
    public static final boolean TOMTOM_DEVICE = (Build.MANUFACTURER.toLowerCase().contains("tomtom"));

    public static final boolean USE_BEST_LOCATION_PROVIDER = TOMTOM_DEVICE;

    /**
     * Prefixes the raw configuration text, so "abc" becomes "data:,abc"; null stays null.
     */
    public static String dataURI(final String _data)
    {
        if( _data != null )
        {
            return DATA_URI_SCHEME + _data;
        }
        return _data;
    }

    public static String getConfiguration(final Context _ctxt)
    {
        String file = null;
        try
        {
            // A missing configuration file is not an error and yields null; other failures
            // propagate to the caller.
            file = ContentExtractor.extract(_ctxt, XML);
        }
        catch (FileNotFoundException e)
        {
            file = null;
        }
        catch (Exception e)
        {
            throw e;
        }
        return file;
    }

    public static String getLoggingDestination(Context context)
    {
        String loggingDestination = getLoggingDirectory(context);
        if (loggingDestination != null)
        {
            // user-configured destination
            return FILE_URI_SCHEME + loggingDestination;
        }
        // no user-provided destination
        File externalFiles = context.getExternalFilesDir(null);
        // The fallback destination needs both an external files directory and mounted external
        // storage; otherwise null means nowhere to log.
        if (externalFiles != null && isExternalStorageAvailable())
        {
            // logs on the external storage
            return new StringBuilder(FILE_URI_SCHEME)
                .append(externalFiles.getAbsolutePath())
                .append(LOG_DESTINATION_SUFFIX)
                .toString();
        }
        else
        {
            // no user-provided destination and
            // external storage is not available;
            // report no destination
            return null;
        }
    }

    public static String getLoggingDirectory(Context _ctxt)
    {
        return getSharedPreferences(_ctxt).getString(PREFERENCE_LOG_DIR_KEY, null);
    }

    private static SharedPreferences getSharedPreferences(Context _ctxt)
    {
        return _ctxt.getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    private static boolean isExternalStorageAvailable()
    {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isLoggingEnabled(Context context, String destination)
    {
        // A null destination, as returned by getLoggingDestination when nothing is available,
        // always disables logging.
        if (destination == null)
        {
            return false;
        }
        if (getLoggingDirectory(context) != null)
        {
            // User has provided a destination.
            return true;
        }
        PackageManager manager = context.getPackageManager();
        // Without a user directory, logging is on only when the debug extras package is installed
        // and signed with the same certificate as this app.
        int result = manager.checkSignatures(context.getPackageName(), DEBUG_PACKAGE);
        return ((result != PackageManager.SIGNATURE_UNKNOWN_PACKAGE) && (result == PackageManager.SIGNATURE_MATCH));
    }

    public static void setLoggingDirectory(Context _ctxt, String _dir)
    {
        SharedPreferences.Editor editor = getSharedPreferences(_ctxt).edit();
        // Passing null clears the stored directory, which sends getLoggingDestination back to the
        // external storage fallback.
        if (_dir == null)
        {
            editor.remove(PREFERENCE_LOG_DIR_KEY).commit();
        }
        else
        {
            editor.putString(PREFERENCE_LOG_DIR_KEY, _dir).commit();
        }
    }

}
