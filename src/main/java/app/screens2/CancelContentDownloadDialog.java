/*
 * Ties a result dialog to one download session. When the arguments hold a SESSION_ID, onStart asks
 * the VoiceService kit to pause that task and onResume2 asks it to cancel it. Both calls report to
 * the same SessionCallback, and any cancel, error or done it hears just refreshes the dialog.
 * Without a SESSION_ID neither hook touches the service.
 */
package app.screens2;

import com.obsatro.navui.appkit.CancelContentDownloadResultDialog;

import app.core.model.VoiceService;
import app.screens.AppContext;

/**
 * Result dialog for cancelling a content download.
 */
public class CancelContentDownloadDialog extends ResultDialogController implements
        CancelContentDownloadResultDialog {

    public final VoiceService contentDownloadService;
    public final SessionCallback sessionCallback = new SessionCallback();

    public CancelContentDownloadDialog(AppContext appContext) {
        super(appContext);
        // The service is looked up once from the theme's kits and shared by both lifecycle hooks.
        contentDownloadService
            = this.appContext.getTheme().getKit(VoiceService.class);
    }

    @Override
    public void onStart() {
        if (getArguments().containsKey("SESSION_ID")) {
            long sessionId = getArguments().getLong("SESSION_ID");
            contentDownloadService.pauseTask(sessionId, sessionCallback);
        }
    }

    @Override
    public void onResume2() {
        if (getArguments().containsKey("SESSION_ID")) {
            long sessionId = getArguments().getLong("SESSION_ID");
            contentDownloadService.cancelTask(sessionId, sessionCallback);
        }
    }

    /**
     * Default callback for this Service - simply refreshes the dialog
     */
    public class SessionCallback extends VoiceService.Callback2.SimpleCallback {

        @Override
        public void onCancel() {
            // SessionCallback is an inner class, so the refresh goes to the dialog instance that
            // created it.
            CancelContentDownloadDialog.this.refresh();
        }

        @Override
        public void onError2(VoiceService.Callback2.ErrorInfo errorInfo) {
            CancelContentDownloadDialog.this.refresh();
        }

        @Override
        public void onDone(Object result) {
            CancelContentDownloadDialog.this.refresh();
        }

    }

}
