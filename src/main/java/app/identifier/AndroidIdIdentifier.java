/*
 * Reads the device's Settings.Secure ANDROID_ID through the given context's content resolver and
 * returns it, throwing IdentifierException when the value is null or empty.
 */
package app.identifier;

import android.content.Context;

public class AndroidIdIdentifier implements IdentifierSource {

    public final Context context;

    public AndroidIdIdentifier(Context mContext) {
        context = mContext;
    }

    @Override
    public String getIdentifier() throws IdentifierException {
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        if (id == null || id.length() == 0) {
            throw new IdentifierException("Secure.ANDROID_ID was null or empty");
        }
        return id;
    }

}
