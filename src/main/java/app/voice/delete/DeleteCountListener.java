/*
 * Counts deleted contents. The size of a successful result list, or 0 on error, is stored in count
 * and passed to the marker.
 */
package app.voice.delete;

import app.core.model.VoiceService;

import java.util.List;

public class DeleteCountListener extends VoiceService.Callback2.SimpleCallback {
    public final ContentMarker marker;
    public int count = 0;

    /**
     * The marker is told the count (ContentMarker.onConfirmed).
     */
    public DeleteCountListener(ContentMarker contentMarker) {
        this.marker = contentMarker;
    }

    @Override
    public void onDone(Object result) {
        // The result must be a List; an empty list reports 0 and a three-item list reports 3.
        int size = this.count = ((List) result).size();
        this.marker.onConfirmed(size);
    }

    @Override
    public void onError2(VoiceService.Callback2.ErrorInfo errorInfo) {
        this.count = 0;
        this.marker.onConfirmed(0);
    }
}
