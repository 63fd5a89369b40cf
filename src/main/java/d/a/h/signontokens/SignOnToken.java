/*
 * Immutable value holding a token string with its provider and service ids, which
 * SignOnTokensProxy reads and writes in field order.
 */
package d.a.h.signontokens;

public final class SignOnToken {
	public final String tokenValue;
	public final String providerId;
	public final String tokenService;

	public SignOnToken(String tokenValue, String providerId, String tokenService) {
		this.tokenValue = tokenValue;
		this.providerId = providerId;
		this.tokenService = tokenService;
	}
}
