package app.nav.ui;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavHomeView;

import app.context.AppContext;
import app.data.Result2;
import app.screens2.HomeScreen2;
import app.util.DebugFlags;
import app.support.Log2;
import app.nav.base.voice.VoiceEngine;
import app.nav.base.voice.VoiceEvents;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import app.nav.ui.screens.routebar.RouteBarController;

/**
 * Abstract base class implementing RouteBarState.
 */

public abstract class AbstractRouteBarState implements RouteBarState {
    /** The listeners. */
    public final Set<RouteBarStateListener> stateListeners = new CopyOnWriteArraySet<RouteBarStateListener>();

    /**
     * Used by playAudioAlert to look up the voice engine from the theme.
     */
    public final AppContext appHost;

    /**
     * The context.
     */
    public Context context = null;

    /** The navigation state. */
    public RouteBarController.ScreenHost navigationState = null;

    /** The home model. */
    public Model<NavHomeView.HomeViewAttribute> homeModel = null;

    /** Whether this state is currently active. */
    public boolean active;

    /** Whether an audio alert has been played in this state. */
    public boolean alertPlayed;

    public AbstractRouteBarState(AppContext appHost) {
        this.appHost = appHost;
    }

    /**
     * Checks if the application is in simulation mode.
     * 
     * @return true, if the application is in simulation mode.
     */
    public boolean isSimulating() {
        if (null == this.navigationState) {
            return false;
        }

        // The navigation state is cast to HomeScreen2, so attaching any other RouteTask makes this
        // throw ClassCastException.
        final BelleRioTask belleRio = ((HomeScreen2) this.navigationState).belleRio;
        final CurrentRouteTask currentRouteTask = ((HomeScreen2) this.navigationState).currentRoute;

        // Simulation counts only with a route loaded and the simulator paused, changing speed or
        // started. Any other simulator state returns false.
        if (currentRouteTask != null && currentRouteTask.getRouteData() != null && belleRio != null
                && (belleRio.getState() == BelleRioTask.SimulationState.PAUSED
                || belleRio.getState() == BelleRioTask.SimulationState.SPEED_CHANGE
                || belleRio.getState() == BelleRioTask.SimulationState.STARTED)) {
            boolean debugSimulation = DebugFlags.DEBUG_SIMULATION;
            return true;
        } else {
            boolean debugSimulation = DebugFlags.DEBUG_SIMULATION;
            return false;
        }
    }

    /**
     * Plays audio alert with the given prompt type.
     * 
     * @param type The prompt type.
     */
    public void playAudioAlert(VoiceEvents.PromptType type) {
        // Plays at most one alert per activation. alertPlayed is reset only by finish() and
        // detach().
        if (active) {
            if (!alertPlayed) {
                Result2<? extends VoiceEngine> voiceEngineResult = appHost.getTheme().getKitAsync(VoiceEngine.class);
                // When no voice engine is present or it is unavailable, alertPlayed stays false,
                // so a later call can try again.
                if (!voiceEngineResult.isEmpty() && !voiceEngineResult.get().isMuted()) {
                    if (DebugFlags.DEBUG_AUDIO) {
                        Log2.newBuilder("Trying to play audio alert: ").append(type.name())
                                .append(" from state: ").append(getState()).toString();
                    }
                    // This records whether the prompt type is enabled, not whether the sound
                    // actually played. A disabled type leaves a retry possible.
                    alertPlayed = voiceEngineResult.get().isPromptEnabled(type);
                }
            } else {
                if (DebugFlags.DEBUG_STATE) {
                    Log2.newBuilder("Audio alert not played. Attempting to play it for a second time for state: ")
                            .append(getState()).toString();
                }
            }
        } else {
            if (DebugFlags.DEBUG_STATE) {
                Log2.newBuilder("Audio alert not played. Route bar is not showing expected state: ")
                        .append(getState()).toString();
            }
        }
    }

    /**
     * Sets the current state of the route bar.
     */
    public void start() {
        // Calling start() twice does nothing the second time and sends no duplicate
        // onStateStarted.
        if (active) {
            if (DebugFlags.DEBUG_STATE) {
                Log2.newBuilder("requested state change when already in state (").append(getState()).append(")").toString();
            }
            return;
        }

        // The state is set active before listeners are notified, so listeners already see an
        // active state.
        active = true;

        // notify listeners
        for (RouteBarStateListener listener : stateListeners) {
            listener.onStateStarted(this);
        }
    }

    /**
     * onStart() event handler.
     */
    @Override
    public void onStart() {
        // Empty implementation, subclasses can override this method to respond to onStart
    }

    /**
     * onResume() event handler.
     */
    @Override
    public void onResume() {
        // Empty implementation, subclasses can override this method to respond to onResume
    }

    @Override
    public void saveState(Bundle outState) {
        // Empty implementation, subclasses can override this method to save the current state of their route bar
        // section
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Empty implementation, subclasses can override this method to restore the state of their route bar
        // section
    }

    /**
     * onPause() event handler.
     */
    @Override
    public void onPause() {
        // Empty implementation, subclasses can override this method to respond to onPause
    }

    /**
     * onStop() event handler.
     */
    @Override
    public void onStop() {
        // Empty implementation, subclasses can override this method to respond to onStop
    }

    @Override
    public void removeListener(RouteBarStateListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public void addListener(RouteBarStateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public void attach(Context context, RouteBarController.ScreenHost navigationState,
            Model<NavHomeView.HomeViewAttribute> homeModel) {
        // Null arguments are still stored. Later users such as isSimulating have to cope with a
        // null navigation state.
        if (context == null) {
            boolean debugAttach = DebugFlags.DEBUG_ATTACH;
        }

        if (navigationState == null) {
            boolean debugAttach = DebugFlags.DEBUG_ATTACH;
        }

        if (homeModel == null) {
            boolean debugAttach = DebugFlags.DEBUG_ATTACH;
        }

        this.context = context;
        this.navigationState = navigationState;
        this.homeModel = homeModel;
    }

    /**
     * Clears references and resets the active and alert flags without notifying listeners, unlike
     * finish().
     */
    @Override
    public void detach() {
        context = null;
        navigationState = null;
        homeModel = null;

        active = false;
        alertPlayed = false;
    }

    /**
     * Clears the state of the route bar.
     */
    public void finish() {
        // finish() on an inactive state does nothing, so onStateFinished is sent once per start().
        if (!active) {
            if (DebugFlags.DEBUG_STATE) {
                Log2.newBuilder("requested state finished, when not in state (").append(getState()).append(")").toString();
            }
            return;
        }

        // alertPlayed is reset so the next activation can play its alert again.
        active = false;
        alertPlayed = false;

        // notify listeners
        for (RouteBarStateListener listener : stateListeners) {
            listener.onStateFinished(this);
        }
    }

}
