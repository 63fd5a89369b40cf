package app.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;

/**
 * Generates a random identifier once and persists it in private shared preferences.
 */
public class RandomIdentifier implements IdentifierSource {
    private static final String KEY_FILE_NAME = "persistent_data.dat";
    private static final String KEY_PREF_NAME = "com.obsatro.mobile.kl";
    private static final String KEY_PREF_KEY = "com.obsatro.mobile.spkg";

    public final Context context;
    public final SharedPreferences preferences;

    public RandomIdentifier(Context aContext) {
        context = aContext;
        preferences = context.getSharedPreferences(KEY_PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return A unique ID generated as a random number
     */
    @Override
    public String getIdentifier() throws IdentifierException
    {
        // Try to find ID in preferences
        String key = preferences.getString(KEY_PREF_KEY, null);
        // The fast path reads without locking; the lock is only taken when the key is still
        // missing.
        if (key != null) {
            return key;
        } else {
            // Class-level lock, so all instances share it even though each one creates its own
            // preferences handle.
            synchronized (RandomIdentifier.class) {
                // It is not available, create ID.
                key = preferences.getString(KEY_PREF_KEY, null);

                if (key != null) {
                    return key;
                } else {
                    // We need to make sure that the ID would be generated only once throughout
                    // the application lifetime. So, generate and try to put it in preferences:
                    File file = new File(context.getFilesDir(), KEY_FILE_NAME);
                    try {
                        // createNewFile is atomic, so only one caller can ever create the marker;
                        // if it already exists, the key was generated before but is now missing,
                        // and this is reported rather than silently replaced.
                        if (!file.createNewFile()) {
                            throw new IdentifierException("Key is regenerated");
                        } // a marker file that a key has already been generated
                    } catch (IOException e) {
                        throw new IdentifierException("Fail to save key", e);
                    }

                    try {
                        // The value is a signed long in decimal form, for example
                        // "-4611686018427387904", so it can be negative.
                        final String k = String.valueOf(new SecureRandom().nextLong());
                        if (k.isEmpty()) {
                            throw new IdentifierException("Generated empty password");
                        }

                        // commit writes synchronously and reports success; the marker is removed
                        // if it returns false.
                        if (preferences.edit().putString(KEY_PREF_KEY, k).commit()) {
                            return k;
                        } else {
                            throw new IdentifierException("Failed to save key in SharedPreferences");
                        }

                    } catch (Exception e) { // we catch any exception here to clear "marker" if something went wrong.
                        // Removing the marker lets a later call try again after a failed save.
                        file.delete(); // if this fails, the next call fails with "Key is regenerated".
                        throw e;
                    }
                }
            }
        }
    }

}
