/*
 * Reconciles the traffic extension and the traffic flow with two requested states: the current
 * route extension, delivered by the publisher's listener, and an optional flow mode.
 * updateTrafficExtensions rebuilds the traffic extension against that route extension. It also
 * creates, keeps or disposes the flow delegate to match the mode and the flow configuration.
 * Nothing is built until a route extension has been reported. When a route extension is created or
 * destroyed, the flow and traffic extension bound to the old one are dropped first. Checked
 * failures leave through sneakyThrow without being declared.
 */
package app.map.overlay;

import android.content.Context;

import com.obsatro.welnenix.map.Map;
import com.obsatro.welnenix.map.extension.routes.RouteExtension;
import com.obsatro.welnenix.map.extension.traffic.TrafficExtension;

import app.data.Maybe;
import app.traffic.flow.TrafficFlowController;
import app.traffic.flow.TrafficFlowInternalsFactory;
import app.traffic.flow.TrafficFlowInternalsFactoryImpl;
import app.mapview.TrafficFlowConfiguration;
import app.util.Action;
import app.util.Preconditions;

import kotlin.jvm.internal.Intrinsics;

public final class TrafficOverlayController implements Action {

    public final TrafficExtensionController trafficController;
    public final TrafficFlowController trafficFlowController;
    public final RouteExtensionPublisher routePublisher;
    /**
     * When false, updateTrafficExtensions destroys the traffic extension instead of rebuilding it,
     * but still reconciles the flow.
     */
    public boolean enabled;

    /**
     * When this is empty, an update disposes the flow and shows off-route traffic.
     */
    public Maybe<TrafficFlowController.TrafficFlowMode> trafficFlowRequest;

    public Maybe<RouteExtension> routeExtensionRequest;

    public TrafficOverlayController(
        TrafficExtensionController trafficExtensionController,
        TrafficFlowController trafficFlowExtensionController,
        RouteExtensionPublisher routeExtensionPublisher
    ) {
        Intrinsics.checkNotNullParameter(trafficExtensionController, "trafficExtensionController");
        Intrinsics.checkNotNullParameter(trafficFlowExtensionController, "trafficFlowExtensionController");
        Intrinsics.checkNotNullParameter(routeExtensionPublisher, "routeExtensionPublisher");
        this.trafficController = trafficExtensionController;
        this.trafficFlowController = trafficFlowExtensionController;
        this.routePublisher = routeExtensionPublisher;
        enabled = true;
        Maybe.Nothing nothing = Maybe.NOTHING;
        Intrinsics.checkNotNullExpressionValue(nothing, "Maybe.nothing()");
        this.trafficFlowRequest = nothing;
        Intrinsics.checkNotNullExpressionValue(nothing, "Maybe.nothing()");
        this.routeExtensionRequest = nothing;
        // Subscribing comes last because addListener may call onCreated at once, and onCreated
        // reads the fields set above.
        routeExtensionPublisher.addListener(routeListener);
    }

    @Override
    public void execute() {
        // Only unsubscribes; the traffic extension and the flow stay as they are.
        routePublisher.listeners.remove(routeListener);
    }

    public final void setTrafficFlowType(TrafficFlowController.TrafficFlowMode trafficFlowType)
            throws TrafficExtensionController.TrafficExtensionException, TrafficFlowController.TrafficFlowException {
        Intrinsics.checkNotNullParameter(trafficFlowType, "trafficFlowType");
        Maybe.Something<TrafficFlowController.TrafficFlowMode> something = new Maybe.Something<>(trafficFlowType);
        Intrinsics.checkNotNullExpressionValue(something, "Maybe.just(trafficFlowType)");
        this.trafficFlowRequest = something;
        // Without a route extension the mode is only stored, and it is applied when a route
        // extension is reported.
        this.updateTrafficExtensions();
    }

    /**
     * Hands the flow a new endpoint configuration: a flow built from the old one is dropped, and
     * the extensions are rebuilt with the new one.
     */
    public final void applyTrafficFlowConfiguration(TrafficFlowConfiguration configuration) {
        this.trafficFlowController.callback = configuration;
        // The dispose comes before the update, because the update otherwise keeps a live delegate
        // whose mode has not changed.
        this.trafficFlowController.disposeDelegate();
        this.updateTrafficExtensions();
    }

