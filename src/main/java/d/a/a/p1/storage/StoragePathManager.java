/*
 * Picks a StorageStrategy from the OS version at construction and, in updateStoragePath, turns it
 * into a base directory stored with a trailing separator and reused on later calls.
 * StorageProviders resolves the strategy to a directory only when no path is stored. A stored path
 * is kept unless it has become unavailable or lies on emulated storage; then the strategy switches
 * to INTERNAL, the stored path is cleared and the method recurses once to resolve a fresh one.
 * Alongside the path it records whether it is the internal files directory and, on first
 * resolution, whether the storage is removable.
 */
package d.a.a.p1.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import d.a.a.p1.storage.location.StorageProviders;
import app.screen.NavUtils;
import app.settings.RemovableState;
import app.util.DebugFlags;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Objects;

/*
 * Resolves the base directory for app data and keeps it in shared preferences.
 */
public class StoragePathManager implements StorageLocator {

    /**
     * Base path read or resolved by updateStoragePath; paths this class stores end with
     * File.separator, and the field is null before the first call.
     */
    public String externalPath;
    public final Context context;
    /**
     * Strategy used only when no path is stored; set to INTERNAL for the rest of this instance's
     * life once a stored path is rejected.
     */
    public StorageProviders.StorageStrategy strategy;
    public final StorageProviders storageProviders;

    public StoragePathManager(Context context) {
        this.storageProviders = new StorageProviders(context);
        this.strategy = getDefaultStrategy();
        this.context = context;
    }

    /**
     * Must run before externalPath is read; the branches handle no stored path, a stored external
     * path that is gone, and a stored path that is kept, backfilled or migrated.
     */
    public void updateStoragePath() {

        final StorageProviders.StorageStrategy strategy = this.strategy;

        final SharedPreferences mobilesystemportPath = context.getSharedPreferences("com.obsatro.navui.mobilesystemport.external.path.directory", Context.MODE_PRIVATE);
        externalPath = mobilesystemportPath.getString("com.obsatro.navui.mobilesystemport.external.path.directory.key", "");

        // getString falls back to "" for a missing key, so a first run and a path cleared by a
        // branch below both land here.
        if (externalPath.isEmpty()) {
            final String storage = getPath(strategy);
            externalPath = storage + File.separator;
            SharedPreferences.Editor editor = mobilesystemportPath.edit();
            editor.putString("com.obsatro.navui.mobilesystemport.external.path.directory.key", externalPath);
            editor.apply();

            // Compared before the separator is appended, so the raw path matches the internal
            // files directory whenever INTERNAL, or BEST's internal fallback, supplied it.
            boolean isInternalStorage = Objects.equals(storageProviders.internalProvider.getBaseDir().getPath(),storage);
            saveBoolean(mobilesystemportPath,
                        BAT_SOLUTION_INTERNAL_STORAGE_PATH_IS_USED,
                        isInternalStorage);

            // Removable state is written only on this first-resolution path, and into the settings
            // preferences rather than the path preferences.
            setMobileExternalStorageRemovableNotWritable(externalPath);
        } else if(!mobilesystemportPath.getBoolean(BAT_SOLUTION_INTERNAL_STORAGE_PATH_IS_USED,
                                                  false) && !NavUtils.isStorageAvailable(externalPath)) {
            // Reached when a stored path not flagged as internal is no longer available; a missing
            // flag counts as not internal here.
            this.strategy = StorageProviders.StorageStrategy.INTERNAL;
            SharedPreferences.Editor editor = mobilesystemportPath.edit();
            editor.putString("com.obsatro.navui.mobilesystemport.external.path.directory.key", "");
            editor.apply();
            saveBoolean(mobilesystemportPath,
                        BAT_SOLUTION_INTERNAL_STORAGE_PATH_IS_USED,
                        false);

            // apply updates the in-memory preferences at once, so this call reads the cleared path
            // and takes the first branch, which does not recurse.
            updateStoragePath();
        } else {
            // A path on emulated storage is kept under the legacy key before being cleared, then
            // resolution restarts with INTERNAL.
            if (isEmulatedStorage(externalPath)) {
                SharedPreferences.Editor editor = mobilesystemportPath.edit();
                editor.putString("com.obsatro.navui.mobilesystemport.legacy.data.path.directory.key", externalPath);
                editor.apply();
                this.strategy = StorageProviders.StorageStrategy.INTERNAL;

                editor = mobilesystemportPath.edit();
                editor.putString("com.obsatro.navui.mobilesystemport.external.path.directory.key", "");
                editor.apply();
                saveBoolean(mobilesystemportPath,
                            BAT_SOLUTION_INTERNAL_STORAGE_PATH_IS_USED,
                            false);

                updateStoragePath();
            } else if (!mobilesystemportPath.contains(BAT_SOLUTION_INTERNAL_STORAGE_PATH_IS_USED)) {
                // Backfills the internal flag for a stored path saved without it; the trailing
                // separator is stripped first, e.g. "data/files/" with separator "/" compares as
                // "data/files".
                boolean isInternalStorage = Objects.equals(storageProviders.internalProvider.getBaseDir().getPath(),
                                                     externalPath.substring(0,
                                                                            externalPath.length() - File.separator.length()));
                saveBoolean(mobilesystemportPath,
                            BAT_SOLUTION_INTERNAL_STORAGE_PATH_IS_USED,
                            isInternalStorage);
            }
        }
    }

