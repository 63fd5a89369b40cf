/*
 * Marker interface with no methods; DistanceUnitChangeListener casts it to VoiceSelector.
 */
package app.voice.settings.base;

public interface UnitsProvider {
}
