/*
 * Bridges VoiceService action results to a PostInitializationHook: success moves the hook to
 * CONTINUE, while failure resets the local repository and leaves the hook's state untouched.
 */
package app.startup.hooks;

import app.core.model.VoiceService;
import app.reset.ui.AppResetController;
import d.a.a.task.state.TaskAction;

public final class LicenseStateListener implements VoiceService.ActionListener {
    public final PostInitializationHook hook;

    public LicenseStateListener(PostInitializationHook postInitializationHook) {
        this.hook = postInitializationHook;
    }

    @Override
    public void onSuccess() {
        this.hook.setState(TaskAction.CONTINUE);
    }

    @Override
    public void onFailure() {
        new AppResetController(this.hook.appContext).reset(AppResetController.ResetType.LOCAL_REPOSITORY);
    }
}
