/*
 * Slides a directional cue across the screen when a route message announces a turn and the turns
 * setting is on. start and stop add and remove, on the current route task, the single TurnListener
 * built in the constructor. Each turn message is reduced to a direction, taken from its turn
 * direction, junction type or side, and to a stage, taken from its message type. When a direction
 * results, a SlidingVisualCue carrying both is handed to the visual cue component.
 */
package app.hearing.cue;

import com.obsatro.navui.sighearingimpairmentkit.visualcues.SlidingVisualCue;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteInstruction;
import app.hearing.HearingImpairedController;
import app.transition.TransitionTarget;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * [VisualCueFeature] which triggers when the traveler is turning left or right.
 */
public final class TurnCue extends VisualCueFeature {

    /**
     * Route listener which triggers the [TurnCue] upon a turn instruction.
     */
    public final class TurnListener implements CurrentRouteTask.MessageListener {
        @Override
        public void onMessage(final RouteInstruction instruction, int unit, int distance, final CurrentRouteTask.MessageListener.MessageType messageType) {
            Intrinsics.checkNotNullParameter(instruction, "instruction");
            Intrinsics.checkNotNullParameter(messageType, "messageType");

            // The setting is checked first, so while it is off no part of the instruction is read.
            if (!TurnCue.this.isEnabled()) {
                return;
            }

            // Only TURN announcements continue, so other announcements return before they can
            // reach the throwing branches below.
            if (instruction.getAnnouncement() != RouteInstruction.AnnouncementType.TURN) {
                return;
            }

            // Turn direction ordinals 1-3 slide right, 4-6 slide left.
            SlidingVisualCue.Direction direction = null;
            switch (instruction.getTurnDirection().ordinal()) {
                // Ordinal 0 gives a forward slide only when the junction type exists and its
                // ordinal is 1. A null junction type or any other ordinal leaves direction null,
                // and the message is dropped.
                case 0: {
                    RouteInstruction.JunctionType junctionType = instruction.getJunctionType();
                    direction =
                            junctionType != null && junctionType.ordinal() == 1
                            ? SlidingVisualCue.Direction.FORWARD
                            : null;
                    break;
                }
                case 1:
                case 2:
                case 3:
                    direction = SlidingVisualCue.Direction.RIGHT;
                    break;
                case 4:
                case 5:
                case 6:
                    direction = SlidingVisualCue.Direction.LEFT;
                    break;
                case 7:
                    // For turn direction ordinal 7, the side comes from the instruction's side:
                    // ordinal 0 slides right and ordinal 1 slides left. Any other value throws.
                    switch (instruction.getSide().ordinal()) {
                        case 0:
                            direction = SlidingVisualCue.Direction.RIGHT;
                            break;
                        case 1:
                            direction = SlidingVisualCue.Direction.LEFT;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    break;
                // A turn direction past ordinal 7 throws instead of being ignored.
                default:
                    throw new NoWhenBranchMatchedException();
            }

            // direction can be null here only from the ordinal 0 case.
            if (direction != null) {
                SlidingVisualCue.Stage stage;
                switch (messageType.ordinal()) {
                    case 0:
                        stage = SlidingVisualCue.Stage.EARLY;
                        break;
                    case 1:
                        stage = SlidingVisualCue.Stage.MAIN;
                        break;
                    case 2:
                        stage = SlidingVisualCue.Stage.CONFIRMATION;
                        break;
                    default:
                        // A message type past the third ordinal throws.
                        throw new NoWhenBranchMatchedException();
                }

                // A new cue is built for every message, so the early, main and confirmation
                // messages for one turn each set their own cue, each with its matching stage.
                visualCueComponent.setTransitionHost(new SlidingVisualCue(
                        direction,
                        stage,
                        hearingImpairedController.dynamicBrightnessOn));
            }
        }
    }

    /**
     * Companion object for [TurnCue].
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }

    public static final Companion companion = new Companion(null);
    public final HearingImpairedController hearingImpairedController;
    public final TransitionTarget visualCueComponent;
    public final CurrentRouteTask currentRouteTask;
    public final TurnListener routeListener;

    public TurnCue(HearingImpairedController hearingImpairedController, TransitionTarget visualCueComponent, CurrentRouteTask currentRouteTask) {
        // This key is the one isEnabled reads for turn cues.
        super(hearingImpairedController, "com.obsatro.navui.setting.feature.hearing_impaired_mode.cue.turns");

        Intrinsics.checkNotNullParameter(hearingImpairedController, "hearingImpairmentContext");
        Intrinsics.checkNotNullParameter(visualCueComponent, "visualCueSystemComponent");
        Intrinsics.checkNotNullParameter(currentRouteTask, "currentRouteTask");

        this.hearingImpairedController = hearingImpairedController;
        this.visualCueComponent = visualCueComponent;
        this.currentRouteTask = currentRouteTask;
        this.routeListener = new TurnListener();
    }

    @Override
    public void start() {
        this.currentRouteTask.addMessageListener(this.routeListener);
    }

    @Override
    public void stop() {
        this.currentRouteTask.removeMessageListener(this.routeListener);
    }
}
