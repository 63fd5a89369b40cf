package app.voice.delete;

/**
 * Told when deleting voice content is confirmed; DeleteCountListener casts it to
 * VoiceSelectionOverlay.
 */
public interface ContentMarker {

    void onConfirmed(int confirmed);
}