    public final void updateTrafficExtensions() {
        // Returns without tearing anything down when no route extension is known.
        if (!this.routeExtensionRequest.isPresent()) {
            return;
        }
        if (this.enabled) {
            TrafficExtensionController trafficExtensionController = this.trafficController;
            Object object = this.routeExtensionRequest.get();
            Intrinsics.checkNotNullExpressionValue(object, "routeExtension.get()");
            RouteExtension routeExtension = (RouteExtension) object;
            // Off-route traffic is shown only while no flow mode is requested.
            boolean showOffRoute = !this.trafficFlowRequest.isPresent();

            Intrinsics.checkNotNullParameter(routeExtension, "routeExtension");
            // The traffic extension is rebuilt on every call, even when the route extension is
            // unchanged, and the old one is stopped and deleted first.
            trafficExtensionController.destroyExtension();
            TrafficExtension trafficExtension = null;
            try {
                trafficExtensionController.map.setStyleConstantOverride("traffic-show-off-route", showOffRoute);
                trafficExtension = TrafficExtension.create(trafficExtensionController.map, "trafficExtension", routeExtension, false);
                trafficExtensionController.trafficExtension = trafficExtension;
            } catch (Exception ex) {
                // Any exception, unchecked ones included, is wrapped in TrafficExtensionException
                // and leaves without being declared.
                throw sneakyThrow(new TrafficExtensionController.TrafficExtensionException(ex));
            }
            Preconditions.requireNonNullWithMessage(trafficExtension, "Failed to create TrafficExtension");
            // The click listener is applied only here, so a listener assigned later reaches only
            // the next rebuilt extension.
            if (trafficExtensionController.clickListener != null) {
                TrafficExtension currentExtension = trafficExtensionController.trafficExtension;
                Intrinsics.checkNotNull(currentExtension);
                currentExtension.setTrafficClickListener(trafficExtensionController.clickListener);
            }
        } else {
            this.trafficController.destroyExtension();
        }
        if (!this.trafficFlowRequest.isPresent()) {
            TrafficFlowController trafficFlowController2 = this.trafficFlowController;
            if (trafficFlowController2.delegate != null) {
                trafficFlowController2.disposeDelegate();
            }
        } else {
            TrafficFlowController trafficFlowController4 = this.trafficFlowController;
            Object object = this.trafficFlowRequest.get();
            Intrinsics.checkNotNullExpressionValue(object, "trafficFlowRequestedState.get()");
            TrafficFlowController.TrafficFlowMode trafficFlowMode = (TrafficFlowController.TrafficFlowMode) object;
            Intrinsics.checkNotNullParameter(trafficFlowMode, "trafficFlowType");
            // A live delegate already in the requested mode is kept, and the update ends. A
            // delegate in another mode is disposed so it can be recreated.
            if (trafficFlowController4.delegate != null) {
                if (trafficFlowController4.mode == trafficFlowMode) {
                    return;
                }
                trafficFlowController4.disposeDelegate();
            }
            trafficFlowController4.mode = trafficFlowMode;
            if (trafficFlowController4.delegate != null) {
                return;
            }
            TrafficFlowConfiguration trafficFlowConfiguration = trafficFlowController4.callback;
            // Without a configuration the mode is only recorded; applyTrafficFlowConfiguration
            // later supplies one and runs this again.
            if (trafficFlowConfiguration == null) {
                return;
            }
            String baseUriWithoutFreeFlow = trafficFlowConfiguration.baseUri;
            // BASIC uses baseUriWithoutFreeFlow when it is set, otherwise baseUri. For example,
            // BASIC with that field null falls back to baseUri, and every other mode uses baseUri.
            if (trafficFlowMode == TrafficFlowController.TrafficFlowMode.BASIC && trafficFlowConfiguration.baseUriWithoutFreeFlow != null) {
                baseUriWithoutFreeFlow = trafficFlowConfiguration.baseUriWithoutFreeFlow;
            }
            try {
                TrafficFlowInternalsFactory trafficFlowInternalsFactory = trafficFlowController4.internalsFactory;
                Map udkMap = trafficFlowController4.map;
                Context context = trafficFlowController4.context;
                // The factory is cast to TrafficFlowInternalsFactoryImpl to reach createFlow. Any
                // other factory type fails with ClassCastException, which the catch wraps like any
                // other failure.
                trafficFlowController4.delegate = ((TrafficFlowInternalsFactoryImpl) (trafficFlowInternalsFactory)).createFlow(udkMap, context, trafficFlowConfiguration.trafficFlowCertInfo, trafficFlowConfiguration.apiKey, baseUriWithoutFreeFlow, trafficFlowConfiguration.udsProxyPath);
            } catch (Exception ex) {
                throw sneakyThrow(new TrafficFlowController.TrafficFlowException(ex));
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is erased, so the throwable leaves unchanged. The RuntimeException return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }


    public final RouteExtensionListener routeListener = new RouteExtensionListener() {
        @Override
        public void onCreated(RouteExtension newRouteExtension) {
            Intrinsics.checkNotNullParameter(newRouteExtension, "newRouteExtension");
            TrafficOverlayController trafficOverlayController = TrafficOverlayController.this;
            Maybe.Something something = new Maybe.Something(newRouteExtension);
            Intrinsics.checkNotNullExpressionValue(something, "Maybe.just(newRouteExtension)");
            // The new extension is recorded before the rebuild, because the rebuild reads it.
            trafficOverlayController.routeExtensionRequest = something;

            TrafficOverlayController trafficOverlayController2 = TrafficOverlayController.this;
            TrafficFlowController trafficFlowController2 = trafficOverlayController2.trafficFlowController;
            // The flow and traffic extension bound to the old route extension are dropped. The
            // update below then recreates the traffic extension when enabled, and the flow when a
            // mode and a configuration are present.
            if (trafficFlowController2.delegate != null) {
                trafficFlowController2.disposeDelegate();
            }
            trafficOverlayController2.trafficController.destroyExtension();

            TrafficOverlayController.this.updateTrafficExtensions();
        }

        @Override
        public void onDestroyed() {
            TrafficOverlayController trafficOverlayController = TrafficOverlayController.this;
            Maybe.Nothing nothing = Maybe.NOTHING;
            Intrinsics.checkNotNullExpressionValue(nothing, "Maybe.nothing()");
            // With the request cleared, later updates return early until a new route extension
            // arrives, so nothing is rebuilt here.
            trafficOverlayController.routeExtensionRequest = nothing;

            TrafficOverlayController trafficOverlayController2 = TrafficOverlayController.this;
            TrafficFlowController trafficFlowController2 = trafficOverlayController2.trafficFlowController;
            if (trafficFlowController2.delegate != null) {
                trafficFlowController2.disposeDelegate();
            }
            trafficOverlayController2.trafficController.destroyExtension();
        }
    };
}
