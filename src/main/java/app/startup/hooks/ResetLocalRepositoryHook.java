/*
 * Startup task that runs the local-repository reset action and tells it whether another
 * initialization attempt is allowed. start() increments a persistent failure counter before
 * executing the action. The action gets tryAgain only while earlier failures number fewer than
 * two. The inner listener continues the chain when the action completes.
 */
package app.startup.hooks;

import d.a.a.task.state.TaskAction;
import android.net.Uri;

import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.appkit.action.ResetLocalRepositoryAction;

import app.context.AppContext;
import app.settings.PreferenceStore;
import app.support.Log2;
import app.util.DebugFlags;
import kotlin.jvm.internal.Intrinsics;
import app.action2.ActionHost;

public final class ResetLocalRepositoryHook extends BaseHook.HookBase {
    public final AppContext appContext;
    public final ObservableAction.Listener resultListener;

    public ResetLocalRepositoryHook(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
        // Any completion continues the chain; the action's result is not read.
        this.resultListener = new ObservableAction.Listener() {
            @Override
            public final void onComplete(ActionHost action) {
                boolean debugLoggingEnabled = DebugFlags.enabled;
                ResetLocalRepositoryHook.this.setState(TaskAction.CONTINUE);
            }
        };
    }

    @Override
    public void start() {
        ObservableAction localRepositoryResetAction = (ObservableAction) this.appContext.resolveItem(Uri.parse("action://ResetLocalRepository"));

        PreferenceStore preferenceStore = Log2.getSystemPortSettings(this.appContext, "appContext.systemPort", "appContext.systemPort.settings");

        // The counter is read before it is incremented, so the check uses the count from earlier
        // runs. A stored 0 or 1 gives tryAgain true. A stored 2 gives false, and the store then
        // holds 3.
        int prevFailureCount = preferenceStore.getIntOrDefault("com.obsatro.mobile.LOCAL_REPOSITORY_INITIALIZATION_FAILURE_COUNT", 0);

        int maxFailures = 2; // We allow two failed initialization attempts

        // Written before execute, so this attempt is already counted even if the reset never
        // completes.
        preferenceStore.putInt("com.obsatro.mobile.LOCAL_REPOSITORY_INITIALIZATION_FAILURE_COUNT", prevFailureCount + 1);

        localRepositoryResetAction.setValue(ResetLocalRepositoryAction.tryAgainKey, prevFailureCount < maxFailures);

        // The listener is attached before execute, so a completion that happens during execute is
        // still delivered.
        localRepositoryResetAction.setListener(this.resultListener);

        localRepositoryResetAction.execute();
    }

    @Override
    public String getName() {
        return "ResetLocalRepositoryHook";
    }
}
