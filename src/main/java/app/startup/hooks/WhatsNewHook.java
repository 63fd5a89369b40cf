/*
 * Startup step that opens the what's new screen when the feature is enabled and the notes are
 * newer than the last completed version, then waits for a reply. In any other case startup
 * continues at once. Reply 1 continues, and MESSAGE_CLOSE_APP terminates.
 */
package app.startup.hooks;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.WhatsNewScreen;

import app.context.AppContext;
import app.context.FlowType;
import app.settings.PreferenceStore;
import app.reporting.ScreenHost;
import d.a.a.task.state.TaskAction;

public class WhatsNewHook extends BaseHook.HookBase {

    public final AppContext appContext;

    public WhatsNewHook(final AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void start() {
        final Context applicationContext = appContext.getSystemPort().getContext();
        final PreferenceStore settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        boolean showPopupDialog = settings.getBoolean("com.obsatro.mobile.setting.MOBILE_WHATS_NEW_ENABLED", false);
        if (showPopupDialog) {
            final int notesShown = settings.getIntOrDefault(
                    "com.obsatro.mobile.settings.MOBILE_WHATS_NEW_COMPLETED_VERSION", 0);
            final int notesAvailable = applicationContext.getResources().getInteger(R.integer.mobile_whats_new_version);
            // For example, completed version 2 with resource version 3 shows the screen, while
            // completed version 3 skips it. This hook only reads the value; WelcomeHook's listener
            // raises it.
            showPopupDialog = notesShown < notesAvailable;
        }

        if (showPopupDialog) {
            final Intent intent = new Intent(WhatsNewScreen.class.getSimpleName());
            intent.putExtra("messenger", createMessenger());
            intent.putExtra("flow-mode", FlowType.STARTUP_FLOW);
            appContext.getSystemPort().getService(ScreenHost.class).startIntent(intent);
        } else {
            setState(TaskAction.CONTINUE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                setState(TaskAction.CONTINUE);
                return true;
            case R.id.MESSAGE_CLOSE_APP:
                setState(TaskAction.TERMINATE);
                return true;
            default:
                break;
        }

        // Any other code returns false and leaves the task state as it is, so the hook keeps
        // waiting.
        return false;
    }

    @Override
    public String getName() {
        return "WhatsNewHook";
    }
}
