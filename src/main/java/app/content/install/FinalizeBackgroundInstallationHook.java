package app.content.install;

import android.os.Message;

import app.context.AppContext;
import app.core.model.VoiceService;
import app.settings.NavigationHost;
import app.startup.hooks.BaseHook;
import d.a.a.task.state.TaskAction;

/**
 * This hook is executed during background app installation and will open installation
 * progress screen.
 */
public class FinalizeBackgroundInstallationHook extends BaseHook.HookBase
{

    public final NavigationHost systemPort;
    public final InstallationMonitor monitor;
    public final VoiceService contentContext;

    /**
     * Constructor.
     *
     * @param appContext provides access to service context, see {@link AppContext}.
     * @param installationMonitor monitors background installation.
     */
    public FinalizeBackgroundInstallationHook(final AppContext appContext, final InstallationMonitor installationMonitor) {
        this.systemPort = appContext.getSystemPort();
        this.monitor = installationMonitor;
        this.contentContext = appContext.getTheme().getKit(VoiceService.class);
    }

    @Override
    public void start() {
        // The launcher is posted to the handler, so screen and task work run there rather than in
        // start's caller.
        ScreenLauncher screenLauncher = new ScreenLauncher(this);
        handler.post(screenLauncher);
    }

    @Override
    public boolean handleMessage(final Message message)
    {
        // Message 1 is what the preparing screen sends back; any other message is not handled, so
        // the caller may pass it on.
        switch (message.what) {
            case 1:
                setState(TaskAction.CONTINUE);
                return true;
            default:
                return false;
        }
    }

    @Override
    public String getName()
    {
        return "FinalizeBackgroundInstallationHook";
    }

}
