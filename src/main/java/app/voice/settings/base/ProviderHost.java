/*
 * Marker interface with no methods; it types the owner of a VoiceProviderBase.
 */
package app.voice.settings.base;

public interface ProviderHost {

}
