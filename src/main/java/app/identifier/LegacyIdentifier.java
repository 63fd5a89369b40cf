/*
 * Derives an identifier by concatenating up to two sources, hashing the text with SHA-1 and
 * Base64-encoding the digest. The SystemSerialProvider value is used only below Android 10, and
 * its failure is ignored. The Android ID is always queried, and its failure propagates only when
 * nothing was collected before it. The Android ID is always queried, and its failure is rethrown
 * only when nothing was collected before it. Because the two values are concatenated without a
 * separator, the same inputs always yield the same identifier.
 */
package app.identifier;

import android.content.Context;
import android.os.Build;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@Deprecated
public class LegacyIdentifier implements IdentifierSource {

    public final IdentifierSource deviceIdSource;
    public final AndroidIdIdentifier androidIdSource;

    public LegacyIdentifier(Context context) {
        deviceIdSource = new SystemSerialProvider();
        androidIdSource = new AndroidIdIdentifier(context);
    }

    @Override
    public String getIdentifier() throws IdentifierException {
        // Sources that fail add nothing; if no source yields a value, the failure is passed on
        // to the caller.
        StringBuilder sb = new StringBuilder();
        // the device id source is only queried below Android 10
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                sb.append(deviceIdSource.getIdentifier());
            }
            catch (IdentifierException ignored) {}
        }
        try {
            sb.append(androidIdSource.getIdentifier());
        }
        catch (IdentifierException e) {
            // An empty builder means the serial part failed, was skipped or returned empty text,
            // so no input is left to hash.
            if (sb.length() == 0) {
                throw e;
            }
        }
        try {
            // For example, a serial "ABC" and an ID "123" hash "ABC123". The 20-byte SHA-1 digest
            // encodes to a 28-character Base64 string.
            byte[] key = MessageDigest.getInstance("SHA-1").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeBase64String(key);
        } catch (NoSuchAlgorithmException e) {
            throw new IdentifierException("sha-1 could not be used", e);
        }
    }
}
