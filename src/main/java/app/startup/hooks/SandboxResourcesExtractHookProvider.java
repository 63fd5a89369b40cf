/*
 * Copies each asset named in a resource list into the sandbox during startup, and terminates
 * startup if a copy fails. The hook does its work synchronously inside start, so the task state is
 * set before start returns.
 */
package app.startup.hooks;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.context.AppContext;
import d.a.a.error.ErrorReporter;
import app.event.EventListener;
import app.reset.ui.StoredTagLogger;
import app.screen.NavUtils;
import d.a.a.task.state.CancelableTask;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;
import app.ui.search.AppUtilsKt;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Provides the startup hook that copies the assets listed in {@code mobile_assets_to_sandbox_copy_list} into the
 * sandbox. The startup is terminated when copying fails.
 */
public class SandboxResourcesExtractHookProvider extends BaseHook {

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Constructor of the SandboxResourcesExtractHookProvider.
     *
     * @param appContext The application context.
     */
    public SandboxResourcesExtractHookProvider(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        return new SandboxResourcesExtractHook(this.appContext);
    }

    public static class SandboxResourcesExtractHook extends HookBase implements CancelableTask {

        public final AppContext appContext;
        public final Context context;

        public SandboxResourcesExtractHook(final AppContext appContext) {
            this.appContext = appContext;
            this.context = this.appContext.getSystemPort().getContext();
        }

        @Override
        public void start() {
            final List<String> filesToSandbox = Arrays.asList(this.context.getResources().getStringArray(R.array.mobile_assets_to_sandbox_copy_list));
            try {
                // Only entries accepted by NonEmptyStringPredicate are copied, in list order.
                for (final String file : AppUtilsKt.filter(filesToSandbox, NonEmptyStringPredicate.INSTANCE)) {
                    // The first IOException ends the loop, and assets copied before it stay in
                    // place.
                    NavUtils.copyAsset(this.context, file);
                }
                setState(TaskAction.CONTINUE);
            } catch (final IOException exception) {
                // The failure is logged only when an EventListener kit is present, through a
                // StoredTagLogger built from that kit; the caught exception itself is not passed
                // on.
                this.appContext.getKitComponent()
                    .getKitAsync(EventListener.class)
                    .<ErrorReporter>map(StoredTagLogger::new)
                    .recover(ThrowableToResultMapper.INSTANCE)
                    .ifPresent(CopyFailureLogger.INSTANCE);
                // TERMINATE is set whether or not the failure could be logged.
                setState(TaskAction.TERMINATE);
            }
        }

        @Override
        public String getName() {
            return "SandboxResourcesExtractHook";
        }

        @Override
        public long getElapsedMillis() {
            // Returns a fixed 20 ms rather than a measured time.
            return 20L;
        }
    }
}
