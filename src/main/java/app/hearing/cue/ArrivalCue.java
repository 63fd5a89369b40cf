/*
 * Shows a bouncing arrival arrow when a route message announces a destination or waypoint arrival
 * and the arrivals setting is on. start registers the ArrivalRouteListener built in the
 * constructor with the current route task, and stop removes that same instance. Each message is
 * reduced to an arrival kind, which picks the arrow image, and a distance stage, which picks the
 * tint. A new BounceVisualCue made from both is then handed to the visual cue component.
 */
package app.hearing.cue;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.core.value.RouteInstruction;
import app.hearing.HearingImpairedController;
import app.hearing.visualcue.BounceVisualCue;
import app.text.color.ThemeColorDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.transition.TransitionTarget;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * [VisualCueFeature] which triggers when the traveler is reaching their waypoint and/or destination.
 */
public final class ArrivalCue extends VisualCueFeature {

    /**
     * Companion object for [ArrivalCue].
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }

    /**
     * Picks the arrow image: destination or waypoint.
     */
    public enum ArrivalType {
        ARRIVAL_DESTINATION,
        ARRIVAL_WAYPOINT,
    }

    /**
     * Picks the tint and follows the three message types in ordinal order 0, 1, 2.
     */
    public enum DistanceType {
        EARLY,
        MAIN,
        CONFIRMATION,
    }

    /**
     * Route listener which triggers the [ArrivalCue] upon arriving at the waypoint or destination.
     */
    public final class ArrivalRouteListener implements CurrentRouteTask.MessageListener {
        @Override
        public void onMessage(final RouteInstruction instruction, int unit, int distance, final CurrentRouteTask.MessageListener.MessageType messageType) {
            Intrinsics.checkNotNullParameter(instruction, "instruction");
            Intrinsics.checkNotNullParameter(messageType, "messageType");

            // The enabled state is read from settings on every message and defaults to off, so a
            // changed toggle applies from the next message onward.
            if (!ArrivalCue.this.isEnabled()) {
                return;
            }

            // Announcement ordinals 3 and 4 are the destination and waypoint arrivals.
            ArrivalType arrivalType;
            switch (instruction.getAnnouncement().ordinal()) {
                case 3:
                    arrivalType = ArrivalType.ARRIVAL_DESTINATION;
                    break;
                case 4:
                    arrivalType = ArrivalType.ARRIVAL_WAYPOINT;
                    break;
                default:
                    arrivalType = null;
                    break;
            }

            // Any other announcement leaves arrivalType null, so the message is ignored and no cue
            // is set.
            if (arrivalType != null) {
                DistanceType distanceType;
                switch (messageType.ordinal()) {
                    case 0:
                        distanceType = DistanceType.EARLY;
                        break;
                    case 1:
                        distanceType = DistanceType.MAIN;
                        break;
                    case 2:
                        distanceType = DistanceType.CONFIRMATION;
                        break;
                    default:
                        // A message type past the third ordinal throws instead of being ignored.
                        throw new NoWhenBranchMatchedException();
                }

                // Repeat count 2 makes BounceVisualCue run its animate step with 2, 1 and 0, so
                // the arrow bounces in and out three times. It fades in on the first bounce and
                // fades out on the last. For example, a main-stage destination message gives the
                // destination image tinted with the main color. Dynamic brightness is read from
                // the controller each time a cue is built.
                visualCueComponent.setTransitionHost(new BounceVisualCue(
                        new ThemeDrawableDescriptor(
                                arrivalType == ArrivalType.ARRIVAL_DESTINATION
                                        ? R.attr.navui_visualCueArrivalDestinationImage
                                        : R.attr.navui_visualCueArrivalWaypointImage
                        ),
                        new ThemeColorDescriptor(
                                distanceType == DistanceType.EARLY
                                        ? R.attr.navui_visualCueArrivalEarlyWarningColor
                                        : distanceType == DistanceType.MAIN
                                        ? R.attr.navui_visualCueArrivalMainColor
                                        : R.attr.navui_visualCueArrivalConfirmationColor
                        ),
                        2,
                        hearingImpairedController.dynamicBrightnessOn));
            }
        }
    }

    public static final Companion companion = new Companion(null);
    public final HearingImpairedController hearingImpairedController;
    public final TransitionTarget visualCueComponent;
    public final CurrentRouteTask currentRouteTask;
    public final ArrivalRouteListener routeListener;

    public ArrivalCue(HearingImpairedController hearingImpairedController,
                      TransitionTarget visualCueComponent,
                      CurrentRouteTask currentRouteTask) {
        // This key is the one isEnabled reads from settings for this cue.
        super(hearingImpairedController, "com.obsatro.navui.setting.feature.hearing_impaired_mode.cue.arrivals");

        // These checks run after the superclass constructor, which has already checked the
        // controller.
        Intrinsics.checkNotNullParameter(hearingImpairedController, "hearingImpairmentContext");
        Intrinsics.checkNotNullParameter(visualCueComponent, "visualCueSystemComponent");
        Intrinsics.checkNotNullParameter(currentRouteTask, "currentRouteTask");

        this.hearingImpairedController = hearingImpairedController;
        this.visualCueComponent = visualCueComponent;
        this.currentRouteTask = currentRouteTask;
        this.routeListener = new ArrivalRouteListener();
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
