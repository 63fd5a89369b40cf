package d.a.h.auth;

public final class HmacDigest {
	final private static int TEXT = 64;
	final private static int PAYLOAD_LEN = 20;
	final private static int TOTAL_LEN = TEXT + PAYLOAD_LEN;

	private byte digest[] = new byte[PAYLOAD_LEN];

	public HmacDigest() {
	}

	public void computeHmac(int string[], byte k[]) {
		int i;
		int j;
		byte innerDigest[] = new byte[PAYLOAD_LEN];
		byte k_opad[] = new byte[TOTAL_LEN];
		byte k_ipad[] = new byte[TEXT + string.length];
		DigestEngine hash;

		hash = new DigestEngine();

		/*
		 * Set up main key padding array.
		 */
		i = 0;
		j = k.length;
		while (i < j) {
			k_opad[i] = k[i];
			i++;
		}
		while (i < TOTAL_LEN)
			k_opad[i++] = 0;
		i = 0;
		j = k.length;
		while (i < j) {
			k_ipad[i] = k[i];
			i++;
		}
		while (i < TEXT + string.length)
			k_ipad[i++] = 0;

		for (j = 0; j < TEXT; j += 4) {
			k_ipad[j] ^= 0x36; /* XOR with ipad */
			k_opad[j] ^= 0x5c; /* XOR with opad */
			k_ipad[j + 1] ^= 0x36; /* XOR with ipad */
			k_opad[j + 1] ^= 0x5c; /* XOR with opad */
			k_ipad[j + 2] ^= 0x36; /* XOR with ipad */
			k_opad[j + 2] ^= 0x5c; /* XOR with opad */
			k_ipad[j + 3] ^= 0x36; /* XOR with ipad */
			k_opad[j + 3] ^= 0x5c; /* XOR with opad */
		}

		/*
		 * Append parameter string 'string' after the inner key pad.
		 */

		i = 0;
		j = string.length;
		while (i < j)
			k_ipad[i + TEXT] = (byte) string[i++];

		/*
		 * Inner hash
		 */

		hash.reset(); /* begin digest */
		hash.update(k_ipad, TEXT + string.length); /* digest inner pad and text */
		hash.finish(innerDigest); /* save digest */

		for (i = 0; i < PAYLOAD_LEN; i++)
			k_opad[TEXT + i] = innerDigest[i];

		/*
		 * Outer hash
		 */
		hash.reset(); /* begin digest */
		hash.update(k_opad, TOTAL_LEN); /* digest outer pad and inner digest */
		hash.finish(digest); /* save digest */

		for (i = 0; i < TOTAL_LEN; i++)
			k_opad[i] = 0; // Clear memory
		for (i = 0; i < PAYLOAD_LEN; i++)
			innerDigest[i] = 0; // Clear memory
	}

	public void extractDigest(short d[]) {
		int i;

		for (i = 0; i < PAYLOAD_LEN / 2; i++)
			if (digest[i] < 0)
				d[i] = (short) (digest[i] + 256);
			else
				d[i] = digest[i];
	}
}
