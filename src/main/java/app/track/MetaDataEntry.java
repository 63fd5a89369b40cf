/*
 * Immutable key/value string pair passed to TrackService.SetMetaData.
 */
package app.track;

public final class MetaDataEntry {
	public final String key;
	public final String value;

	public MetaDataEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
