/*
 * Keeps a directory for extracted assets and empties it whenever the app's version code differs
 * from the one stored in private shared preferences. prepareAssetExtractionPath cleans first and
 * then calls mkdirs, so a directory deleted by the cleanup is created again before its path is
 * returned.
 */
package com.obsatro.welnenix.map.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.File;

public class ExtractedAssetsHelper {

  private static final String TAG = "Environment";

  public static final String SHARED_PREFERENCES_FILE = "com.obsatro.welnenix.map.sdk.environment";
  public static final String SP_LAST_VERSION_CODE = "lastVersionCode";

  private final Context mContext;

  public ExtractedAssetsHelper(Context context) {
    mContext = context;
  }

    /**
     * Initialize the asset extraction path.
     *
     * @return The path to extract assets to.
     */
    public String prepareAssetExtractionPath() {
        File extractionPath = new File(mContext.getFilesDir(), "extracted");
        // Cleaning must come before mkdirs, because the deletion removes the directory itself.
        cleanExtractionPathIfNeeded(extractionPath);
        //noinspection ResultOfMethodCallIgnored
        extractionPath.mkdirs();
        return extractionPath.getPath();
    }

    private void cleanExtractionPathIfNeeded(File extractionPath) {
        try {
            int currentVersion = getCurrentVersion();
            SharedPreferences prefs = mContext.getSharedPreferences(SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
            // contains() is checked so that a first run with no stored value still clears the
            // directory, even when the version code equals the default of 0.
            if (prefs.contains(SP_LAST_VERSION_CODE) && prefs.getInt(SP_LAST_VERSION_CODE, 0) == currentVersion)  {
                return;
            }

            SharedPreferences.Editor ed = prefs.edit();
            ed.putInt(SP_LAST_VERSION_CODE, currentVersion);
            // The new version is recorded before the deletion; if the package lookup throws,
            // nothing is stored and control falls through to the deletion.
            ed.apply();
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        if (extractionPath.exists()) {
            deleteRecursively(extractionPath);
        }
    }

    public int getCurrentVersion() throws PackageManager.NameNotFoundException {
        return mContext.getPackageManager()
                .getPackageInfo(mContext.getPackageName(), 0).versionCode;
    }

    private static void deleteRecursively(File file) {
        // Children are deleted first because File.delete only removes empty directories.
        if (file.isDirectory()) {
            for (String child : file.list()) {
                deleteRecursively(new File(file, child));
            }
        }
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }
}
