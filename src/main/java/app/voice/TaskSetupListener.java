/*
 * Wires a TrafficAlertPrompt session into its services. It registers the session with the audible
 * prompt, creates current route, route planning and traffic info tasks from the session's
 * taskContext, and adds the session as a listener on each. Every task and registration is tracked
 * in pendingCallbacks together with its matching detach step, so TaskCloseListener can undo all of
 * it with one execute(). Finally, it reads the ToggleTTSRouteEta setting and listens for changes
 * to it.
 */
package app.voice;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.traffic.TrafficInfoTask;

import app.core.TaskContext;
import app.data.ValueConsumer;

public final class TaskSetupListener implements ValueConsumer {
    public final TrafficAlertPrompt session;

    public TaskSetupListener(final TrafficAlertPrompt session) {
        super();
        this.session = session;
    }

    @Override
    public final void accept(final Object value) {
        final TrafficAlertPrompt self = session;
        // The value is cast to TaskContext, so any other non-null type throws ClassCastException.
        // The tasks themselves are created from the session's own taskContext.
        final TaskContext context = (TaskContext) value;
        self.audiblePrompt.addCallback(self);
        self.pendingCallbacks.track(new RouteUnregisterStep(self));
        // Each task is stored on the session before it is tracked, because the detach steps read
        // the task from these fields when they run.
        self.currentRoute = self.taskContext.newTask(CurrentRouteTask.class);
        self.pendingCallbacks.track(self.currentRoute);
        self.currentRoute.addRouteListener(self);
        self.pendingCallbacks.track(new RouteTaskDetachStep(self));
        self.routePlanning = self.taskContext.newTask(RoutePlanningTask.class);
        self.pendingCallbacks.track(self.routePlanning);
        self.routePlanning.addOptionsListener(self);
        self.pendingCallbacks.track(new RoutePlanningDetachStep(self));
        self.trafficInfo = self.taskContext.newTask(TrafficInfoTask.class);
        self.pendingCallbacks.track(self.trafficInfo);
        self.trafficInfo.setTrafficListener(self);
        self.pendingCallbacks.track(new TrafficDetachStep(self));
        // Reading the setting before adding the listener gives ttsRouteEtaEnabled a starting value
        // (false if unset); later changes reach settingsListener.
        self.ttsRouteEtaEnabled = self.settingsStore.getBoolean("com.obsatro.navui.setting.ToggleTTSRouteEta", false);
        self.settingsStore.addListener(self.settingsListener, "com.obsatro.navui.setting.ToggleTTSRouteEta");
        self.pendingCallbacks.track(new SettingDetachStep(self));
    }
}
