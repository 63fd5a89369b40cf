/*
 * Records in default settings whether any connection state other than DISCONNECTED has ever been
 * seen. The flag is only ever set to true here. onActive subscribes to the connection manager from
 * the system context and replays its current state at once. onCreate subscribes to the SDL
 * connection manager if that kit is available. Both unsubscribes are tracked in one releasable
 * that onDestroy executes. onInactive removes nothing, so each further onActive adds the listener
 * again along with another removal.
 */
package d.a.a.garlaro.conditions

import app.context.AppContext
import app.context.ObservableContext
import d.a.a.route.lifecycle.Lifecycle
import app.sdl.bridge.SdlServiceManager
import app.sdl.session.SdlConnectionManager
import app.util.Action
import app.util.CompositeReleasable
import app.connection.ConnectionManager
import app.connection.ConnectionState
import app.connection.ConnectionProvider

class SdlConnectionTracker(private val appContext: AppContext) : Lifecycle,
        ObservableContext.ObservableContextListener, ConnectionManager.StateListener {

    private val settings = appContext.systemPort.defaultSettings

    private val disposables = CompositeReleasable()

    override fun onInactive() {
    }

    override fun onActive() {
        (sdlPort as SdlServiceManager).listeners.add(this)
        disposables.track(object : Action {
            override fun execute() {
                (sdlPort as SdlServiceManager).listeners.remove(this@SdlConnectionTracker)
            }
        })
        // Replaying the current state means an existing connection sets the flag without waiting
        // for a change.
        onStateChanged((sdlPort as SdlServiceManager).connectionState)
    }

    override fun onStateChanged(state: ConnectionState) {
        if (state != ConnectionState.DISCONNECTED) {
            // Any non-DISCONNECTED state counts, so a connecting attempt is enough to set the
            // flag.
            settings.putBoolean("com.obsatro.mobile.setting.MOBILE_USER_EVER_TRIED_TO_CONNECT_WITH_SDL", true)
        }
    }

    /**
     * Resolved anew on every access rather than cached.
     */
    private val sdlPort: ConnectionManager
        get() = (appContext.systemPort.context as ConnectionProvider).manager

    override fun onCreate() {
        // orNull yields null when the kit is unavailable, in which case nothing is subscribed or
        // tracked.
        val sdlAppContext = appContext.kitComponent.getKitAsync(SdlConnectionManager::class.java).orNull()
        if (sdlAppContext != null) {
            sdlAppContext.addListener(this)
            disposables.track(SdlDisconnectTask(sdlAppContext, this))
        }
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onDestroy() {
        disposables.execute()
    }

    /**
     * Holds the manager and tracker so that onDestroy can detach exactly the listener added in
     * onCreate.
     */
    private class SdlDisconnectTask(private val task: SdlConnectionManager,
                                    private val tracker: SdlConnectionTracker) : Action {

        override fun execute() {
            task.removeListener(tracker)
        }
    }

}
