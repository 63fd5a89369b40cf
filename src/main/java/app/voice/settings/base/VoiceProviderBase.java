package app.voice.settings.base;

import app.nav.base.voice.VoiceDescriptor;

import java.util.List;

/**
 * VoiceProviderBase is an abstract class for all voice providers.
 * It defines the methods a voice provider implements and the states and ids of providers.
 */
public abstract class VoiceProviderBase {
    /**
     * UNKNOWN while waiting for a report, AVAILABLE or UNAVAILABLE once settled.
     */
    public enum ProviderState { UNKNOWN, AVAILABLE, UNAVAILABLE }

    public enum ProviderId {
        TTS_PROVIDER_ID, LEGACY_PROVIDER_ID
    }
	/**
	 * Not final; subclasses assign it in their constructor.
	 */
	public ProviderId providerId;
	public final ProviderHost owner;

	/**
	 * Creates a VoiceProviderBase instance.
	 *
	 * @param host The provider host that manages this provider.
	 */
	public VoiceProviderBase(ProviderHost host) {
		this.owner = host;
	}

	/**
	 * Starts the voice provider.
	 */
	public void start() {
	}

	/**
	 * Retrieves a list of available voice descriptors managed by this provider.
	 *
	 * @return A list of {@link VoiceDescriptor} for available voices.
	 */
	public abstract List<VoiceDescriptor> getVoices();

	/**
	 * Binds the provider to the services it needs.
	 */
	public abstract void load();

	/**
	 * Releases the resources held by this provider.
	 */
	public abstract void unload();

	/**
	 * Restarts the provider.
	 */
	public abstract void reload();

	/** Clears the provider's selected voice. */
	public abstract void reset();

	/**
	 * Notifies the provider of the selected voice.
	 *
	 * @param voice The voice descriptor that has been selected.
	 */
	public abstract void selectVoice(VoiceDescriptor voice);

	public void setCannedPaths(List<String> paths) {
	}

	/**
	 * Sets the languages for the voice provider.
	 *
	 * @param languages The list of languages.
	 */
	public void setLanguages(List<String> languages) {
	}
}
