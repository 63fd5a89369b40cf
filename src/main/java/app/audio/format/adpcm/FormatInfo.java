/*
 * Marker type for parsed format headers; it declares no methods.
 */
package app.audio.format.adpcm;

public interface FormatInfo {
}
