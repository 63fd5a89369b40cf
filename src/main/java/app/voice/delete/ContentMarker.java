package app.voice.delete;

/**
 * Marker type; DeleteCountListener casts it to VoiceSelectionOverlay.
 */
public interface ContentMarker {
}