    /**
     * Android 11 (R) and later, or devices that first shipped with Android 9 (P) or later, get
     * INTERNAL; older devices get BEST. The first API level is read from a hidden system property
     * through reflection, and any failure there, including a non-numeric value, leaves the result
     * BEST.
     */
    private StorageProviders.StorageStrategy getDefaultStrategy() {
        final boolean isRAndAboveVersion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        if (isRAndAboveVersion) {
            return StorageProviders.StorageStrategy.INTERNAL;
        }

        boolean isPieAndAbove = false;
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            final Method get = systemProperties.getMethod("get", String.class);
            final String strSdk = (String) get.invoke(null, "ro.product.first_api_level");
            final int firstApiLevel = Integer.parseInt(strSdk);
            isPieAndAbove = firstApiLevel >= Build.VERSION_CODES.P;
        } catch (Exception ignore) {}

        if (isPieAndAbove) {
            return StorageProviders.StorageStrategy.INTERNAL;
        }

        return StorageProviders.StorageStrategy.BEST;
    }

    /**
     * File.getPath carries no trailing separator, which is why updateStoragePath appends one.
     */
    private String getPath(final StorageProviders.StorageStrategy strategy) {
        return storageProviders.getStorage(strategy).getPath();
    }

    /**
     * Any failure to classify the path counts as not emulated, so such a path stays stored.
     */
    private boolean isEmulatedStorage(final String path) {
        try {
            return Environment.isExternalStorageEmulated(new File(path));
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * apply makes the value visible to later reads of these preferences at once, while the disk
     * write happens in the background.
     */
    public void saveBoolean(final SharedPreferences preferences,
                             @SuppressWarnings("SameParameterValue") final String key,
                             final Boolean value) {
        if(DebugFlags.DEBUG_UI) {
            String message = "saving value: " + value + " under key: " + key;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Stores the RemovableState name (REMOVABLE, NOT_REMOVABLE or UNKNOWN) as a string under a
     * setting key in the separate settings preferences file.
     */
    private void setMobileExternalStorageRemovableNotWritable(final String path) {

        final RemovableState removableState = getRemovableState(path);
        final SharedPreferences settingsPreferences = context.getSharedPreferences("com.obsatro.navui.settings", Context.MODE_PRIVATE);

        final String key = "com.obsatro.mobile.setting.MOBILE_EXTERNAL_STORAGE_REMOVABLE";
        final String value = removableState.name();
        SharedPreferences.Editor editor = settingsPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A path the platform does not accept as a storage volume throws IllegalArgumentException and
     * is reported as UNKNOWN; other exceptions propagate.
     */
    @SuppressWarnings("SameParameterValue")
    private RemovableState getRemovableState(final String path) {
        try {
            return Environment.isExternalStorageRemovable(new File(path))
                   ? RemovableState.REMOVABLE : RemovableState.NOT_REMOVABLE;
        } catch (IllegalArgumentException e) {
            return RemovableState.UNKNOWN;
        }
    }

    /**
     * Key of the flag telling whether the stored path is the internal files directory; when true,
     * the availability check in updateStoragePath is skipped.
     */
    private static final String BAT_SOLUTION_INTERNAL_STORAGE_PATH_IS_USED = "com.obsatro.navui.mobilesystemport.data.path.is.internal";
}
