package app.content;

import app.core.model.Content;

import io.reactivex.Single;

/**
 * Runs operations on content items.
 */
public interface ContentService {

    /**
     * Downloads provided content.
     */
    Single<Outcome> download(Content content);

    /**
     * Stops content operations.
     */
    void shutdown();

    /**
     * Adds a content item.
     */
    public void add(Content content);

    /**
     * Removes a content item.
     */
    public void remove(Content content);

    /**
     * Final state of a download emitted by the single returned by download.
     */
    enum Outcome {
        SUCCESS,
        ERROR
    }
}
