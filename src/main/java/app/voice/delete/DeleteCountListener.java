package app.voice.delete;

import app.core.model.VoiceService;
import app.voice.selection.VoiceSelectionOverlay;

import java.util.List;

/**
 * Keeps the delete count in step with the overlay's count display.
 */
public class DeleteCountListener extends VoiceService.Callback2.SimpleCallback {
    public final ContentMarker marker;
    public int count = 0;

    /**
     * The marker must be a VoiceSelectionOverlay, or the casts below throw ClassCastException.
     */
    public DeleteCountListener(ContentMarker contentMarker) {
        this.marker = contentMarker;
    }

    @Override
    public void onDone(Object obj) {
        int size = this.count = ((List) obj).size();
        ((VoiceSelectionOverlay) this.marker).updateDeleteCount(size);
    }

    @Override
    public void onError2(VoiceService.Callback2.ErrorInfo errorInfo) {
        // On error the count is reset to zero, not left at its last value.
        this.count = 0;
        ((VoiceSelectionOverlay) this.marker).updateDeleteCount(0);
    }
}
