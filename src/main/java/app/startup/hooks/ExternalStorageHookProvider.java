/*
 * Watches the external storage status during startup and decides whether startup goes on. The
 * hook's start posts a registrar to the handler; the registrar fetches the storage observable,
 * keeps its model and subscribes to status changes. onChanged then either continues or opens a
 * dialog, and the dialog's button codes come back through handleMessage. Every decision first
 * calls unregisterListener, which removes the subscription and refreshes the observable, and then
 * sets the task state. The user can skip the slow-storage dialog for good through a stored
 * preference, which is written when they ignore it.
 */
package app.startup.hooks;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;

import com.obsatro.navui.appkit.ExternalStorageSlowDialog;
import com.obsatro.navui.appkit.ExternalStorageUnavailableDialog;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.systemport.SystemExternalStorageObservable;
import com.obsatro.navui.systemport.SystemExternalStorageObservable.ExternalStorageAttribute;
import com.obsatro.navui.systemport.SystemExternalStorageObservable.ExternalStorageStatus;

import app.context.AppContext;
import app.event.EventListener;
import app.reporting.ScreenHost;
import app.reset.ui.AppResetController;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;

/**
 * Provides the startup hook that watches the external storage status. When the storage is slow or unavailable a
 * dialog asks the user whether to close the app, reset it or continue.
 */
public class ExternalStorageHookProvider extends BaseHook {

    /**
     * Constructor that creates an ExternalStorageHookProvider.
     *
     * @param appContext The application context.
     */
    public ExternalStorageHookProvider(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        // Each call makes a new hook with its own dialog flags and listener.
        return new ExternalStorageHook(this.appContext);
    }

    /**
     * Listens to the external storage status and reacts on it: continues when the storage is ready, otherwise
     * shows the matching dialog once.
     */
    public static class ExternalStorageHook extends HookBase implements Model.Listener {

        public final AppContext appContext;
        /**
         * Null until the registrar posted by start has run; onChanged and unregisterListener use
         * both fields without a null check.
         */
        public Model<ExternalStorageAttribute> storageModel;
        public SystemExternalStorageObservable storageObservable;
        /**
         * Set whenever either dialog opens, so a later slow status does not open the slow dialog
         * again.
         */
        public boolean dialogShown = false;
        /**
         * Set only by the unavailable dialog; it also makes handleMessage drop replies with code
         * 3.
         */
        public boolean unavailableDialogShown = false;

        public ExternalStorageHook(final AppContext context) {
            super();
            this.appContext = context;
        }

        @Override
        public void start() {
            // Registration is posted rather than done inline, so it runs on the handler after
            // start returns.
            final ModelListenerRegistrar registrar = new ModelListenerRegistrar();
            handler.post(registrar);
        }

        @Override
        public String getName() {
            return "ExternalStorageHook";
        }

