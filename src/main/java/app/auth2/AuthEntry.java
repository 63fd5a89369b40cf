/*
 * Immutable tag/value string pair carried by iAuthentication messages.
 */
package app.auth2;

public final class AuthEntry {
	public final String tag;
	public final String value;

	public AuthEntry(String tag, String value) {
		this.tag = tag;
		this.value = value;
	}
}
