/*
 * Immutable short format code and language string, carried by RouteInfoAttribute as kind 17.
 */
package app.route.info;

public final class AudioBlobMetadata {
	public AudioBlobMetadata(short audioBlobFormat, String audioBlobLanguageCode) {
		this.audioBlobFormat = audioBlobFormat;
		this.audioBlobLanguageCode = audioBlobLanguageCode;
	}

	public final short audioBlobFormat;
	public final String audioBlobLanguageCode;
}
