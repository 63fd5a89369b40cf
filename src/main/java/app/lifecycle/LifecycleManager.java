/*
 * Runs one lifecycle phase at a time. The phase's TaskFactory builds a TaskGroup, each provider in
 * it yields a Task, and a new LifecycleThread runs those tasks in order and reports the result to
 * the listener. execute clears the phase map and cancels the current run.
 */
package app.lifecycle;

import app.context.AppContext;
import app.context.RouteContext;
import app.settings.ReportSink;
import app.util.Action;
import app.util.DebugFlags;

import d.a.a.task.state.AppLifecycleEvent;
import d.a.a.task.state.Cancelable;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskException;
import d.a.a.task.state.TaskFactory;
import d.a.a.task.state.TaskGroup;
import d.a.a.task.state.TaskProvider;
import d.a.a.task.state.TaskStatusListener;

import support.text.StringBuilders;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Basic lifecycle managing class.
 * Runs the task groups registered for each application lifecycle phase.
 */
public class LifecycleManager implements Action {

    public RouteContext context;
    public Cancelable currentLifecycle;
    public AppContext app;
    /**
     * Running a phase that has no factory in this map makes runPhase throw a TaskException.
     */
    public Map<AppLifecycleEvent, TaskFactory> phases = new HashMap<>();

    @Override
    public void execute() {
        phases.clear();
        // currentLifecycle is set only by a successful runPhase. It must therefore hold a run, or
        // an UninitializedLifecycle, before execute is called.
        currentLifecycle.cancel();
    }

    /**
     * Run desired phase of task groups.
     *
     * @param phase The appLifecycleEvent to run.
     */
    public Cancelable runPhase(final AppLifecycleEvent phase, final TaskStatusListener listener)
            throws TaskException {
        // The phase label is recorded on the report sink before any check, so it is logged even
        // when the phase has no factory.
        final ReportSink logSink = app.getSystemPort().getProfileStore().getReportSink();
        logSink.setUserProperty(StringBuilders.newBuilder("Running phase=").append(phase.label).toString());

        // run phases
        final TaskFactory factory = phases.get(phase);
        if (DebugFlags.DEBUG_UI) {
            final String message = "Running lifecycle phase: " + phase;
        }
        if (factory != null) {
            final TaskGroup gr = factory.create(context, app);
            final LifecycleThread lifecycle = new LifecycleThread(app.getSystemPort().getProfileStore().getReportSink());
            final List<TaskProvider> list = gr.getTasks();
            // Every provider's task is fetched now, before the thread starts, and the group's
            // order is kept.
            final ArrayList<Task> hooks = new ArrayList<>(list.size());
            for (final TaskProvider l : list) {
                hooks.add(l.getTask());
            }
            lifecycle.hooks = hooks;
            // The thread was just created and hooks is a new list, so neither check can throw on
            // this path.
            if (lifecycle.started) {
                throw new TaskException("You can run Lifecycle object only once");
            } else if (hooks == null) {
                throw new TaskException(
                        "Before you can start first you need to register Hooks");
            }
            lifecycle.listener = listener;
            lifecycle.started = true;
            lifecycle.start();
            // This is assigned only after start, so a run that threw leaves the previous lifecycle
            // as the target that execute cancels.
            currentLifecycle = lifecycle;
            return lifecycle;

        } else {
            throw new TaskException("No Phases found for: " + phase);
        }
    }

    /**
     * Placeholder Cancelable. Its cancel cancels nothing and only sends a message with the current
     * stack trace to the report sink.
     */
    public static class UninitializedLifecycle implements Cancelable {
        public AppContext app;

        public UninitializedLifecycle(final AppContext app) {
            this.app = app;
        }

        @Override
        public void cancel() {
            final ReportSink sink = app.getSystemPort().getProfileStore().getReportSink();
            final StringBuilder builder = StringBuilders.newBuilder(
                    "cancel() called on the UninitializedLifecycle to avoid NPE being thrown. "
                            + "MobileLifecycleManager.runLifecycle() has never been "
                            + "called.\n");
            final Throwable throwable = new Throwable();
            final StringWriter stringWriter = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            final String stackTrace = stringWriter.toString();
            printWriter.close();
            sink.identify(builder.append(stackTrace).toString());
        }
    }

}
