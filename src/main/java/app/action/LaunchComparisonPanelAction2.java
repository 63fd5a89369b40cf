/*
 * Opens either a route comparison sub-screen or a long-distance EV route sub-screen on top of the
 * current screen. The two expected parameters, a parent view id and a route overview mode, are
 * read through lazies that check presence and type on first access. A third lazy picks the
 * sub-screen name from the mode. execute checks the parameter count and the current screen's tag
 * before it reads any lazy, then starts the sub-screen through the ScreenHost component with
 * custom enter and exit transitions.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.LaunchComparisonPanelAction;
import com.obsatro.navui.appkit.subscreen.LongDistanceEVRouteSubScreen;
import com.obsatro.navui.appkit.subscreen.RouteComparisonSubScreen;

import app.context.ScreenComponent;
import app.action2.ActionKey;
import app.util.DebugFlags;
import app.reporting.Destroyable;
import app.reporting.ScreenHost;
import app.screens.AppContext;
import app.screen.NavUtils;
import app.support.Log2;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LaunchComparisonPanelAction2 extends ActionHandlerBase implements LaunchComparisonPanelAction {

    /**
     * Parent view id parameter, checked and unboxed on first getValue: a missing key gives
     * IllegalArgumentException and a non-Integer value gives ClassCastException.
     */
    public final Lazy parentViewId;
    /**
     * Route overview mode parameter, checked the same way; a present but null value passes both
     * checks and yields null.
     */
    public final Lazy routeOverviewMode;
    /**
     * Simple class name of the sub-screen to open, derived from routeOverviewMode, so reading it
     * also resolves and checks the mode.
     */
    public final Lazy subScreenName;

    public LaunchComparisonPanelAction2(AppContext appContext, Uri uri) {
        super(appContext, uri);
        final class ParentViewIdProvider extends Lambda<Integer> implements Function0<Integer> {
            ParentViewIdProvider() {
                super(0);
            }

            @Override
            public Integer invoke() {
                ActionHandlerBase action = LaunchComparisonPanelAction2.this;
                Objects.requireNonNull(LaunchComparisonPanelAction.keys);
                ActionKey<Integer> key = LaunchComparisonPanelAction.Keys.parentViewIdKey;
                // Uses containsKey rather than a null test, so a key mapped to null counts as
                // present.
                if (!action.parameters.containsKey(key)) {
                    throw new IllegalArgumentException(Log2.appendClassName(Integer.class,
                            Log2.newBuilder("Expected ", key, " parameter for type "), '.'));
                }
                Object value = action.parameters.get(key);
                // The null test lets a null value past the type check; only a non-null value of
                // another type is rejected.
                if (value != null ? !(value instanceof Integer) : false) {
                    throw new ClassCastException(Log2.appendClassNameAndValue(Integer.class,
                            Log2.newBuilder("Unexpected type "), " for ", key, '.'));
                }
                return ((Integer) value).intValue();
            }
        }
        parentViewId = NavUtils.lazyNone(new ParentViewIdProvider());
        final class RouteOverviewModeProvider extends Lambda<LaunchComparisonPanelAction.RouteOverviewMode> implements Function0<LaunchComparisonPanelAction.RouteOverviewMode> {
            @Override
            public LaunchComparisonPanelAction.RouteOverviewMode invoke() {
                ActionHandlerBase action = LaunchComparisonPanelAction2.this;
                Objects.requireNonNull(LaunchComparisonPanelAction.keys);
                ActionKey<LaunchComparisonPanelAction.RouteOverviewMode> key = LaunchComparisonPanelAction.
                        Keys.routeOverviewModeKey;
                if (!action.parameters.containsKey(key)) {
                    throw new IllegalArgumentException(Log2.appendClassName(
                            LaunchComparisonPanelAction.RouteOverviewMode.class,
                            Log2.newBuilder("Expected ", key, " parameter for type "), '.'));
                }
                Object value = action.parameters.get(key);
                if (value != null ? !(value instanceof LaunchComparisonPanelAction.RouteOverviewMode) : false) {
                    throw new ClassCastException(Log2.appendClassNameAndValue(
                            LaunchComparisonPanelAction.RouteOverviewMode.class,
                            Log2.newBuilder("Unexpected type "), " for ", key, '.'));
                }
                return (LaunchComparisonPanelAction.RouteOverviewMode) value;
            }

            RouteOverviewModeProvider() {
                super(0);
            }
        }
        routeOverviewMode = NavUtils.lazyNone(new RouteOverviewModeProvider());
        final class SubScreenNameProvider extends Lambda<String> implements Function0<String> {
            SubScreenNameProvider() {
                super(0);
            }

            @Override
            public String invoke() {
                // Only LONG_DISTANCE_EV_ROUTE selects the EV sub-screen; every other mode,
                // including null, falls back to the route comparison sub-screen.
                return (LaunchComparisonPanelAction.RouteOverviewMode) routeOverviewMode.getValue()
                        == LaunchComparisonPanelAction.RouteOverviewMode.LONG_DISTANCE_EV_ROUTE ?
                        LongDistanceEVRouteSubScreen.class.getSimpleName()
                        : RouteComparisonSubScreen.class.getSimpleName();
            }
        }
        subScreenName = NavUtils.lazyNone(new SubScreenNameProvider());
    }

    @Override
    public boolean execute() {
        if (DebugFlags.DEBUG_UI) {
            Log2.newBuilder("onAction(): ").append(parameters).toString();
        }
        // With no parameters at all, the action reports that it was not handled instead of
        // throwing.
        if (parameters.isEmpty()) {
            return false;
        } else {
            boolean hasTwoArguments = true;

            // Exactly two parameters are required, the parent view id and the overview mode; any
            // other non-zero count, e.g. one or three, reaches the IllegalStateException below.
            if (!(parameters.size() == 2)) {
                hasTwoArguments = false;
            }
            if (hasTwoArguments) {
                Destroyable port = appContext.getSystemPort().getComponent(ScreenHost.class);
                ScreenComponent screen = ((ScreenHost) port).getCurrentScreen();
                String tag;
                // Without a current screen, or with a screen that has no tag, the sub-screen has
                // nowhere to attach, so execute returns false. The lazies have not been read at
                // that point, so missing parameters do not throw in this case.
                if (screen != null) {
                    tag = screen.getTag();
                } else {
                    tag = null;
                }
                if (tag == null) {
                    return false;
                }
                if (DebugFlags.DEBUG_ROUTE_OVERVIEW) {
                    Log2.newBuilder("routeOverviewMode: ").append((LaunchComparisonPanelAction.RouteOverviewMode)
                            routeOverviewMode.getValue()).append(", parentViewId: " + ((Number) parentViewId.getValue()).intValue()).toString();
                }
                // The intent action is the sub-screen's simple class name: for example, mode
                // LONG_DISTANCE_EV_ROUTE gives the action "LongDistanceEVRouteSubScreen". The two
                // extras carry theme attribute ids for the panel's exit and first-enter
                // transitions.
                Intent intent = new Intent((String) subScreenName.getValue()).putExtra("navui-appscreen-custom-exit-transition", R.attr.navui_homeScreenPanelExitTransition).putExtra("navui-appscreen-custom-enter-transition", R.attr.navui_homeScreenPanelFirstEnterTransition);
                // Reading parentViewId here is where a missing or mistyped id throws, after the
                // intent has been built.
                int parentId = ((Number) parentViewId.getValue()).intValue();
                appContext.getSystemPort().getComponent(ScreenHost.class).startExternalActivity(intent, tag, parentId);
                return true;
            }
            String message = Log2.newBuilder("Expecting 2 argument, got ").append(parameters).toString();
            throw new IllegalStateException(message.toString());
        }
    }
}
