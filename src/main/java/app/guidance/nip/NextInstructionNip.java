/*
 * Keeps the route notification in step with the next instruction. Three listeners lead to
 * updateNextInstruction: one on the distance property of the instruction model, one on
 * spoken-instruction messages from the route task, and one on the colour source.
 * updateNextInstruction reads the model and either starts the notification or stops it. Each
 * registration is paired with a SubscriptionAction of kind 0, 1 or 2 in one composite, so execute
 * undoes all three. The constructor itself never calls updateNextInstruction.
 */
package app.guidance.nip;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteInstruction;
import app.navigation.instruction.model.Instruction2;
import app.navigation.instruction.model.InstructionDistance;
import app.navigation.instruction.model.InstructionModel;
import app.model.ModelReader;
import app.model.StateHolder;
import app.text.quantity.QuantityDescriptor;
import app.text.color.ColorDescriptor;
import app.ui.descriptor.string.ConcatenatingStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.reporting.route.RouteController;
import app.util.Releasable;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the next instruction to follow through the notification component.
 */
public final class NextInstructionNip implements Releasable {
    /**
     * Instruction read by the last update, or null when the model had none; the message listener
     * compares its id to decide whether a spoken trigger belongs to what is shown.
     */
    public Instruction2 currentInstruction;

    public final RouteController notificationComponent;

    /**
     * Colour passed to each startRoute call; its change listener also triggers a fresh update.
     */
    public final StateHolder<ColorDescriptor> nipColorSource;
    public final CurrentRouteTask currentRouteTask;

    /**
     * Reader over the instruction model, used for both the next instruction and its distance;
     * SubscriptionAction kind 0 also uses it to remove the distance listener.
     */
    public final ModelReader<InstructionModel.InstructionProperty> nextInstructionModel;
    public final CompositeReleasable subscriptions;

    /**
     * Creates an instruction task.
     * @param systemServiceNotificationSystemComponent the notification component
     * @param nextInstructionSubject the instructions subject
     * @param nipColorStateSource container for nip state change source
     * @param currentRouteTask current route task
     */
    public NextInstructionNip(RouteController systemServiceNotificationSystemComponent,
            InstructionModel nextInstructionSubject, StateHolder<ColorDescriptor> nipColorStateSource,
            CurrentRouteTask currentRouteTask) {

        notificationComponent = systemServiceNotificationSystemComponent;
        nipColorSource = nipColorStateSource;
        this.currentRouteTask = currentRouteTask;
        nextInstructionModel = nextInstructionSubject.getModel();

        subscriptions = new CompositeReleasable();
        Model.Listener modelListener = new Model.Listener() {
            @Override
            public final void onChanged() {
                NextInstructionNip.this.updateNextInstruction(false);
            }
        };

        // Only the distance property is observed here, so a new next instruction reaches the
        // screen when its distance changes or another listener fires.
        nextInstructionModel.addModelChangedListener(InstructionModel.InstructionProperty.NEXT_INSTRUCTION_DISTANCE,
                modelListener);
        // Kind 0 makes SubscriptionAction cast the target to this class and remove this listener
        // from the distance property.
        subscriptions.track(new SubscriptionAction(0, this, modelListener));

        CurrentRouteTask.MessageListener messageListener = new CurrentRouteTask.MessageListener() {
            @Override
            public final void onMessage(final RouteInstruction instruction, int roadOrdinal, int lastRoadOrdinal,
                    CurrentRouteTask.MessageListener.MessageType type) {
                Intrinsics.checkNotNullParameter(instruction, "instruction");
                Intrinsics.checkNotNullParameter(type, "type");
                NextInstructionNip nip = NextInstructionNip.this;
                // The signpost count of the route instruction is the value matched against
                // currentInstruction.id below.
                int instructionId = instruction.getSignpostCount();
                if (DebugFlags.DEBUG_UI) {
                    String message = "onSpokenInstructionTrigger: " + instructionId + "," + type;
                }
                boolean imminent;
                // Types are chosen by position: ordinal 0 leaves imminent false so the message is
                // ignored, ordinals 1 and 2 set it, and any other ordinal throws
                // NoWhenBranchMatchedException.
                switch (type.ordinal()) {
                    case 0:
                        imminent = false;
                        break;
                    case 1: case 2:
                        imminent = true;
                        break;
                    default:
                        throw new kotlin.NoWhenBranchMatchedException();
                }
                if (imminent) {
                    Instruction2 current = nip.currentInstruction;
                    // For example, if the shown instruction has id 7 and a message of ordinal 1
                    // arrives with signpost count 7, the update runs with true; with count 8, or
                    // with nothing shown, nothing happens.
                    if (current != null && current.id == instructionId) {
                        nip.updateNextInstruction(imminent);
                    }
                }
            }
        };
        currentRouteTask.addMessageListener(messageListener);
        // Kind 1 removes this listener from the route task when execute runs.
        subscriptions.track(new SubscriptionAction(1, this, messageListener));

        // Lets the colour source's change reach updateNextInstruction(false) through a Function0.
        final class UpdateNextInstruction implements kotlin.jvm.functions.Function0<Unit> {
            public final NextInstructionNip receiver;

            public UpdateNextInstruction(NextInstructionNip receiver) {
                this.receiver = receiver;
            }

            @Override
            public Unit invoke() {
                this.receiver.updateNextInstruction(false);
                return Unit.INSTANCE;
            }
        }
        UpdateNextInstruction updateAction = new UpdateNextInstruction(this);

        NipStateCallback stateCallback = new NipStateCallback(updateAction);
        // Added straight to the holder's public listener list; kind 2 later removes the same
        // object from that list.
        nipColorStateSource.listeners.add(stateCallback);
        subscriptions.track(new SubscriptionAction(2, nipColorStateSource, stateCallback));
    }

