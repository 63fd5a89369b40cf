/*
 * Waits until VoiceService is ready. The check runs on the main handler: if the service is ready,
 * the hook continues at once. Otherwise it subscribes LicenseStateListener, which continues on
 * success or resets the local repository on failure, together with a content callback that does
 * nothing.
 */
package app.startup.hooks;

import app.context.AppContext;
import app.core.model.VoiceService;
import app.data.ValueConsumer;
import d.a.a.task.state.CancelableTask;
import d.a.a.task.state.TaskAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PostInitializationHook extends BaseHook.HookBase implements CancelableTask {
    public final Function1<VoiceService, Unit> contentContextCallback;
    public final LicenseStateListener initCallback;
    public final AppContext appContext;

    public PostInitializationHook(AppContext appContext) {
        super();
        NoOpContentCallback noOpContentCallback = NoOpContentCallback.INSTANCE;
        this.appContext = appContext;
        // Always the NoOpContentCallback singleton, so the null branch below never applies here.
        this.contentContextCallback = noOpContentCallback;
        this.initCallback = new LicenseStateListener(this);
    }

    @Override
    public void start() {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                VoiceService voiceService = PostInitializationHook.this.appContext.getKitComponent().getKit(VoiceService.class);
                // getKit is used synchronously here, unlike the async lookups other hooks use for
                // analytics.
                if (voiceService.isReady()) {
                    PostInitializationHook.this.setState(TaskAction.CONTINUE);
                    return;
                }
                final PostInitializationHook postInitializationHook = PostInitializationHook.this;
                LicenseStateListener licenseStateListener = postInitializationHook.initCallback;
                Function1<VoiceService, Unit> callback = postInitializationHook.contentContextCallback;
                // Wraps the Kotlin callback as a ValueConsumer; a null callback would be passed
                // through as null.
                voiceService.subscribe(licenseStateListener, (ValueConsumer) (callback != null ? new FunctionCallbackAdapter(callback) : callback));
            }
        });
    }

    @Override
    public String getName() {
        return "PostInitializationHook";
    }

    @Override
    public long getElapsedMillis() {
        // Reports a fixed value of 20 rather than a measured time.
        return 20;
    }
}
