/*
 * Leads from a dismissed toast to the voice selection screen through the screen host service.
 */
package app.alerts;

import android.content.Intent;

import com.obsatro.navui.appkit.VoiceSelectionScreen;

import app.dialog.Dialog;
import app.reporting.ScreenHost;
import kotlin.jvm.internal.Intrinsics;

/**
 * On dismiss, closes the toast and opens the voice selection screen as a single-top screen.
 */
public final class OpenVoiceSelectionAction implements Dialog.DismissListener {
    public final VoiceSelectionChecker owner;

    public OpenVoiceSelectionAction(VoiceSelectionChecker voiceSelectionChecker) {
        this.owner = voiceSelectionChecker;
    }

    @Override
    public final void onDismiss(Dialog toast) {
        Intrinsics.checkNotNullParameter(toast, "toast");
        toast.cancel();
        // The intent names no component; its action is the screen class's simple name, and the
        // single-top flag is added before the screen host starts it.
        Intent intent = new Intent(VoiceSelectionScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intrinsics.checkNotNullExpressionValue(intent, "ScreenSystemComponent.ad\u2026HISTORY\n                )");
        // The screen host is looked up through the owner's app context on each dismiss rather than
        // held in a field.
        this.owner.appContext.getSystemPort().getService(ScreenHost.class).startIntent(intent);
    }
}