    @Override
    public void execute() {
        // Removes all three listeners; this method does not call stop on the notification
        // component.
        subscriptions.execute();
    }

    /**
     * The flag is true only for spoken-instruction triggers and is passed to startRoute inverted.
     */
    public final void updateNextInstruction(boolean isVoiceInstruction) {
        Instruction2 nextInstruction = (Instruction2) nextInstructionModel.getObject(
                InstructionModel.InstructionProperty.NEXT_INSTRUCTION);
        InstructionDistance distance = (InstructionDistance) nextInstructionModel.getObject(
                InstructionModel.InstructionProperty.NEXT_INSTRUCTION_DISTANCE);

        // Stored before the null check, so a missing instruction also clears currentInstruction
        // and later spoken triggers are then ignored.
        currentInstruction = nextInstruction;
        if (DebugFlags.DEBUG_UI) {
            String message = "updateNextInstruction " + nextInstruction + ", distance=" + distance + ", imminent="
                    + isVoiceInstruction;
        }

        // If either value is missing, the notification stops instead of showing partial content.
        if (nextInstruction == null || distance == null) {
            notificationComponent.stop();
            return;
        }

        RouteController routeController = notificationComponent;
        QuantityDescriptor displayableDistance = distance.formattedDisplayableDistance;
        // Joins value, a space and the unit, so a value of 300 with unit m reads as 300 m.
        ConcatenatingStringDescriptor tempString = new ConcatenatingStringDescriptor(displayableDistance.value,
                NipDefaults.SPACE, displayableDistance.unit);

        // Falls back to the instruction message when no road name is set.
        StringDescriptor road = nextInstruction.roadName;
        if (road == null) {
            road = nextInstruction.message;
        }
        // The last argument is false for spoken triggers and true otherwise; the colour is
        // whatever the colour source holds at this moment.
        routeController.startRoute(tempString, road, nextInstruction.icon, nextInstruction.flipIcon,
                nipColorSource.value, !isVoiceInstruction);
    }
}