        @Override
        public void onChanged() {
            final TaskAction nextAction;
            final ExternalStorageStatus status = this.storageModel.getEnum(ExternalStorageAttribute.EXTERNAL_STORAGE_STATUS);
            // Cases go by enum position: 0 continues at once, 1 is slow storage, 2 is unavailable
            // storage, and any other position throws.
            switch (status.ordinal()) {
                case 0: {
                    unregisterListener();
                    nextAction = TaskAction.CONTINUE;
                    setState(nextAction);
                    break;
                }
                case 1: {
                    // A true flag, stored when the user ignored the slow dialog on an earlier run,
                    // lets startup continue without asking again.
                    final boolean shownAlready = this.appContext.getSystemPort().getDefaultSettings().getBoolean("ExternalStorageSlowDialogShownAlready", false);
                    if (shownAlready) {
                        unregisterListener();
                        nextAction = TaskAction.CONTINUE;
                        setState(nextAction);
                    } else if (!this.dialogShown) {
                        reportStatus("Storage slow");
                        final Messenger messenger = createMessenger();
                        final Intent intent = new Intent(ExternalStorageSlowDialog.class.getSimpleName());
                        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                        // Result codes sent back through the messenger: 2 for the positive button,
                        // which handleMessage maps to a hard reset, and 3 for the neutral one,
                        // which continues and stores the skip flag.
                        intent.putExtra("POSITIVE_BUTTON_RESULT", 2);
                        intent.putExtra("NEUTRAL_BUTTON_RESULT", 3);
                        intent.putExtra("MESSENGER", messenger);
                        this.appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
                        this.dialogShown = true;
                    }
                    break;
                }
                case 2: {
                    if (!this.unavailableDialogShown) {
                        reportStatus("Storage unavailable");
                        final Messenger messenger = createMessenger();
                        final Intent intent = new Intent(ExternalStorageUnavailableDialog.class.getSimpleName());
                        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                        // Here the positive button returns 1, so handleMessage terminates startup,
                        // and the neutral one returns 2, a hard reset; this dialog sends no code
                        // that continues.
                        intent.putExtra("POSITIVE_BUTTON_RESULT", 1);
                        intent.putExtra("NEUTRAL_BUTTON_RESULT", 2);
                        intent.putExtra("MESSENGER", messenger);
                        this.appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
                        // Marking dialogShown as well keeps a later slow status from opening the
                        // slow dialog on top of this one.
                        this.dialogShown = true;
                        this.unavailableDialogShown = true;
                    }
                    break;
                }
                default: {
                    throw new IllegalStateException("Unknown external storage state: " + status.toString());
                }
            }
        }

        @Override
        public boolean handleMessage(final Message message) {
            // Any reply ends the watch, except an ignore once storage is unavailable, so the listener
            // is removed and the observable released before acting. An unknown code still unregisters
            // before throwing.
            if (message.what == 3 && this.unavailableDialogShown) {
                // The listener stays registered, so the hook keeps waiting for a later status
                // change before it can continue.
                return true;
            }
            unregisterListener();
            switch (message.what) {
                case 2:
                    // No task state is set after the hard reset, and the listener has already been
                    // removed at this point.
                    new AppResetController(this.appContext).reset(AppResetController.ResetType.HARD);
                    break;
                case 3:
                    reportStatus("Ignored from storage dialog");
                    // Storing the flag before continuing makes later starts skip the slow dialog
                    // in case 1.
                    this.appContext.getSystemPort().getDefaultSettings().putBoolean("ExternalStorageSlowDialogShownAlready", true);
                    setState(TaskAction.CONTINUE);
                    break;
                case 1:
                    reportStatus("Closed from storage dialog");
                    setState(TaskAction.TERMINATE);
                    break;
                default:
                    throw new IllegalStateException("Unhandled message: " + message.what);
            }
            return true;
        }

        public final void unregisterListener() {
            // Removing the listener first stops further onChanged calls from acting after a
            // decision is made.
            this.storageModel.removeModelChangedListener(ExternalStorageAttribute.EXTERNAL_STORAGE_STATUS, this);
            this.storageObservable.refresh();
        }

        public final void reportStatus(final String message) {
            // Nothing is reported when no EventListener kit is present.
            this.appContext.getKitComponent().getKitAsync(EventListener.class).ifPresent(new InitialisationErrorReporter(message));
        }

        public class ModelListenerRegistrar implements Runnable {

            @Override
            public void run() {
                // Runs on the handler and fills both fields before subscribing, so onChanged finds
                // storageModel set.
                final SystemExternalStorageObservable observe = ExternalStorageHook.this.appContext.getSystemPort()
                    .getComponent(SystemExternalStorageObservable.class);
                ExternalStorageHook.this.storageObservable = observe;
                ExternalStorageHook.this.storageModel = observe.getModel();
                ExternalStorageHook.this.storageModel.addModelChangedListener(ExternalStorageAttribute.EXTERNAL_STORAGE_STATUS,
                    ExternalStorageHook.this);
            }
        }

    }

}
