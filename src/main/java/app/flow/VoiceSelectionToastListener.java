/*
 * Opens the content selection screen, filtered to recommended voice content, when a voice-check
 * toast is dismissed, and then cancels that toast. The intent is started through the manager's
 * ScreenHost, and its action is the selection screen class's simple name.
 */
package app.flow;

import android.content.Intent;

import com.obsatro.navui.appkit.ContentSelectionScreen;

import app.core.model.Content;
import app.dialog.Dialog;
import app.reporting.ScreenHost;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class VoiceSelectionToastListener implements Dialog.DismissListener {
    public final VoiceCheckManager manager;

    public VoiceSelectionToastListener(VoiceCheckManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDismiss(Dialog toast) {
        Intrinsics.checkNotNullParameter(toast, "toast");
        VoiceCheckManager voiceCheckManager = this.manager;
        Objects.requireNonNull(voiceCheckManager);
        Intent selectVoices = new Intent(ContentSelectionScreen.class.getSimpleName());
        selectVoices.putExtra("filter-content-to-recommended", ContentSelectionScreen.ContentFilter.RECOMMENDED);
        selectVoices.putExtra("content-type", Content.ContentType.VOICE);
        Intrinsics.checkNotNullParameter(selectVoices, "intent");
        voiceCheckManager.systemPort.getViewModel(ScreenHost.class).startIntent(selectVoices);
        toast.cancel();
    }
}
