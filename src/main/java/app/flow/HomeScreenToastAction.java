/*
 * Dismiss handler on the voice suggestion toast that starts the download of the suggested voice
 * and then closes the toast.
 */
package app.flow;

import app.dialog.Dialog;
import app.voice.download.VoiceDownloadClick;
import app.voice.item.Voice2;

public final class HomeScreenToastAction implements Dialog.DismissListener {
    public final VoiceCheckManager presenter;
    public final Voice2 voiceContent;

    public HomeScreenToastAction(VoiceCheckManager voiceCheckManager, Voice2 voiceContent) {
        this.presenter = voiceCheckManager;
        this.voiceContent = voiceContent;
    }

    @Override
    public final void onDismiss(Dialog dialog) {
        VoiceCheckManager voiceCheckManager = this.presenter;
        // The click handler is built from the manager's system port, content context and
        // analytics, and tagged with a home-screen notification label for analytics; onClick gets
        // null because no view is involved.
        VoiceDownloadClick voiceDownloadClick = new VoiceDownloadClick(this.voiceContent, voiceCheckManager.systemPort, voiceCheckManager.contentContext, voiceCheckManager.analytics);
        voiceDownloadClick.analyticsLabel = "Home screen - notification";
        voiceDownloadClick.onClick(null);
        dialog.cancel();
    }
}
