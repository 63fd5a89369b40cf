/*
 * Fetches the VoiceService kit for an AppIdCheckHook and stores it as the hook's licenseState. If
 * the service is ready it requests progress at once; otherwise it registers the hook as a listener
 * to be called later.
 */
package app.startup.hooks;

import app.core.model.VoiceService;

public final class WaitForReadyRunnable implements Runnable {
    public final AppIdCheckHookFactory.AppIdCheckHook callback;

    public WaitForReadyRunnable(AppIdCheckHookFactory.AppIdCheckHook appIdCheckHook) {
        this.callback = appIdCheckHook;
    }

    @Override
    public final void run() {
        AppIdCheckHookFactory.AppIdCheckHook appIdCheckHook = this.callback;
        VoiceService voiceService = appIdCheckHook.appContext.getTheme().getKit(VoiceService.class);

        appIdCheckHook.licenseState = voiceService;
        // The hook serves both as the progress callback and as the listener, so either path
        // reports back to the same object.
        if (voiceService.isReady()) {
            appIdCheckHook.licenseState.getProgress(appIdCheckHook);
        } else {
            appIdCheckHook.licenseState.addListener(appIdCheckHook);
        }
    }
}
