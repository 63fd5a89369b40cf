/*
 * Serves single preference values to ContentResolver.query callers and notifies observers when a
 * watched value changes. query splits the uri path into file name, key and value type, then reads
 * the value into a one-row cursor whose one column is named after the key. Along the way it
 * registers one PreferenceWatcher per file and records a uri per key. When that file later changes
 * a recorded key, the watcher calls notifyChange on the recorded uri. Insert, update and delete
 * throw UnsupportedOperationException.
 */
package com.obsatro.navui.mobilesystemport.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>SharedPreferencesProvider implementation.</p>
 * <p>This provides a read-only interface for the values in the {@link SharedPreferences}.</p>
 * To retrieve a value use {@link android.content.ContentResolver#query(Uri, String[], String, String[], String)}.<br>
 *   The args.
 *   <ul>
 *     <li>uri: path {@code <namespace>/<key>/<type>}, where namespace is the name of the {@link SharedPreferences} file.<br>
 *              type is one of : BOOLEAN, INT, FLOAT or STRING.</li>
 *     <li>projection: not used</li>
 *     <li>selection: "defaultValue" or null</li>
 *     <li>selectionArgs: one string, based on the type expected</li>
 *     <li>sortOrder: not used</li>
 *   </ul>
 * A uri without exactly three path segments gives a null cursor.
 */
public class SharedPreferencesProvider extends ContentProvider {

    public enum ValueType {
        BOOLEAN,
        INT,
        FLOAT,
        STRING
    }

    /**
     * One instance is held per preferences file in listeners. It is an inner class rather than
     * static because it calls the provider's getContext.
     */
    public class PreferenceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {

        public final Map<String, Uri> watchedUris = new HashMap<>();

        @Override
        public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
            // Guards the map that query fills, because query may run on binder threads at the same
            // time as this callback.
            synchronized (this.watchedUris) {
                if (this.watchedUris.containsKey(key)) {
                    getContext().getContentResolver().notifyChange(watchedUris.get(key), null);
                }
            }
        }
    }

    /**
     * Default for INT and FLOAT when no default is selected; FLOAT receives it as 0.0f.
     */
    public static final int UNSET = 0;

    /**
     * Built in onCreate, which the platform calls before query. The map also keeps a strong
     * reference to each watcher, which SharedPreferences holds only weakly.
     */
    public Map<String, PreferenceWatcher> listeners;

    @Override
    public boolean onCreate() {
        this.listeners = new HashMap<>();
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        final List<String> pathSegments = uri.getPathSegments();
        MatrixCursor matrixCursor = null;
        if (pathSegments.size() == 3) {
            // Only the exact selection defaultValue makes selectionArgs[0] the default. A null or
            // any other selection ignores selectionArgs.
            final boolean defaultSet = "defaultValue".equals(selection);
            final String namespace = pathSegments.get(0);
            final SharedPreferences prefs = getContext().getSharedPreferences(namespace,
                    Context.MODE_PRIVATE);
            final PreferenceWatcher preferenceWatcher;
            synchronized (listeners) {
                if (listeners.containsKey(namespace)) {
                    preferenceWatcher = listeners.get(namespace);
                } else {
                    preferenceWatcher = new PreferenceWatcher();
                    prefs.registerOnSharedPreferenceChangeListener(preferenceWatcher);
                    listeners.put(namespace, preferenceWatcher);
                }
            }
            //read requested preference key
            final String key = pathSegments.get(1);
            synchronized (preferenceWatcher.watchedUris) {
                // Only the first uri for a key is kept. After querying prefs/k/INT and then
                // prefs/k/STRING, changes to k notify prefs/k/INT only.
                if (!preferenceWatcher.watchedUris.containsKey(key)) {
                    preferenceWatcher.watchedUris.put(key, uri);
                }
            }

            // Single column named after the requested key
            matrixCursor = new MatrixCursor(new String[]{key});

            // valueOf is case-sensitive, so a segment such as int throws IllegalArgumentException,
            // after the watcher and key are already recorded.
            final ValueType type = ValueType.valueOf(pathSegments.get(2));
            switch (type) {
                case BOOLEAN:
                    // Example: prefs/sound/BOOLEAN with selection defaultValue and selectionArgs
                    // {"true"} gives true when sound is absent, and false without that selection.
                    matrixCursor.newRow().add(
                            prefs.getBoolean(key, defaultSet && Boolean.valueOf(selectionArgs[0]))
                    );
                    break;
                case INT:
                    // A selected default that does not parse as an int throws
                    // NumberFormatException. A stored value of another type makes getInt throw
                    // ClassCastException.
                    matrixCursor.newRow().add(
                            prefs.getInt(key, defaultSet ? Integer.valueOf(selectionArgs[0]) : UNSET)
                    );
                    break;
                case FLOAT:
                    matrixCursor.newRow().add(
                            prefs.getFloat(key, defaultSet ? Float.valueOf(selectionArgs[0]) : UNSET)
                    );
                    break;
                // Without a selected default, a missing key yields an empty string, not null.
                case STRING:
                    matrixCursor.newRow().add(
                            prefs.getString(key, defaultSet ? selectionArgs[0] : ""));
                    break;
                default:
                    throw new IllegalArgumentException(type.name() + " type not supported");
            }
        }
        return matrixCursor;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented yet");
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("Not implemented yet");
    }
}
