/*
 * Turns route guidance messages into spoken navigation instructions. A CurrentRouteTask message
 * listener adjusts the reported distance for speed, looks up the following segment, maps the
 * message type to an instruction kind and asks the NavigationInstruction player to build and
 * create the instruction. GuidanceAudioListener is set as the player's callback, and its events
 * are only logged. Every task, property and registration is tracked in disposables, so execute()
 * stops the player and detaches both listeners.
 */
package app.voice;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.bridge.DistanceUnitProperty;
import app.core.TaskContext;
import app.core.value.RouteInstruction;
import app.settings.PreferenceStore;
import app.nav.base.voice.NavigationInstruction;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import java.util.UUID;

public final class GuidanceAudioController implements Action {
    public final NavigationInstruction guidancePrompt;

    public final CompositeReleasable disposables;
    public final DistanceUnitProperty instructionProvider;
    public final CurrentRouteTask currentRoute;

    public final CurrentRouteTask.MessageListener routeInstructionListener;
    public final GuidanceAudioListener guidanceAudioListener;

    public GuidanceAudioController(final TaskContext taskContext,
            final NavigationInstruction guidancePrompt,
            final PreferenceStore settings) {
        super();

        // A null argument throws NullPointerException before any task or listener is created.
        if (taskContext == null) {
            throw new NullPointerException("taskContext is null");
        }
        if (guidancePrompt == null) {
            throw new NullPointerException("guidancePrompt is null");
        }
        if (settings == null) {
            throw new NullPointerException("settings is null");
        }

        this.guidancePrompt = guidancePrompt;

        final CompositeReleasable tracker = new CompositeReleasable();
        // Tracking the stop step first means disposing the controller always halts guidance
        // playback.
        tracker.track(new GuidanceLifecycleAction(2, this));

        disposables = tracker;
        // The distance unit property is built from settings and tracked. Its current value is read
        // again for each instruction, so a changed setting applies to the next message.
        final DistanceUnitProperty provider = new DistanceUnitProperty(settings, taskContext);
        disposables.track(provider);
        instructionProvider = provider;
        currentRoute = taskContext.newTask(CurrentRouteTask.class);
        disposables.track(currentRoute);
        routeInstructionListener = new CurrentRouteTask.MessageListener() {

            @Override
            public void onMessage(final RouteInstruction instruction,
                    final int speed, final int distance,
                    final MessageType instructionType) {
                if (instruction == null) {
                    throw new NullPointerException("instruction is null");
                }
                if (instructionType == null) {
                    throw new NullPointerException("messageType is null");
                }
                // Adjust the distance value
                final int adjustedDist = GuidanceAudioController.this.guidancePrompt.compare(distance, speed);
                if (DebugFlags.DEBUG_UI) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Distance @");
                    sb.append(distance);
                    sb.append(" meters, (@");
                    sb.append(speed);
                    sb.append("meters/h), adjusted to ");
                    sb.append(adjustedDist);
                    sb.append(" m, ");
                    sb.append(instruction);
                }

                // The segment found for this instruction is passed as the next instruction,
                // alongside the current one.
                final RouteInstruction nextInstruction = currentRoute.findSegment(instruction);
                // Message types map to instruction kinds by position, so both enums must list
                // matching kinds in the same order. An ordinal past the end of InstructionKind
                // throws ArrayIndexOutOfBoundsException.
                final NavigationInstruction.InstructionKind instructionKind = NavigationInstruction.InstructionKind.values()[instructionType.ordinal()];
                final NavigationInstruction.InstructionData instructionData = GuidanceAudioController.this.guidancePrompt.buildInstruction(instructionKind,
                        instruction,
                        nextInstruction,
                        adjustedDist,
                        speed,
                        true,
                        instructionProvider.value,
                        instruction.getDistanceToNext());
                // The returned UUID is only logged; the playback outcome arrives through
                // GuidanceAudioListener.
                final UUID id = GuidanceAudioController.this.guidancePrompt.createInstruction(instructionData, instructionKind);
                if (DebugFlags.DEBUG_UI) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append("Play instruction return UUID ");
                    sb.append(id);
                }
            }
        };
        guidanceAudioListener = new GuidanceAudioListener();
        // The callback and the message listener are each paired with a tracked
        // GuidanceLifecycleAction (kinds 0 and 1) that undoes them.
        guidancePrompt.setCallback(guidanceAudioListener);
        disposables.track(new GuidanceLifecycleAction(0, this));
        currentRoute.addMessageListener(routeInstructionListener);
        disposables.track(new GuidanceLifecycleAction(1, this));
    }

    @Override
    public void execute() {
        disposables.execute();
    }
}
