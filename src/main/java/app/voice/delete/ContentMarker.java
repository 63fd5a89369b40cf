package app.voice.delete;

/**
 * Told when deleting voice content is confirmed; DeleteCountListener passes it the number of
 * contents listed for deletion.
 */
public interface ContentMarker {

    void onConfirmed(int confirmed);
}
