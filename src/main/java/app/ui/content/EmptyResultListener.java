/*
 * Callback run when filtering leaves no content for the given request.
 */
package app.ui.content;

import app.contentselection.screen.ContentSelectionRequest;

public interface EmptyResultListener {

    void onEmpty(ContentSelectionRequest contentSelectionRequest);
}
