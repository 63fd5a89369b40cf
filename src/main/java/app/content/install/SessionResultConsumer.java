/*
 * Turns each install outcome into the hook's next task state. For InstallContent it also starts
 * the download through the transfer manager and records the session in the shared
 * InstallationMonitor. That outcome comes from ConsentResultMapper, and Finished comes from
 * CancelResultMapper.
 */
package app.content.install;

import java.util.List;
import java.util.Objects;

import app.content.install.InitializeBackgroundInstallationHook.InstallOutcome;
import app.core.model.Content;
import app.core.model.VoiceService;
import app.core.model.NetworkType;
import app.content.ContentRequestManager;
import app.transfer.NetworkConstraints;
import app.transfer.TransferListeners;
import d.a.a.task.state.TaskAction;

public final class SessionResultConsumer<T> implements io.reactivex.functions.Consumer
{
    public final InitializeBackgroundInstallationHook hook;

    public SessionResultConsumer(InitializeBackgroundInstallationHook initializeBackgroundInstallationHook) {
        this.hook = initializeBackgroundInstallationHook;
    }

    @Override // m0.a.g0.f
    public void accept(Object obj) {
        InstallOutcome sessionResult = (InstallOutcome) obj;
        TaskAction action = TaskAction.CONTINUE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sessionResult, "sessionResult");
        // When there is nothing to install, the task continues normally.
        if (sessionResult instanceof InstallOutcome.NothingToDo) {
            this.hook.setState(action);
        }
        else if (sessionResult instanceof InstallOutcome.Finished) {
            this.hook.setState(TaskAction.TERMINATE);
        }
        else if (sessionResult instanceof InstallOutcome.InstallContent) {
            InitializeBackgroundInstallationHook initializeBackgroundInstallationHook = this.hook;
            InstallOutcome.InstallContent installContent = (InstallOutcome.InstallContent) sessionResult;
            Content contentToInstall = installContent.contentToInstall;
            NetworkType allowedNetwork = installContent.networkType;
            InstallationMonitor monitor = initializeBackgroundInstallationHook.installationMonitor;
            VoiceService contentContext = initializeBackgroundInstallationHook.contentContext;
            Objects.requireNonNull(monitor);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentContext, "contentContext");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentToInstall, "contentToInstall");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(allowedNetwork, "allowedNetwork");
            // The state is marked IN_PROGRESS before scheduling, so it is already set when
            // scheduleContent runs and can call the listener.
            monitor.state = InstallationMonitor.InstallState.IN_PROGRESS;
            TransferListeners installer = contentContext.getTransferListeners();
            // Only the single chosen item is scheduled, wrapped in a one-element list.
            List contents = kotlin.collections.CollectionsKt.listOf(contentToInstall);
            TransferListeners.ResultListener listener = monitor.installCallback;
            NetworkConstraints.Builder builder = new NetworkConstraints.Builder();
            // The network type is wifi when wifi was active, or whatever the user's consent reply
            // mapped to. It limits the transfer through the built constraints.
            builder.networkType = allowedNetwork;
            NetworkConstraints options = builder.build();
            // The transfer listeners object is cast to ContentRequestManager to schedule. The
            // returned id is stored, and ReportDurationRunnable later reads it; zero there means
            // nothing was scheduled.
            monitor.sessionId = ((ContentRequestManager) installer).scheduleContent(contents, listener, options);
            io.reactivex.disposables.CompositeDisposable disposables = initializeBackgroundInstallationHook.disposables;
            ReportDurationRunnable disposeAction = new ReportDurationRunnable(initializeBackgroundInstallationHook);
            // the started installation is handled again once the disposables are cleared
            disposables.add(io.reactivex.disposables.Disposables.fromRunnable(disposeAction));
            // After starting the download the task continues, as it does for NothingToDo; the
            // download itself runs on under the monitor's callback.
            this.hook.setState(action);
        }
    }
}
