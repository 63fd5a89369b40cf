/*
 * Flashes a full colored background when the route elements task reports an added element and the
 * speed camera setting is on. start and stop add and remove the one SpeedCamListener created in
 * the constructor. The flash color depends on whether the task still holds the added element when
 * the callback runs. The result is handed to the visual cue component as a FlashVisualCue.
 */
package app.hearing.cue;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.hearing.HearingImpairedController;
import app.hearing.visualcue.FlashVisualCue;
import app.text.color.ThemeColorDescriptor;
import app.transition.TransitionTarget;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * [VisualCueFeature] which currently warns for speed camera's.
 */
public final class SpeedCamCue extends VisualCueFeature {

    /**
     * Companion object for [SpeedCamCue].
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
        }
    }

    /**
     * Route element listener which triggers the [SpeedCamCue] when an element is added.
     */
    public final class SpeedCamListener implements RouteElementsTask.ElementEventListener {
        @Override
        public void onAdded(RouteElementsTask.ElementReference routeElement) {
            Intrinsics.checkNotNullParameter(routeElement, "routeElement");

            // The setting is read on every added element and defaults to off.
            if (!SpeedCamCue.this.isEnabled()) {
                return;
            }

            // Repeat count 1 makes FlashVisualCue animate with 1 and then 0, so the background
            // flashes twice. The second flash waits the configured repeat delay instead of the
            // initial delay. If hasElement returns true, the speeding flash color is used;
            // otherwise the regular one is used.
            visualCueComponent.setTransitionHost(new FlashVisualCue(
                    new ThemeColorDescriptor(
                            routeElementsTask.hasElement(routeElement)
                                    ? R.attr.navui_visualCueSpeedCamSpeedingFlashColor
                                    : R.attr.navui_visualCueSpeedCamRegularFlashColor
                    ),
                    1,
                    hearingImpairedController.dynamicBrightnessOn));
        }

        /**
         * Removal only checks the argument; it neither triggers nor clears a cue.
         */
        @Override
        public void onRemoved(RouteElementsTask.ElementReference routeElement) {
            Intrinsics.checkNotNullParameter(routeElement, "routeElement");

        }

        /**
         * A moved element is treated like a removal: the argument is checked and nothing else
         * happens.
         */
        @Override
        public void onMoved(RouteElementsTask.ElementReference routeElement) {
            Intrinsics.checkNotNullParameter(routeElement, "routeElement");

        }
    }

    public static final Companion companion = new Companion(null);
    public final HearingImpairedController hearingImpairedController;
    public final TransitionTarget visualCueComponent;
    public final RouteElementsTask routeElementsTask;
    public final SpeedCamListener routeListener;


    public SpeedCamCue(HearingImpairedController hearingImpairedController,
                       TransitionTarget visualCueComponent,
                       RouteElementsTask routeElementsTask) {
        // This key is the one isEnabled reads, defaulting to off.
        super(hearingImpairedController, "com.obsatro.navui.setting.feature.hearing_impaired_mode.cue.speedcams");

        Intrinsics.checkNotNullParameter(hearingImpairedController, "hearingImpairmentContext");
        Intrinsics.checkNotNullParameter(visualCueComponent, "visualCueSystemComponent");
        Intrinsics.checkNotNullParameter(routeElementsTask, "routeElementsTask");

        this.hearingImpairedController = hearingImpairedController;
        this.visualCueComponent = visualCueComponent;
        this.routeElementsTask = routeElementsTask;
        this.routeListener = new SpeedCamListener();
    }

    @Override
    public void start() {
        this.routeElementsTask.addElementEventListener(this.routeListener);
    }

    @Override
    public void stop() {
        this.routeElementsTask.removeElementEventListener(this.routeListener);
    }
}
