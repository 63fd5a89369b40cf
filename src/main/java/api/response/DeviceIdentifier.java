/*
 * Computes a device id once, at construction: it concatenates the serial (on older SDK levels) and
 * the Android id, hashes the UTF-8 bytes with SHA-1 and stores the lowercase hex digest in
 * deviceId. An identifier that cannot be read is skipped instead of failing construction.
 */
package api.response;

import android.content.Context;
import android.os.Build;

import app.identifier.AndroidIdIdentifier;
import app.identifier.SystemSerialProvider;
import app.identifier.IdentifierException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the device id by hashing the device serial (below Android 10)
 * and the Android id with SHA-1
 *
 * @see DeviceIdSource
 */
public class DeviceIdentifier implements DeviceIdSource {

    public final String deviceId;

    public DeviceIdentifier(Context context) {
        super();

        Context applicationContext = context.getApplicationContext();

        try {
            SystemSerialProvider deviceSerialIdentifier = new SystemSerialProvider();
            AndroidIdIdentifier androidIdIdentifier = new AndroidIdIdentifier(applicationContext);
            StringBuilder builder = new StringBuilder();

            // If both reads fail the builder stays empty, and its digest still yields a
            // 40-character id.
            if (Build.VERSION.SDK_INT < 29) {
                try {
                    builder.append(deviceSerialIdentifier.getIdentifier());
                } catch (IdentifierException ignored) {
                }
            }

            try {
                builder.append(androidIdIdentifier.getIdentifier());
            } catch (IdentifierException ignored) {
            }

            String hash;
            try {
                MessageDigest digest = MessageDigest.getInstance("SHA-1");
                byte[] bytes = builder.toString().getBytes(StandardCharsets.UTF_8);

                // The 20 SHA-1 bytes become 40 lowercase hex characters.
                hash = org.apache.commons.codec.binary.Hex.encodeHexString(digest.digest(bytes));


            } catch (NoSuchAlgorithmException e) {
                throw new IdentifierException("sha-1 could not be used", e);
            }

            this.deviceId = hash;
        } catch (IdentifierException exception) {
            // The SHA-1 failure above is rethrown here as an unchecked IllegalStateException, so
            // construction fails instead of leaving deviceId unset.
            throw new IllegalStateException(exception);
        }
    }

}
