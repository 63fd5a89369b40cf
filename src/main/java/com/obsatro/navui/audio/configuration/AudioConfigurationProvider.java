/*
 * Serves a policy CSV from the app's internal files directory through one read-only content URI.
 * onCreate registers the single path "policy" under an authority made of the package name plus
 * ".audio.configuration", then asks PolicyLoader to copy the policy file into storage. openFile
 * waits on the shared policyReady condition before it opens files/policy.csv for reading. The
 * insert, delete, update, query and getType methods do no work and return 0 or null.
 */
package com.obsatro.navui.audio.configuration;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ConditionVariable;
import android.os.ParcelFileDescriptor;

import d.a.a.w.policy.PolicyLoader;
import app.util.DebugFlags;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A content provider that copies a CSV policy file
 * to app's internal storage and serves it.
 */
public class AudioConfigurationProvider extends ContentProvider {

    /**
     * Static lookup from a string key to a loader class; the static block fills its one entry.
     */
    public static final Map<String, Class<?>> sourceClasses = new HashMap<String, Class<?>>();
    /**
     * Process-wide gate shared with other code: openFile blocks on it, so reads of the policy wait
     * until something opens this condition.
     */
    public static final ConditionVariable policyReady = new ConditionVariable();
    public UriMatcher uriMatcher;

    static {
        sourceClasses.put("stocknavapp", PolicyLoader.class);
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        if (DebugFlags.DEBUG_ERRORS) {
            // Not implemented.
        }
        return 0;
    }

    @Override
    public String getType(final Uri uri) {
        if (DebugFlags.DEBUG_ERRORS) {
            // Not implemented.
        }
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        if (DebugFlags.DEBUG_ERRORS) {
            // Not implemented.
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        final Context ctx = getContext();
        // For example, package "com.example.app" gives the authority
        // "com.example.app.audio.configuration"; clients must build their URI with this exact
        // authority and the path "policy".
        final String authority = ctx.getPackageName() + ".audio.configuration";

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Match code 0 is the only case openFile handles; any other URI matches as NO_MATCH and
        // reaches the default branch.
        uriMatcher.addURI(authority, "policy", 0);

        try {
            if (DebugFlags.DEBUG_TRACE) {
                final String buildProduct = Build.PRODUCT;
            }

            // Copies the policy file into internal storage before any read; an exception here
            // makes onCreate report failure.
            new PolicyLoader().copyPolicyFile(ctx);

            return true;
        } catch (final Exception ex) {
            if (DebugFlags.DEBUG_ERRORS) {
                // Exception occurred.
                ex.getMessage();
            }
        }

        // Reached only when the copy threw.
        return false;
    }

    @Override
    public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
        ParcelFileDescriptor pfd = null;

        try {
            switch (uriMatcher.match(uri)) {

            case 0:
                // Blocks the calling thread until policyReady is opened; block() does not close
                // the condition, so once it is open later calls pass straight through.
                policyReady.block();
                // Resolves to policy.csv directly inside getFilesDir(), the location the copy step
                // writes to.
                final String filePath = getContext().getFilesDir() + "/" + "policy.csv";
                // A missing or unreadable file throws FileNotFoundException, an IOException caught
                // below, and the method then returns null.
                pfd = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
                break;

            default:
                if (DebugFlags.DEBUG_ERRORS) {
                    uri.toString();
                }
                break;

            }
        } catch (final IOException exception) {
            if (DebugFlags.DEBUG_ERRORS) {
                // Exception occurred.
                uri.toString();
                exception.getMessage();
            }
        }

        // Null for an unmatched URI or a file that could not be opened; a descriptor only for the
        // policy path.
        return pfd;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final
                        String[] selectionArgs, final String sortOrder) {
        if (DebugFlags.DEBUG_ERRORS) {
            // Not implemented.
        }
        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final
                        String[] selectionArgs) {
        if (DebugFlags.DEBUG_ERRORS) {
            // Not implemented.
        }
        return 0;
    }

}
