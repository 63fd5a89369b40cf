package d.a.h.auth;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SHA-1 digest (20 bytes) that HmacDigest runs its inner and outer passes through.
 */
final class DigestEngine {
	private final MessageDigest sha1;

	DigestEngine() {
		try {
			sha1 = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	void reset() {
		sha1.reset();
	}

	/** Digests the first len bytes of data. */
	void update(byte data[], int len) {
		sha1.update(data, 0, len);
	}

	/** Writes the 20-byte digest into out and starts over. */
	void finish(byte out[]) {
		byte result[] = sha1.digest();
		System.arraycopy(result, 0, out, 0, result.length);
	}
}
