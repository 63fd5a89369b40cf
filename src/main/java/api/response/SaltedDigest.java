package api.response;

import app.data.Mapper;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Feeds the key, the secret and a fixed salt into the passed
 * {@link MessageDigest} and returns the digest
 */
public final class SaltedDigest implements Mapper, Serializable {

    public final String key;
    public final String secret;

    /**
     * Updates the passed digest in order key, secret, salt; changing the order or encoding changes
     * the result.
     */
    @Override
    public final Object apply(Object obj) {
        String key = this.key;
        String secret = this.secret;
        MessageDigest digest = (MessageDigest) obj;
        digest.update(key.getBytes(StandardCharsets.UTF_8));
        digest.update(secret.getBytes(StandardCharsets.UTF_8));
        String salt = "YOUR_DIGEST_SALT";

        digest.update(salt.getBytes(StandardCharsets.UTF_8));

        // digest() also resets the digest for reuse.
        return digest.digest();
    }

    public SaltedDigest(String key, String secret) {
        super();

        this.key = key;
        this.secret = secret;
    }
}
